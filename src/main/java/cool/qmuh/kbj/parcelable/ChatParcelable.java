/*
 * Parcelable that carries a long guid, an account, a nickname, an image URL and an int flag. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them.
 */
package cool.qmuh.kbj.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatParcelable implements Parcelable {
	public long guid;
	public String account;
	public String nickname;
	public String imageUrl;
	public int flag;


	public ChatParcelable(long guid, String account, String nickname, String imageUrl, int flag) {
		this.guid = guid;
		this.account = account;
		this.nickname = nickname;
		this.imageUrl = imageUrl;
		this.flag = flag;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order here is the wire format: one long, then three strings, then one int. Changing it
	 * without changing the Parcel constructor would shift every later read.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.guid);
		dest.writeString(this.account);
		dest.writeString(this.nickname);
		dest.writeString(this.imageUrl);
		dest.writeInt(this.flag);
	}

	protected ChatParcelable(Parcel in) {
		this.guid = in.readLong();
		this.account = in.readString();
		this.nickname = in.readString();
		this.imageUrl = in.readString();
		this.flag = in.readInt();
	}

	/**
	 * Parcel uses this static CREATOR field to rebuild instances; newArray only allocates an empty
	 * array of the given size.
	 */
	public static final Parcelable.Creator<ChatParcelable> CREATOR = new Parcelable.Creator<ChatParcelable>() {
		@Override
		public ChatParcelable createFromParcel(Parcel source) {
			return new ChatParcelable(source);
		}

		@Override
		public ChatParcelable[] newArray(int size) {
			return new ChatParcelable[size];
		}
	};
}
