/*
 * Caches an anchor's pricing, income and message-count figures from a HostInfo in the
 * SharedPreferences file named by NAME, through SpUtils, and reads them back one value at a time.
 * saveHostInfo is the only path that writes the three send counters, because their setters are
 * private; the other setters are public and can also be used for single updates. Prices, income
 * and balances are stored as strings and read back as strings that default to "0", while the audio
 * price and the counters are ints that default to 0.
 */
package cool.qmuh.kbj.data.preference;

import android.content.Context;

import com.online.library.util.SpUtils;

import cool.qmuh.kbj.base.BaseApplication;
import cool.qmuh.kbj.data.model.HostInfo;

public class AnchorPreference {
    public static final String NAME = "pre_anchor";
    public static final String ANCHOR_AUDIO_PRICE = "anchor_audio_price";
    public static final String ANCHOR_PRICE = "anchor_price";
    public static final String ANCHOR_INCOME = "anchor_income";
    public static final String ANCHOR_BALANCE = "anchor_IncomeBalance";
    public static final String ANCHOR_MONTH_BALANCE = "anchor_month_banlance";
    public static final String ANCHOR_STATUS = "auditStatus";
    public static final String ANCHOR_SHOW_STATUS = "showStatus";

    public static final String TOTAL_SEND_TEXT = "total_send_text";

    public static final String TOTAL_SEND_PHOTO = "total_send_photo";

    public static final String TOTAL_SEND_VIDEO = "total_send_video";


    /**
     * Captured once, when the class is first loaded, and shared by every read and write below.
     */
    private static Context mContext = BaseApplication.getAppContext();

    private AnchorPreference() {
    }

    /**
     * A null hostInfo writes nothing, so all previously stored values stay as they were. The (int)
     * casts narrow price and total income before storage, so a fractional price such as 9.9 would
     * be saved as "9".
     */
    public static void saveHostInfo(HostInfo hostInfo) {
        if (hostInfo != null) {
            setPrice((int) hostInfo.getPrice());
            setIncome((int) hostInfo.getTotalIncome());
            setCurrentBalance(hostInfo.getIncomeBalance());
            setMonthBalance(hostInfo.getMonthlyIncome());
            setAudioPrice(hostInfo.getAudioPrice());
            setTotalSendText(hostInfo.getTotalSendText());
            setTotalSendPhoto(hostInfo.getTotalSendPhoto());
            setTotalSendVideo(hostInfo.getTotalSendVideo());
        }
    }

    private static void setTotalSendVideo(int totalSendVideo) {
        SpUtils.putInt2(mContext, NAME, TOTAL_SEND_VIDEO, totalSendVideo);
    }

    public static int getTotalSendVideo() {
        return SpUtils.getInt2(mContext, NAME, TOTAL_SEND_VIDEO, 0);
    }

    private static void setTotalSendPhoto(int totalSendPhoto) {
        SpUtils.putInt2(mContext, NAME, TOTAL_SEND_PHOTO, totalSendPhoto);
    }

    public static int getTotalSendPhoto() {
        return SpUtils.getInt2(mContext, NAME, TOTAL_SEND_PHOTO, 0);
    }

    private static void setTotalSendText(int totalSendText) {
        SpUtils.putInt2(mContext, NAME, TOTAL_SEND_TEXT, totalSendText);
    }

    public static int getTotalSendText() {
        return SpUtils.getInt2(mContext, NAME, TOTAL_SEND_TEXT, 0);
    }

    public static void setAudioPrice(int audioPrice) {
        SpUtils.putInt2(mContext, NAME, ANCHOR_AUDIO_PRICE, audioPrice);
    }

    public static int getAudioPrice() {
        return SpUtils.getInt2(mContext, NAME, ANCHOR_AUDIO_PRICE, 0);
    }

    public static void setPrice(int price) {
        SpUtils.putString2(mContext, NAME, ANCHOR_PRICE, String.valueOf(price));
    }

    public static String getPrice() {
        return SpUtils.getString2(mContext, NAME, ANCHOR_PRICE, "0");
    }

    public static void setIncome(int income) {
        SpUtils.putString2(mContext, NAME, ANCHOR_INCOME, String.valueOf(income));
    }

    public static String getIncome() {
        return SpUtils.getString2(mContext, NAME, ANCHOR_INCOME, "0");
    }

    /**
     * String.valueOf on a float keeps a decimal part, so 12.5f is stored as "12.5" and 3f as
     * "3.0", while the default read back when nothing is stored is plain "0".
     */
    public static void setCurrentBalance(float tokenBlance) {
        //主播当前余额
        SpUtils.putString2(mContext, NAME, ANCHOR_BALANCE, String.valueOf(tokenBlance));
    }

    public static String getCurrentBalance() {
        return SpUtils.getString2(mContext, NAME, ANCHOR_BALANCE, "0");
    }

    /**
     * Stored as the long's decimal text, so 1500 becomes "1500"; getAnchorMonthBalance reads it
     * back under the same key.
     */
    public static void setMonthBalance(long monthBalance) {
        SpUtils.putString2(mContext, NAME, ANCHOR_MONTH_BALANCE, String.valueOf(monthBalance));
    }

    public static String getAnchorMonthBalance() {
        return SpUtils.getString2(mContext, NAME, ANCHOR_MONTH_BALANCE, "0");
    }

}
