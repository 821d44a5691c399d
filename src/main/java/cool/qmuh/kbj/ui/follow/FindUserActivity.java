/*
 * Screen where the user types an id and taps find to look that user up. A find click is throttled
 * to one per second, hands control to the presenter created in initView, and hides the soft
 * keyboard; the back area finishes the activity. The presenter reports back through the FindView
 * methods, whose messages appear as snackbars on the root layout, and searchUser passes an id on
 * to the presenter's openUserDetail. Touches that no child view handles also hide the keyboard.
 */
package cool.qmuh.kbj.ui.follow;

import android.content.Context;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.online.library.net.NetUtil;
import com.online.library.util.SnackbarUtils;

import cool.app.R;
import cool.qmuh.kbj.base.BaseTopBarActivity;
import cool.qmuh.kbj.ui.follow.contract.FindContract;
import cool.qmuh.kbj.ui.follow.presenter.UserSearchPresenter;

public class FindUserActivity extends BaseTopBarActivity implements View.OnClickListener, FindContract.FindView {

    @Override
    protected String getTitleText() {
        return getString(R.string.follow_find_user);
    }
    @BindView(R.id.find_user_activity_rl_root)
    LinearLayout mLlRoot;

    @BindView(R.id.find_user_activity_btn_find)
    Button btn_find;

    @BindView(R.id.find_activity_rl_back)
    RelativeLayout rl_back;

    @BindView(R.id.find_user_activity_et_id)
    EditText et_id;

    /**
     * Time of the last accepted find click in milliseconds; starting at 0 lets the first click
     * through.
     */
    private long lastClickTime = 0;

    private UserSearchPresenter presenter;
    InputMethodManager imm;

    @Override
    protected void initView() {
        // onClick and onTouchEvent use presenter and imm, so both must be set here before any
        // click or touch reaches them.
        presenter = new UserSearchPresenter(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void bindListeners() {
        btn_find.setOnClickListener(this);
        rl_back.setOnClickListener(this);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void notify(String message) {
        SnackbarUtils.showSnackbar(mLlRoot,message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_user;
    }

    @Override
    public String getSearchId() {
        // Trimmed so surrounding spaces are dropped, e.g. "  42 " yields "42"; blank input yields
        // an empty string.
        return et_id.getText().toString().trim();
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }


    @Override
    protected void loadData() {

    }

    @Override
    public void searchUser(String id) {
        presenter.openUserDetail(id);
    }

    @Override
    public void showErrorMessage(String message) {
        SnackbarUtils.showSnackbar(mLlRoot,message);
    }
    @Override
    protected void setupData(Parcelable parcelable) {

    }


    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType netType) {

    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.find_user_activity_btn_find:
                // Debounce: with lastClickTime at 5000, a click at 5600 (600 ms later) is ignored,
                // and one at 6100 (1100 ms later) is accepted and becomes the new reference time.
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    presenter.searchUser();
                    // getCurrentFocus is null when no view holds focus, so both it and its window
                    // token are checked before asking the keyboard to hide.
                    if(getCurrentFocus()!=null&&getCurrentFocus().getWindowToken()!=null){
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                break;
            case R.id.find_activity_rl_back:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, so pressing on empty
        // space dismisses the keyboard; the event still goes on to the superclass.
        if(event.getAction()== MotionEvent.ACTION_DOWN){
            if(getCurrentFocus()!=null&&getCurrentFocus().getWindowToken()!=null){
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
