package com.qiyukf.android.extension.servicekeeper.service.ipc.model;

import android.os.Parcel;
import android.os.Parcelable;

import d.m0_2;
import d.o0_2;

/**
 * Carries content and its IpcRoute across processes. A new pack always starts with a fresh, empty
 * route.
 */
public class IpcPack<Content extends Parcelable> implements Parcelable {


    @o0_2
    private Content content;
    @m0_2
    private IpcRoute ipcRoute;

    public IpcPack(@o0_2 Content content) {
        this.content = content;
        this.ipcRoute = new IpcRoute();
    }

    @o0_2
    public final Content getContent() {
        return content;
    }

    @m0_2
    public final IpcRoute getIpcRoute() {
        return ipcRoute;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "IPCPack{" +
                "content=" + content +
                ", ipcRoute=" + ipcRoute +
                '}';
    }

    /**
     * Creator
     */
    public static final Creator<IpcPack> CREATOR = new Creator<IpcPack>() {

        @Override
        public IpcPack createFromParcel(Parcel in) {
            return new IpcPack(in);
        }

        @Override
        public IpcPack[] newArray(int size) {
            return new IpcPack[size];
        }
    };

    /**
     * Parcelable
     */

    protected IpcPack(Parcel in) {
        // Both fields are read in the order writeToParcel writes them; null content reads back as
        // null.
        content = in.readParcelable(IpcPack.class.getClassLoader());
        ipcRoute = in.readParcelable(IpcRoute.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(content, flags);
        dest.writeParcelable(ipcRoute, flags);
    }
}
