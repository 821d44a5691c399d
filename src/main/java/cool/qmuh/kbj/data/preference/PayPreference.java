package cool.qmuh.kbj.data.preference;

import android.content.Context;

import com.online.library.util.SpUtils;

import cool.qmuh.kbj.base.BaseApplication;

/**
 * Caches pay data in the "pre_pay" file: the diamond count and the raw JSON of the recharge
 * list, the VIP list and the gift list, each as the server sent it.
 */
public class PayPreference {
    public static final String NAME = "pre_pay";
    private static final String DIONMADS_NUM = "dionmads_num";
    private static final String DIAMOND_INFO = "diamond_info";
    private static final String VIP_INFO = "vip_info";
    private static final String SEND_GIFTS = "send_gifts";

    private static Context mContext = BaseApplication.getAppContext();

    private PayPreference() {
    }

    public static void saveDionmadsNum(int num) {
        SpUtils.putInt2(mContext, NAME, DIONMADS_NUM, num);
    }

    public static int getDionmadsNum() {
        return SpUtils.getInt2(mContext, NAME, DIONMADS_NUM, 0);
    }

    //充值列表 (PayWay JSON)
    public static void saveDiamondInfo(String json) {
        SpUtils.putString2(mContext, NAME, DIAMOND_INFO, json);
    }

    //未获取过时为空的 PayWay
    public static String getDiamondInfo() {
        return SpUtils.getString2(mContext, NAME, DIAMOND_INFO, "{}");
    }

    //VIP列表 (PayWay JSON)
    public static void saveVipInfo(String json) {
        SpUtils.putString2(mContext, NAME, VIP_INFO, json);
    }

    //礼物列表 (GiftsDictiorary JSON): saveSendGifts writes what getGiftData reads
    public static void saveSendGifts(String json) {
        SpUtils.putString2(mContext, NAME, SEND_GIFTS, json);
    }

    public static String getGiftData() {
        return SpUtils.getString2(mContext, NAME, SEND_GIFTS, null);
    }
}
