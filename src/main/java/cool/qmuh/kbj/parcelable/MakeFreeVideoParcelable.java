/*
 * Parcelable that carries five strings: nickname, icon, videoUrl, account and guid, with guid kept
 * as a String rather than a number. The Parcel constructor is declared before writeToParcel, but
 * both use the same field order, so a round trip restores each field in place.
 */
package cool.qmuh.kbj.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class MakeFreeVideoParcelable implements Parcelable {
    public String nickname;
    public String icon;
    public String videoUrl;
    public String account;
    public String guid;

    public MakeFreeVideoParcelable(String nickname, String icon, String videoUrl, String account, String guid) {
        this.nickname = nickname;
        this.icon = icon;
        this.videoUrl = videoUrl;
        this.account = account;
        this.guid = guid;
    }

    /**
     * Reads the five strings in the order writeToParcel writes them; readString returns null for
     * any field that was null when written.
     */
    protected MakeFreeVideoParcelable(Parcel in) {
        this.nickname = in.readString();
        this.icon = in.readString();
        this.videoUrl = in.readString();
        this.account = in.readString();
        this.guid = in.readString();
    }

    /**
     * Any of these strings may be null, because Parcel records a null marker and the reader gets
     * null back rather than an empty string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nickname);
        dest.writeString(this.icon);
        dest.writeString(this.videoUrl);
        dest.writeString(this.account);
        dest.writeString(this.guid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MakeFreeVideoParcelable> CREATOR = new Parcelable.Creator<MakeFreeVideoParcelable>() {
        @Override
        public MakeFreeVideoParcelable createFromParcel(Parcel source) {
            return new MakeFreeVideoParcelable(source);
        }

        @Override
        public MakeFreeVideoParcelable[] newArray(int size) {
            return new MakeFreeVideoParcelable[size];
        }
    };
}
