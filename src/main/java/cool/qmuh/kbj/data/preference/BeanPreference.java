/*
 * Keeps a single bean count, taken from a UserBean, as an int in the SharedPreferences file named
 * by NAME, and returns 0 when nothing has been saved.
 */
package cool.qmuh.kbj.data.preference;

import android.content.Context;

import com.online.library.util.SpUtils;

import cool.qmuh.kbj.base.BaseApplication;
import cool.qmuh.kbj.data.model.UserBean;

public class BeanPreference {
    public static final String NAME = "pre_bean";
    public static final String BEAN_COUNT = "bean_count";

    private static Context mContext = BaseApplication.getAppContext();

    private BeanPreference() {
    }

    /**
     * A null userBean is ignored, and the stored count is left unchanged.
     */
    public static void saveUserBean(UserBean userBean) {
        if (userBean != null) {
            setBeanCount(userBean.getCounts());
        }
    }

    public static void setBeanCount(int beanCount) {
        SpUtils.putInt2(mContext, NAME, BEAN_COUNT, beanCount);
    }

    public static int getBeanCount() {
        return SpUtils.getInt2(mContext, NAME, BEAN_COUNT, 0);

    }
}
