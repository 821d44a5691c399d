/*
 * Parcelable that wraps a single tvPhone string, passed through a Parcel with one writeString and
 * one readString.
 */
package cool.qmuh.kbj.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class ThirdPageParcelable implements Parcelable {

    public String tvPhone;

    public ThirdPageParcelable(String tvPhone) {
        this.tvPhone = tvPhone;
    }


    /**
     * Reads exactly one string, and any added field must be read here in the same position it is
     * written.
     */
    protected ThirdPageParcelable(Parcel in) {
        tvPhone = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tvPhone);
    }

    /**
     * Returns zero because the parcel contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ThirdPageParcelable> CREATOR = new Parcelable.Creator<ThirdPageParcelable>() {
        @Override
        @SuppressWarnings({"unchecked", "RedundantCast"})
        public ThirdPageParcelable createFromParcel(Parcel source) {
            return new ThirdPageParcelable(source);
        }

        @Override
        public ThirdPageParcelable[] newArray(int size) {
            return new ThirdPageParcelable[size];
        }
    };
}
