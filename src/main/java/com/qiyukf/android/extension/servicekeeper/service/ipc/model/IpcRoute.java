/*
 * Parcelable routing header carried inside each IpcPack: the sending side's BinderWrapper serial
 * plus two optional Bundles. Only the serial has a setter; the Bundles can be read but not set
 * from outside. Fields go to the parcel in a fixed order of serial, paramExtra and receiveExtra,
 * and the reading constructor must match it.
 */
package com.qiyukf.android.extension.servicekeeper.service.ipc.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class IpcRoute implements Parcelable {


    /**
     * Null until setFromSkcSerial is called; a null value is written as null and reads back as
     * null.
     */
    private BinderWrapper fromSkcSerial;
    @Nullable
    private Bundle paramExtra;
    @Nullable
    private Bundle receiveExtra;

    public IpcRoute() {
        super();
    }

    public final void setFromSkcSerial(BinderWrapper fromSkcSerial) {
        this.fromSkcSerial = fromSkcSerial;
    }

    public final BinderWrapper getFromSkcSerial() {
        return fromSkcSerial;
    }

    @Nullable
    public final Bundle getParamExtra() {
        return paramExtra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "IPCRoute{" +
                "fromSKCSerial=" + fromSkcSerial +
                ", paramExtra=" + paramExtra +
                ", receiveExtra=" + receiveExtra +
                '}';
    }

    /**
     * Creator
     */

    public static final Creator<IpcRoute> CREATOR = new Creator<IpcRoute>() {

        @Override
        public IpcRoute createFromParcel(Parcel in) {
            return new IpcRoute(in);
        }

        @Override
        public IpcRoute[] newArray(int size) {
            return new IpcRoute[size];
        }
    };

    /**
     * Parcelable
     */

    protected IpcRoute(Parcel in) {
        fromSkcSerial = in.readParcelable(BinderWrapper.class.getClassLoader());
        // readBundle returns null for a Bundle that was written as null, so both extras keep their
        // nullability across processes.
        paramExtra = in.readBundle();
        receiveExtra = in.readBundle();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(fromSkcSerial, flags);
        dest.writeBundle(paramExtra);
        dest.writeBundle(receiveExtra);
    }
}
