/*
 * Wraps one int so it can travel as a Parcelable, for example in an Intent or Bundle.
 * writeToParcel and the Parcel constructor each handle exactly that one int, so any field added
 * must be written and read in the same order.
 */
package cool.qmuh.kbj.ui.personalcenter;

import android.os.Parcel;
import android.os.Parcelable;

public class IntParcelable implements Parcelable {
    public int value;

    public IntParcelable(int value){
        this.value = value;
    }

    public IntParcelable(Parcel parcel){
        value = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays when reading the parcel
     * back.
     */
    public static final Creator<IntParcelable> CREATOR = new Creator<IntParcelable>() {

        @Override
        public IntParcelable createFromParcel(Parcel source) {
            return new IntParcelable(source);
        }

        @Override
        public IntParcelable[] newArray(int size) {
            return new IntParcelable[size];
        }
    };
}
