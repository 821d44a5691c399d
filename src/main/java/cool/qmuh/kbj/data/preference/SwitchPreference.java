/*
 * Saves six integer payment and wallet switches from a Switch object into the SharedPreferences
 * file named by NAME, and provides one getter per switch. The save methods are private, so
 * saveSwitch is the only way to write them, and it writes all six together. Every getter returns
 * -1 when its key was never stored, which keeps an unsaved switch apart from any value that was
 * saved.
 */
package cool.qmuh.kbj.data.preference;

import android.content.Context;

import com.online.library.util.SpUtils;

import cool.qmuh.kbj.base.BaseApplication;
import cool.qmuh.kbj.data.model.Switch;

public class SwitchPreference {
    public static final String NAME = "switch";
    private static final String ALLAPYSWITCH = "allpaySwitch";
    private static final String ALIPAYSWITCH = "alipaySwitch";
    private static final String WEIXINPAYSWITCH = "weixinpaySwitch";
    private static final String BEANPAYSWITCH = "beanpaySwitch";
    private static final String VIPPAYSWITCH = "vippaySwitch";
    private static final String WALLETSWITCH = "walletSwitch";

    private static Context mContext = BaseApplication.getAppContext();

    private SwitchPreference() {
    }

    /**
     * A null data writes nothing, leaving the previous values or the -1 defaults in place.
     */
    public static void saveSwitch(Switch data) {
        if (data != null) {
            saveAllPay(data.getAllpaySwitch());
            saveAlipay(data.getAlipaySwitch());
            saveWeixinPay(data.getWeixinpaySwitch());
            saveBeanPay(data.getBeanpaySwitch());
            saveVipPay(data.getVippaySwitch());
            saveWalletPay(data.getWalletSwitch());
        }

    }

    private static void saveAllPay(int value) {
        SpUtils.putInt2(mContext, NAME, ALLAPYSWITCH, value);
    }

    private static void saveAlipay(int value) {
        SpUtils.putInt2(mContext, NAME, ALIPAYSWITCH, value);
    }

    private static void saveWeixinPay(int value) {
        SpUtils.putInt2(mContext, NAME, WEIXINPAYSWITCH, value);
    }

    private static void saveBeanPay(int value) {
        SpUtils.putInt2(mContext, NAME, BEANPAYSWITCH, value);
    }

    private static void saveVipPay(int value) {
        SpUtils.putInt2(mContext, NAME, VIPPAYSWITCH, value);
    }

    private static void saveWalletPay(int value) {
        SpUtils.putInt2(mContext, NAME, WALLETSWITCH, value);
    }

    /**
     * A result of -1 means saveSwitch has never stored this key, so callers need to handle it
     * apart from real switch values.
     */
    public static int getAllPay() {
        return SpUtils.getInt2(mContext, NAME, ALLAPYSWITCH, -1);
    }

    public static int getAlipay() {
        return SpUtils.getInt2(mContext, NAME, ALIPAYSWITCH, -1);
    }

    public static int getWeixinPay() {
        return SpUtils.getInt2(mContext, NAME, WEIXINPAYSWITCH, -1);
    }

    public static int getBeanPay() {
        return SpUtils.getInt2(mContext, NAME, BEANPAYSWITCH, -1);
    }

    public static int getVipPay() {
        return SpUtils.getInt2(mContext, NAME, VIPPAYSWITCH, -1);
    }

    public static int getWalletPay() {
        return SpUtils.getInt2(mContext, NAME, WALLETSWITCH, -1);
    }
}
