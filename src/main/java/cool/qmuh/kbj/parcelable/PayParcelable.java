/*
 * Parcelable that carries a fromTag string and two ints, written and read in the order fromTag,
 * type, paySource.
 */
package cool.qmuh.kbj.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class PayParcelable implements Parcelable {
	public String fromTag;
	//服务来源
	public int paySource;
	//服务类型
	public int type;

	/**
	 * The arguments put type before paySource, matching the parcel order, whereas the field
	 * declarations list paySource first.
	 */
	public PayParcelable(String fromTag, int type, int paySource) {
		this.fromTag = fromTag;
		this.type = type;
		this.paySource = paySource;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.fromTag);
		dest.writeInt(this.type);
		dest.writeInt(this.paySource);
	}

	/**
	 * Reads type and then paySource. Swapping them would silently exchange the two values, since
	 * both are plain int reads.
	 */
	protected PayParcelable(Parcel in) {
		this.fromTag = in.readString();
		this.type = in.readInt();
		this.paySource = in.readInt();
	}

	public static final Parcelable.Creator<PayParcelable> CREATOR = new Parcelable.Creator<PayParcelable>() {
		@Override
		public PayParcelable createFromParcel(Parcel source) {
			return new PayParcelable(source);
		}

		@Override
		public PayParcelable[] newArray(int size) {
			return new PayParcelable[size];
		}
	};
}
