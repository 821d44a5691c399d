/*
 * Parcelable that wraps one int type, written and read back as a single int.
 */
package cool.qmuh.kbj.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class ListParcelable implements Parcelable {
    public int type;

    public ListParcelable(int type) {
        this.type = type;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
    }

    protected ListParcelable(Parcel in) {
        this.type = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild the object through the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<ListParcelable> CREATOR = new Parcelable.Creator<ListParcelable>() {
        @Override
        public ListParcelable createFromParcel(Parcel source) {
            return new ListParcelable(source);
        }

        @Override
        public ListParcelable[] newArray(int size) {
            return new ListParcelable[size];
        }
    };
}
