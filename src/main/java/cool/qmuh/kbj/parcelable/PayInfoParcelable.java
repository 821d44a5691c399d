/*
 * Parcelable describing a service: an id, a name, a price string, an int type, an int paySource
 * and up to three description strings. The two constructors fill different description fields, but
 * writeToParcel always writes all eight fields, so any unset description travels as null and is
 * restored as null.
 */
package cool.qmuh.kbj.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class PayInfoParcelable implements Parcelable {
    //服务ID
    public String serviceId;
    //服务名称
    public String serviceName;
    //服务价格
    public String price;
    //服务类型
    public int type;
    //服务来源
    public int paySource;
    //类型二描述
    public String serviceDescTwo;

    /**
     * Set only by the seven-argument constructor; the six-argument one leaves it null.
     */
    public String serviceDescSix;
    public String serviceDescSeven;

    /**
     * Fills serviceDescSix and serviceDescSeven and leaves serviceDescTwo null. The type argument
     * comes before price here, even though price is written to the parcel first.
     */
    public PayInfoParcelable(String serviceId, String serviceName, int type, String price, int paySource, String serviceDescSix, String serviceDescSeven) {
        this.serviceId = serviceId;
        this.serviceName = serviceName;
        this.type = type;
        this.paySource = paySource;
        this.price = price;
        this.serviceDescSix = serviceDescSix;
        this.serviceDescSeven = serviceDescSeven;
    }

    /**
     * Fills serviceDescTwo instead and leaves serviceDescSix and serviceDescSeven null.
     * writeToParcel still writes those nulls, and the reader restores them as null.
     */
    public PayInfoParcelable(String serviceId, String serviceName, int type, String price, int paySource, String serviceDescTwo) {
        this.serviceId = serviceId;
        this.serviceName = serviceName;
        this.type = type;
        this.paySource = paySource;
        this.price = price;
        this.serviceDescTwo = serviceDescTwo;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The wire order is three strings, then two ints, then three strings, and the Parcel
     * constructor below mirrors it field by field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.serviceId);
        dest.writeString(this.serviceName);
        dest.writeString(this.price);
        dest.writeInt(this.type);
        dest.writeInt(this.paySource);
        dest.writeString(this.serviceDescTwo);
        dest.writeString(this.serviceDescSix);
        dest.writeString(this.serviceDescSeven);
    }

    protected PayInfoParcelable(Parcel in) {
        this.serviceId = in.readString();
        this.serviceName = in.readString();
        this.price = in.readString();
        this.type = in.readInt();
        this.paySource = in.readInt();
        this.serviceDescTwo = in.readString();
        this.serviceDescSix = in.readString();
        this.serviceDescSeven = in.readString();
    }

    public static final Creator<PayInfoParcelable> CREATOR = new Creator<PayInfoParcelable>() {
        @Override
        public PayInfoParcelable createFromParcel(Parcel source) {
            return new PayInfoParcelable(source);
        }

        @Override
        public PayInfoParcelable[] newArray(int size) {
            return new PayInfoParcelable[size];
        }
    };
}
