/*
 * Parcelable that carries a remoteUid string and an int fromType. writeToParcel always writes
 * both, string first and then int.
 */
package cool.qmuh.kbj.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class UserDetailParcelable implements Parcelable {

    public String remoteUid;
    public int fromType;

    /**
     * Leaves fromType at its default of 0, and that 0 is still written to and read from the
     * parcel.
     */
    public UserDetailParcelable(String remoteUid) {
        this.remoteUid = remoteUid;
    }

    public UserDetailParcelable(String remoteUid,int fromType){
        this.remoteUid = remoteUid;
        this.fromType =fromType;
    }

  /**
   * Reads remoteUid and then fromType, mirroring writeToParcel; for example, an object built with
   * ("u1", 2) comes back with remoteUid u1 and fromType 2.
   */
  protected UserDetailParcelable(Parcel in) {
    remoteUid = in.readString();
    fromType =in.readInt();
  }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(remoteUid);
        dest.writeInt(fromType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

  public static final Parcelable.Creator<UserDetailParcelable> CREATOR = new Parcelable.Creator<UserDetailParcelable>() {
    @Override
    @SuppressWarnings ({ "unchecked", "RedundantCast" })
    public UserDetailParcelable createFromParcel(Parcel source) {
      return new UserDetailParcelable(source);
    }

    @Override
    public UserDetailParcelable[] newArray(int size) {
      return new UserDetailParcelable[size];
    }
  };
}
