/*
 * Parcelable description of one permission: the system permission string plus a display name and
 * icon resource. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them; adding a field means changing both in step.
 */
package com.online.library.permission;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One permission to ask for, with the name and icon that describe it.
 */
public class PermissonItem implements Parcelable {
    /**
     * The string passed to the system request; permissionName and permissionIconRes serve only for
     * display.
     */
    public String permission;
    public String permissionName;
    public int permissionIconRes;

    public PermissonItem(String permission, String permissionName, int permissionIconRes) {
        this.permission = permission;
        this.permissionName = permissionName;
        this.permissionIconRes = permissionIconRes;
    }

    protected PermissonItem(Parcel in) {
        permission = in.readString();
        permissionName = in.readString();
        permissionIconRes = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(permission);
        dest.writeString(permissionName);
        dest.writeInt(permissionIconRes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PermissonItem> CREATOR = new Creator<PermissonItem>() {
        @Override
        public PermissonItem createFromParcel(Parcel in) {
            return new PermissonItem(in);
        }

        @Override
        public PermissonItem[] newArray(int size) {
            return new PermissonItem[size];
        }
    };
}
