/*
 * Parcelable pairing a BinderWrapper serial with a client's IBinder so both can cross a process
 * boundary together. Identity rests on the serial alone: equals and hashCode ignore the binder, so
 * two wrappers with the same serial count as one in sets and maps. The parcel holds the serial
 * first and then the strong binder, and the reading constructor must keep that order.
 */
package com.qiyukf.android.extension.servicekeeper.service.ipc.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.qiyukf.android.extension.util.ObjectUtils;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class ClientBinderWrapper implements Parcelable {


    private BinderWrapper skcSerial;
    @NonNull
    private IBinder binder;

    public ClientBinderWrapper(BinderWrapper skcSerial, @NonNull IBinder binder) {
        this.skcSerial = skcSerial;
        this.binder = binder;
    }

    /**
     * Creator
     */
    public static final Creator<ClientBinderWrapper> CREATOR = new Creator<ClientBinderWrapper>() {

        @Override
        public ClientBinderWrapper createFromParcel(Parcel in) {
            return new ClientBinderWrapper(in);
        }

        @Override
        public ClientBinderWrapper[] newArray(int size) {
            return new ClientBinderWrapper[size];
        }
    };

    @NonNull
    public IBinder getBinder() {
        return binder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && ClientBinderWrapper.class == obj.getClass()) {
            ClientBinderWrapper o = (ClientBinderWrapper) obj;
            // The binder takes no part in the comparison, so wrappers holding different binders
            // but equal serials are equal.
            return ObjectUtils.equals(this.skcSerial, o.skcSerial);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes a one-element array holding only the serial, which keeps hashCode consistent with
        // equals.
        return Arrays.hashCode(new Object[]{skcSerial});
    }

    @Override
    public String toString() {
        return "ClientBinderWrapper{" +
                "skcSerial=" + skcSerial +
                ", binder=" + binder +
                '}';
    }

    /**
     * Parcelable
     */

    protected ClientBinderWrapper(Parcel in) {
        skcSerial = in.readParcelable(BinderWrapper.class.getClassLoader());
        // The binder must be read after the serial, mirroring the order writeToParcel uses.
        binder = in.readStrongBinder();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(skcSerial, flags);
        dest.writeStrongBinder(binder);
    }
}
