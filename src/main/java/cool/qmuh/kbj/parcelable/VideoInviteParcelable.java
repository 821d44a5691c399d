/*
 * Holds the details of a video invitation: the inviter's id, account and display data, a channel
 * id, two type codes, and an optional video URL and message text. It flattens them into an Android
 * Parcel and rebuilds them from one. writeToParcel and the Parcel constructor must handle the ten
 * fields with the same types in the same order, and the platform uses CREATOR to rebuild
 * instances. No public constructor takes the channel id; it is set through setChannelId.
 */
package cool.qmuh.kbj.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoInviteParcelable implements Parcelable {
    public boolean isInvited;
    public long uId;
    public String account;
    public String nickname;
    public String avatarUrl;
    public String channelId;
    public int type;
    public int inviteType;
    public String videoUrl;
    public String msgContent;

    /**
     * Leaves channelId, videoUrl and msgContent null; the two longer overloads fill videoUrl and
     * then msgContent as well.
     */
    public VideoInviteParcelable(boolean isInvited, long uId, String account, String nickname, String avatarUrl, int type, int inviteType) {
        this.isInvited = isInvited;
        this.uId = uId;
        this.account = account;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.type = type;
        this.inviteType = inviteType;
    }

    public VideoInviteParcelable(boolean isInvited, long uId, String account, String nickname, String avatarUrl, int type, int inviteType, String videoUrl) {
        this.isInvited = isInvited;
        this.uId = uId;
        this.account = account;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.type = type;
        this.inviteType = inviteType;
        this.videoUrl = videoUrl;
    }

    public VideoInviteParcelable(boolean isInvited, long uId, String account, String nickname, String avatarUrl, int type, int inviteType, String videoUrl, String msgContent) {
        this.isInvited = isInvited;
        this.uId = uId;
        this.account = account;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.type = type;
        this.inviteType = inviteType;
        this.videoUrl = videoUrl;
        this.msgContent = msgContent;
    }

    /**
     * Apart from reading back from a Parcel, this is the only way channelId gets a value.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public static final Creator<VideoInviteParcelable> CREATOR = new Creator<VideoInviteParcelable>() {
        @Override
        public VideoInviteParcelable createFromParcel(Parcel in) {
            return new VideoInviteParcelable(in);
        }

        @Override
        public VideoInviteParcelable[] newArray(int size) {
            return new VideoInviteParcelable[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    /**
     * The write order here is the wire format. If one read in the Parcel constructor is moved,
     * every later field is misread, for example channelId would receive the avatar URL. The
     * boolean goes out as a single byte, 1 or 0, and writeString accepts null strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //基本数据类型使用 writeXXX
        dest.writeByte((byte) (this.isInvited ? 1 : 0));
        dest.writeLong(this.uId);
        dest.writeString(this.account);
        dest.writeString(this.nickname);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.channelId);
        dest.writeInt(this.type);
        dest.writeInt(this.inviteType);
        dest.writeString(this.videoUrl);
        dest.writeString(this.msgContent);
    }

    protected VideoInviteParcelable(Parcel in) {
        // Any nonzero byte reads back as true.
        this.isInvited = in.readByte() != 0;
        this.uId = in.readLong();
        this.account = in.readString();
        this.nickname = in.readString();
        this.avatarUrl = in.readString();
        this.channelId = in.readString();
        this.type = in.readInt();
        this.inviteType = in.readInt();
        this.videoUrl = in.readString();
        this.msgContent = in.readString();
    }
}
