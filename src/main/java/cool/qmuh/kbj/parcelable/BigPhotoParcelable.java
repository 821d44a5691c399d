/*
 * Parcelable that carries a start index and a list of image URLs between Android components.
 * writeToParcel and the Parcel constructor must keep the same field order: first the index, then
 * the list.
 */
package cool.qmuh.kbj.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BigPhotoParcelable implements Parcelable {
	public int index;
	public List<String> imgUrlList;

	public BigPhotoParcelable(int index, List<String> imgUrlList) {
		this.index = index;
		this.imgUrlList = imgUrlList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.index);
		dest.writeStringList(this.imgUrlList);
	}

	protected BigPhotoParcelable(Parcel in) {
		this.index = in.readInt();
		// createStringArrayList builds a new ArrayList, so the receiver gets its own list, and a
		// null list written by writeStringList comes back as null.
		this.imgUrlList = in.createStringArrayList();
	}

	public static final Parcelable.Creator<BigPhotoParcelable> CREATOR = new Parcelable.Creator<BigPhotoParcelable>() {
		@Override
		public BigPhotoParcelable createFromParcel(Parcel source) {
			return new BigPhotoParcelable(source);
		}

		@Override
		public BigPhotoParcelable[] newArray(int size) {
			return new BigPhotoParcelable[size];
		}
	};
}
