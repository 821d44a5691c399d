/*
 * Parcelable carrier from PermissionManager to RequestPermissionActivity. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, type, title, description and then
 * the list, or reading would misalign every later field.
 */
package com.online.library.permission;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * What PermissionManager hands to RequestPermissionActivity: 1 for a single permission or 2 for
 * several, the prompt texts and the permissions still to ask for.
 */
public class PermissionParcelable implements Parcelable {
    public int type;
    public String title;
    public String description;
    public List<PermissonItem> permissonList;

    public PermissionParcelable() {
    }

    protected PermissionParcelable(Parcel in) {
        type = in.readInt();
        title = in.readString();
        description = in.readString();
        // The list is rebuilt through PermissonItem.CREATOR, matching writeTypedList on the
        // writing side.
        permissonList = in.createTypedArrayList(PermissonItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeTypedList(permissonList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PermissionParcelable> CREATOR = new Creator<PermissionParcelable>() {
        @Override
        public PermissionParcelable createFromParcel(Parcel in) {
            return new PermissionParcelable(in);
        }

        @Override
        public PermissionParcelable[] newArray(int size) {
            return new PermissionParcelable[size];
        }
    };
}
