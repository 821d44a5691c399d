/*
 * Parcelable that wraps a single remoteUid string, written with writeString and restored with
 * readString, so a null uid survives the round trip as null.
 */
package cool.qmuh.kbj.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportParcelable implements Parcelable {

    public String remoteUid;

    public ReportParcelable(String remoteUid) {
        this.remoteUid = remoteUid;
    }


    protected ReportParcelable(Parcel in) {
        remoteUid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(remoteUid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The static CREATOR is how Parcel rebuilds the object; createFromParcel simply forwards to
     * the protected constructor.
     */
    public static final Parcelable.Creator<ReportParcelable> CREATOR = new Parcelable.Creator<ReportParcelable>() {
        @Override
        @SuppressWarnings({"unchecked", "RedundantCast"})
        public ReportParcelable createFromParcel(Parcel source) {
            return new ReportParcelable(source);
        }

        @Override
        public ReportParcelable[] newArray(int size) {
            return new ReportParcelable[size];
        }
    };
}
