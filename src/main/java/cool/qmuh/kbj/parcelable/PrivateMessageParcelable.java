package cool.qmuh.kbj.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A private message opened full screen: baseType 3 is an image, otherwise a video whose length is
 * audioSeconds.
 */
public class PrivateMessageParcelable implements Parcelable {
    private int baseType;
    private String content;
    private String url;
    private int audioSeconds;

    public PrivateMessageParcelable(int baseType, String content, String url, int audioSeconds) {
        this.baseType = baseType;
        this.content = content;
        this.url = url;
        this.audioSeconds = audioSeconds;
    }

    public int getBaseType() {
        return baseType;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getAudioSeconds() {
        return audioSeconds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.baseType);
        dest.writeString(this.content);
        dest.writeString(this.url);
        dest.writeInt(this.audioSeconds);
    }

    protected PrivateMessageParcelable(Parcel in) {
        this.baseType = in.readInt();
        this.content = in.readString();
        this.url = in.readString();
        this.audioSeconds = in.readInt();
    }

    public static final Parcelable.Creator<PrivateMessageParcelable> CREATOR = new Parcelable.Creator<PrivateMessageParcelable>() {
        @Override
        public PrivateMessageParcelable createFromParcel(Parcel source) {
            return new PrivateMessageParcelable(source);
        }

        @Override
        public PrivateMessageParcelable[] newArray(int size) {
            return new PrivateMessageParcelable[size];
        }
    };
}
