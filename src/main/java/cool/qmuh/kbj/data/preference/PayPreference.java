package cool.qmuh.kbj.data.preference;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.online.library.util.SpUtils;

import cool.qmuh.kbj.base.BaseApplication;
import cool.qmuh.kbj.data.model.DictPayGift;
import cool.qmuh.kbj.data.model.GiftsDictiorary;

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

    //礼物列表 (GiftsDictiorary JSON): saveSendGifts writes what getGiftData reads, and each gift for
    //GiftPreference, where the paid-message dialogs look a gift up by its id
    public static void saveSendGifts(String json) {
        SpUtils.putString2(mContext, NAME, SEND_GIFTS, json);
        GiftsDictiorary gifts = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, GiftsDictiorary.class);
        if (gifts != null && gifts.getGiftList() != null) {
            for (DictPayGift gift : gifts.getGiftList()) {
                GiftPreference.setPicId(gift.getGiftId());
                GiftPreference.setPicName(gift.getGiftId(), gift.getGiftName());
                GiftPreference.setPicPrice(gift.getGiftId(), String.valueOf(gift.getPrice()));
                GiftPreference.setPicIcon(gift.getGiftId(), gift.getGiftUrl());
            }
        }
    }

    public static String getGiftData() {
        return SpUtils.getString2(mContext, NAME, SEND_GIFTS, null);
    }
}
