/*
 * Parcelable identity of one IPC endpoint, used by the IPC server as the key of its client map.
 * Equality covers package name, process name and pid, and both name checks accept null. As a
 * result, two wrappers built separately for the same endpoint count as the same key. writeToParcel
 * and CREATOR must keep one field order: package name, process name, pid.
 */
package com.qiyukf.android.extension.servicekeeper.service.ipc.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qiyukf.android.extension.util.ObjectUtils;

import java.util.Arrays;

/**
 * Identity of one IPC endpoint: package name, process name and pid.
 */
public final class BinderWrapper implements Parcelable {


    private String packageName;
    private String processName;
    private int pid;

    public BinderWrapper(String packageName, String processName, int pid) {
        this.packageName = packageName;
        this.processName = processName;
        this.pid = pid;
    }

    public static final Creator<BinderWrapper> CREATOR = new Creator<BinderWrapper>() {

        @Override
        public BinderWrapper createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the two reads come back in the order
            // writeToParcel wrote them: package name first, then process name, then pid.
            return new BinderWrapper(in.readString(), in.readString(), in.readInt());
        }

        @Override
        public BinderWrapper[] newArray(int size) {
            return new BinderWrapper[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(processName);
        dest.writeInt(pid);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class match is used rather than instanceof, so only another BinderWrapper can
        // be equal.
        if (obj == null || BinderWrapper.class != obj.getClass()) {
            return false;
        }
        BinderWrapper o = (BinderWrapper) obj;
        return pid == o.pid && ObjectUtils.equals(packageName, o.packageName)
                && ObjectUtils.equals(processName, o.processName);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, with pid boxed into the array, so
        // equal wrappers always get the same hash.
        return Arrays.hashCode(new Object[]{packageName, processName, pid});
    }

    @Override
    public String toString() {
        return "BinderWrapper{" + packageName + ", " + processName + ", pid=" + pid + '}';
    }
}
