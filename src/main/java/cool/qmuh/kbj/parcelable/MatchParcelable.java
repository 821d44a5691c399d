/*
 * Parcelable that carries a long guid plus the account, nickName and iconUrlMininum strings. It is
 * serialized as one long followed by three strings, in declaration order.
 */
package cool.qmuh.kbj.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchParcelable implements Parcelable {
	public long guid;
	public String account;
	public String nickName;
	public String iconUrlMininum;

	public MatchParcelable(long guid, String account, String nickName, String iconUrlMininum) {
		this.guid = guid;
		this.account = account;
		this.nickName = nickName;
		this.iconUrlMininum = iconUrlMininum;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.guid);
		dest.writeString(this.account);
		dest.writeString(this.nickName);
		dest.writeString(this.iconUrlMininum);
	}

	/**
	 * readLong must come first, because reading a string first would consume the guid's bytes and
	 * misalign every later field.
	 */
	protected MatchParcelable(Parcel in) {
		this.guid = in.readLong();
		this.account = in.readString();
		this.nickName = in.readString();
		this.iconUrlMininum = in.readString();
	}

	/**
	 * createFromParcel delegates to the protected constructor, and newArray gives Parcel an empty
	 * typed array for array reads.
	 */
	public static final Parcelable.Creator<MatchParcelable> CREATOR = new Parcelable.Creator<MatchParcelable>() {
		@Override
		public MatchParcelable createFromParcel(Parcel source) {
			return new MatchParcelable(source);
		}

		@Override
		public MatchParcelable[] newArray(int size) {
			return new MatchParcelable[size];
		}
	};
}
