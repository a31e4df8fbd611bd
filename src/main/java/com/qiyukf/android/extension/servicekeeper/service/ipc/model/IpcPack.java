/*
 * Parcelable envelope that carries an optional payload plus an IpcRoute between processes. Each
 * new pack gets a fresh, empty route, which callers fill through the object getIpcRoute returns.
 * Content and route are written to the parcel in that order and read back the same way.
 */
package com.qiyukf.android.extension.servicekeeper.service.ipc.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IpcPack<Content extends Parcelable> implements Parcelable {


    @Nullable
    private Content content;
    @NonNull
    private IpcRoute ipcRoute;

    public IpcPack(@Nullable Content content) {
        this.content = content;
        // Never null for packs built here, so getIpcRoute can be used without a null check.
        this.ipcRoute = new IpcRoute();
    }

    @Nullable
    public final Content getContent() {
        return content;
    }

    @NonNull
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
        // A payload written as null reads back as null; the route must follow it, matching
        // writeToParcel's order.
        content = in.readParcelable(IpcPack.class.getClassLoader());
        ipcRoute = in.readParcelable(IpcRoute.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(content, flags);
        dest.writeParcelable(ipcRoute, flags);
    }
}
