/*
 * Caches gift picture details as strings, with one SharedPreferences file per attribute, named by
 * the PIC_* constants, and the gift's picId as the key inside each file. Every setter writes one
 * attribute for one picId. getPicInfo gathers the five attributes for a picId back into a PicInfo.
 */
package cool.qmuh.kbj.data.preference;

import android.content.Context;

import com.online.library.util.SpUtils;

import cool.qmuh.kbj.base.BaseApplication;
import cool.qmuh.kbj.data.model.PicInfo;

/**
 * 每个属性存于同名的sp文件中, 以picId为键
 */

public class GiftPreference {
    public static final String PIC_ID = "pic_id";
    public static final String PIC_NAME = "pic_name";
    public static final String PIC_PRICE = "pic_price";
    public static final String PIC_NUM = "pic_num";
    public static final String PIC_ICON = "pic_icon";

    private static Context mContext = BaseApplication.getAppContext();

    private GiftPreference() {
    }

    /**
     * The id is stored under itself, so getPicId returns picId only after this has been called for
     * it, and null otherwise.
     */
    public static void setPicId(String picId) {
        SpUtils.putString2(mContext, PIC_ID, picId, picId);
    }

    public static String getPicId(String picId) {
        return SpUtils.getString2(mContext, PIC_ID, picId, null);
    }

    public static void setPicName(String picId, String picName) {
        SpUtils.putString2(mContext, PIC_NAME, picId, picName);
    }

    public static String getPicName(String picId) {
        return SpUtils.getString2(mContext, PIC_NAME, picId, null);
    }

    public static void setPicPrice(String picId, String picPrice) {
        SpUtils.putString2(mContext, PIC_PRICE, picId, picPrice);
    }

    public static String getPicPrice(String picId) {
        return SpUtils.getString2(mContext, PIC_PRICE, picId, null);
    }

    public static void setPicNum(String picId, String picNum) {
        SpUtils.putString2(mContext, PIC_NUM, picId, picNum);
    }

    public static String getPicNum(String picId) {
        return SpUtils.getString2(mContext, PIC_NUM, picId, null);
    }

    public static void setPicIcon(String picId, String picIcon) {
        SpUtils.putString2(mContext, PIC_ICON, picId, picIcon);
    }

    public static String getPicIcon(String picId) {
        return SpUtils.getString2(mContext, PIC_ICON, picId, null);
    }

    /**
     * The returned PicInfo always carries the given picId, even if setPicId was never called for
     * it. Any attribute never saved for that id is null, so a fresh id gives an object with only
     * its id filled in.
     */
    public static PicInfo getPicInfo(String picId) {

        PicInfo picInfo = new PicInfo();
        picInfo.setPicId(picId);
        picInfo.setPicName(getPicName(picId));
        picInfo.setPicIcon(getPicIcon(picId));
        picInfo.setPicNum(getPicNum(picId));
        picInfo.setPicPrice(getPicPrice(picId));
        return picInfo;

    }

    private String picId;
    private String picName;
    private String picPrice;
    private String picNum;
    private String picIcon;


}
