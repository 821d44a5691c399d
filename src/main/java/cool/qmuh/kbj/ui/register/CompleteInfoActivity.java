/*
 * Collects the profile details a new user must give before registration finishes (avatar,
 * nickname, age and gender) and sends them with the credentials remembered from login. initView
 * reads the login style from UserPreference to pick up either the phone number and password or the
 * WeChat id. It also fills in the nickname from local storage or from the server, and shows the
 * stored gender. Clicks pass through onClick to the photo picker, the age and gender bottom
 * dialogs, or submitRegister. submitRegister uploads everything through
 * ServerApi.registerWithPhoto and, on success, saves the returned user, marks the account
 * registered and moves on to label selection. Boolean flags with delayed Handler resets stop
 * dialogs and the submit call from opening twice on rapid taps.
 */
package cool.qmuh.kbj.ui.register;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.net.NetUtil;
import com.online.library.util.ToastUtils;
import com.online.library.widget.WheelView;

import cool.app.R;
import cool.qmuh.kbj.base.BaseApplication;
import cool.qmuh.kbj.base.BaseTopBarActivity;
import cool.dating.common.CommonUtils;
import cool.dating.common.StatusBarUtils;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.NickName;
import cool.qmuh.kbj.data.model.Register;
import cool.qmuh.kbj.data.model.UserBase;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.event.FinishEvent;
import cool.chat.helper.Navigator;
import cool.qmuh.kbj.ui.photo.PhotoSelectActivity;
import cool.qmuh.kbj.ui.register.contract.RegisterContract;
import cool.qmuh.kbj.ui.register.presenter.RegisterPresenter;
import cool.qmuh.kbj.view.DialogLoading;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Reachable through the ARouter path below, and implements the register view contract so
 * RegisterPresenter can call back into it; the registration request itself is sent straight
 * through ServerApi in submitRegister.
 */
@Route(path = "/user/perfect_user_info")
public class CompleteInfoActivity extends BaseTopBarActivity implements View.OnClickListener, RegisterContract.RegisterView {
    @BindView(R.id.complete_info_iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.complete_info_tv_age)
    TextView tv_age;
    @BindView(R.id.complete_info_btn_finish)
    Button btn_finish;
    @BindView(R.id.complete_info_et_nickname)
    EditText et_nickname;
    @BindView(R.id.complete_info_ll_age)
    LinearLayout ll_age;
    @BindView(R.id.complete_info_tv_gender)
    TextView tv_gender;
    @BindView(R.id.complete_info_ll_gender)
    LinearLayout ll_gender;
    /**
     * Guard for showAgePicker: cleared when the dialog opens, and set back to true by a 2000 ms
     * timer or by the confirm button.
     */
    private boolean ageDialogReady = true;
    /**
     * Guard for showGenderPicker: cleared when the dialog opens, and set back to true by a 2000 ms
     * timer or by any of the dialog's three buttons.
     */
    private boolean genderDialogReady = true;
    /**
     * Holds "0" or "1", written by the gender dialog and copied to UserPreference.setGender;
     * submitRegister works out its own value from UserPreference.isMale() and does not read this
     * field.
     */
    private String gender = "0";
    /**
     * Set only in onAvatarSelected; updateSubmitState treats a non-empty value as meaning an
     * avatar has been chosen.
     */
    private String avatarUrl;
    /**
     * The local image file picked in this screen; while it is null, the finish button falls back
     * to the path stored under UserPreference.getSmallImage().
     */
    private File avatarFile;
    /**
     * Kept so dismissLoadingDialog can close the dialog shown for the current submit; set to null
     * after dismissal.
     */
    private DialogLoading loadingDialog;
    //微信登录的 id
    private String weixinId = "";
    /**
     * Created in initView with this activity as its view.
     */
    private RegisterPresenter presenter;
    //手机号和密码
    private String phoneNumber = "";
    private String phonePassword = "";

    /**
     * Applies the status bar style as a side effect, then returns false so immersion is reported
     * as off to BaseTopBarActivity.
     */
    @Override
    protected boolean isImmersionEnabled() {
        StatusBarUtils.setStatusBarMode(this, StatusBarUtils.applyStatusBarStyle(this));
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void setupData(Parcelable state) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complete_info;
    }

    @Override
    protected void initView() {
        //是否进入完善个人信息界面过
        UserPreference.setIntoCompleteInfoActivity(true);
        // "1" selects the phone credentials and "0" the WeChat id; any other value, or none,
        // leaves all three credential fields as empty strings, and those are still passed to
        // registerWithPhoto.
        String loginStyle = UserPreference.getLoginStyle();
        if (!TextUtils.isEmpty(loginStyle)) {
            if (loginStyle.equals("1")) {
                //手机号登录
                phoneNumber = UserPreference.getPhoneNumber();
                phonePassword = UserPreference.getPhonePassword();
            } else if (loginStyle.equals("0")) {
                //微信登录
                weixinId = UserPreference.getWeixinId();
                //头像图
                String imageUrl = UserPreference.getSmallImage();
                // For a WeChat login with a stored image, the avatar is shown and the finish
                // button is enabled and restyled at once, without avatarFile or avatarUrl being
                // set.
                if (!TextUtils.isEmpty(imageUrl)) {
                    ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder()
                            .placeHolder(CommonUtils.randomPhotoIcon())
                            .error(CommonUtils.randomPhotoIcon())
                            .url(imageUrl)
                            .imageView(iv_avatar)
                            .build());
                    enableSubmit();
                    btn_finish.setBackgroundResource(R.drawable.make_free_call_icon);
                    btn_finish.setTextColor(getResources().getColor(R.color.main_bg));
                }
            }
        }
        presenter = new RegisterPresenter(this);
        //如果昵称不为空 则自动帮助填充，否则从服务器获取
        String nickName = UserPreference.getNickname();
        if (!TextUtils.isEmpty(nickName)) {
            et_nickname.setText(nickName);
        } else {
            loadNickname();
        }
        // The label shows the stored gender; after this it changes only through showGenderPicker.
        if (UserPreference.isMale()) {
            tv_gender.setText("男");
        } else {
            tv_gender.setText("女");
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * Asks the server for a suggested nickname and writes it into the field; a null result, or a
     * string result from the failure path, leaves the field as it is.
     */
    private void loadNickname() {
        ServerApi.getNickName(new DataCallback<NickName>() {
            @Override
            public void onResult(NickName nickName, boolean offline) {
                if (nickName != null) {
                    et_nickname.setText(nickName.getNickName());
                }
            }

            @Override
            public void onStringResult(String result, boolean offline) {
            }
        });
    }

    @Override
    protected void bindListeners() {
        // All five clickable areas share onClick, which chooses the action by view id.
        btn_finish.setOnClickListener(this);
        iv_avatar.setOnClickListener(this);
        ll_age.setOnClickListener(this);
        ll_root.setOnClickListener(this);
        ll_gender.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.complete_info_iv_avatar:
                // The chosen path is kept as avatarFile for upload and handed to onAvatarSelected
                // for the preview and button state.
                PhotoSelectActivity.start2(context, new PhotoSelectActivity.OnPictureSelectedListener() {
                    @Override
                    public void onPictureSelected(String select_avatarFile) {
                        avatarFile = new File(select_avatarFile);
                        onAvatarSelected(select_avatarFile);
                    }
                });
                break;
            case R.id.complete_info_btn_finish:
                // Submission needs a local file that exists: a freshly picked avatarFile first,
                // otherwise the stored small-image path. If neither exists on disk, the user is
                // asked to upload an avatar and nothing is sent.
                if (avatarFile == null) {
                    String smallImage = UserPreference.getSmallImage();
                    if (!TextUtils.isEmpty(smallImage)) {
                        File file = new File(smallImage);
                        if (file.exists()) {
                            submitRegister(file);
                        } else {
                            ToastUtils.showToast("请上传头像");
                        }
                    } else {
                        ToastUtils.showToast("请上传头像");
                    }
                } else {
                    //图片存在直接提交
                    if (avatarFile.exists()) {
                        submitRegister(avatarFile);
                    } else {
                        ToastUtils.showToast("请上传头像");
                    }
                }
                break;

            case R.id.ll_root:
                //关闭软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.complete_info_ll_age:
                showAgePicker();
                break;
            case R.id.complete_info_ll_gender:
                showGenderPicker();
                break;
            default:
                break;
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * Each call creates a new dialog and replaces the stored reference.
     */
    public void showLoadingDialog() {
        loadingDialog = DialogLoading.create(this).showDialog();
    }

    public void dismissLoadingDialog() {
        // Does nothing when no dialog is showing, so both submit callbacks can call it without
        // checking first.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showNetworkError() {
        super.showNetworkError();
    }

    public void onAvatarSelected(String path) {
        // Shows the chosen image as a preview, with a random placeholder icon while it loads or if
        // loading fails.
        ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder()
                .placeHolder(CommonUtils.randomPhotoIcon())
                .error(CommonUtils.randomPhotoIcon())
                .url(path)
                .imageView(iv_avatar)
                .build());
        //保存头像地址,方便进行展示
        UserPreference.setSmallImage(path);
        //用于判断是否可以提交
        avatarUrl = path;
        // Enables and restyles the button every time. For users who are not male,
        // updateSubmitState then runs and disables it again unless the nickname and age text are
        // also filled in.
        enableSubmit();
        btn_finish.setBackgroundResource(R.drawable.make_free_call_icon);
        btn_finish.setTextColor(getResources().getColor(R.color.main_bg));
        //女性需要再次判断是否可以提交
        if (!UserPreference.isMale()) {
            updateSubmitState();
        }
    }

    /**
     * 使提交按钮可以点击
     */
    public void enableSubmit() {
        btn_finish.setEnabled(true);
    }

    /**
     * 提交状态监测
     */
    private void updateSubmitState() {
        // Example: nickname "Amy", empty age text and an avatar set gives hasEditAge false, so the
        // button stays disabled until an age is picked.
        boolean hasEditName = !TextUtils.isEmpty(et_nickname.getText().toString());
        boolean hasEditAge = !TextUtils.isEmpty(tv_age.getText().toString());
        boolean hasAvatar = !TextUtils.isEmpty(avatarUrl);
        if (hasEditName && hasEditAge && hasAvatar) {
            enableSubmit();
        } else {
            btn_finish.setEnabled(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the generated CompleteInfoActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    //防止重复提交
    private boolean submitReady = true;

    /**
     * 注册提交
     */
    private void submitRegister(File avatarFile) {
        // Gender comes from UserPreference.isMale() ("0" for male, "1" otherwise), not from the
        // gender field; age is whatever the age label shows and may be empty.
        String gender = UserPreference.isMale() ? "0" : "1";
        String age = (String) tv_age.getText();
        String nickName = String.valueOf(et_nickname.getText());
        // Only the nickname is checked here; the caller has already checked that the avatar file
        // exists.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showToast(" 请输入您的昵称");
            return;
        }
        // A request goes out only while submitReady is true. It is cleared here and restored by a
        // 1000 ms timer or by either server callback, whichever comes first, so a quick double tap
        // sends one request.
        if (submitReady) {
            submitReady = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    submitReady = true;
                }
            }, 1000);
            showLoadingDialog();//显示dialog
            // Empty strings are sent for the credentials that do not apply to the current login
            // style.
            ServerApi.registerWithPhoto(nickName, gender, age, avatarFile, weixinId,phoneNumber,phonePassword, new DataCallback<Register>() {
                @Override
                public void onResult(Register register, boolean offline) {
                    submitReady = true;
                    // On success, the IM layer is started and the returned user base saved when
                    // present. Then a FinishEvent is posted and the registered, guided and
                    // left-this-screen flags are set, before moving to label selection and
                    // closing.
                    BaseApplication.initIM(true);
                    dismissLoadingDialog();
                    UserBase userBase = register.getUserBase();
                    if (userBase != null) {
                        UserPreference.saveUserInfo(userBase);
                    }
                    EventBus.getDefault().post(new FinishEvent());
                    //保存用户注册状态
                    UserPreference.registered();
                    UserPreference.guided();
                    UserPreference.setIntoCompleteInfoActivity(false);
                    Navigator.navigateToSelectLabel();
                    finish();
                }

                @Override
                public void onStringResult(String result, boolean offline) {
                    dismissLoadingDialog();
                    submitReady = true;
                    // Offline failures show the general network tip; other failures show the
                    // server's text, or the empty-result tip when that text is empty.
                    if (offline) {
                        ToastUtils.showToast(getString(R.string.tip_network_error));
                    } else {
                        result = TextUtils.isEmpty(result) ? getString(R.string.tip_empty) : result;
                        ToastUtils.showToast(result);
                    }
                }
            });
        }
    }
    private void showAgePicker() {
        if (ageDialogReady) {
            ageDialogReady = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ageDialogReady = true;
                }
            }, 2000);
            //填充dialog布局
            View view = getLayoutInflater().inflate(R.layout.dialog_select_age, null);
            //创建dialog
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            //将属性设置给窗体
            final Window window = dialog.getWindow();
            List<String> list = new ArrayList<>();
            final WheelView wheelView = view.findViewById(R.id.dialog_age_wheelview);
            // Builds ages 18 to 65 inclusive, 48 entries, where index i holds the string for 18 +
            // i.
            for (int i = 18; i < 66; i++) {
                list.add(String.valueOf(i));
            }
            wheelView.setData(list);
            if (!TextUtils.isEmpty(tv_age.getText().toString())) {
                // When an age was already chosen, the wheel starts at index 6, which is "24" (18 +
                // 6), whatever the earlier choice was; otherwise it starts at the wheel's own
                // default.
                wheelView.setDefaultIndex(6);
            }
            Button sure = view.findViewById(R.id.dialog_age_sure);
            Button cancel = view.findViewById(R.id.dialog_age_cancel);
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writes the wheel's selected string into the age label, which
                    // updateSubmitState and submitRegister both read.
                    tv_age.setText(wheelView.getSelectedText());
                    ageDialogReady = true;
                    dialog.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Makes a full-width sheet at the bottom of the screen on a transparent background;
            // taps outside it do not close it.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置显示的位置
            window.setGravity(Gravity.BOTTOM);
            //设置背景和动画效果
            window.setBackgroundDrawableResource(R.color.transparency);
            window.setWindowAnimations(R.style.anim_style);
            //设置点击外面取消失效
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }
    
    private void showGenderPicker() {
        if (genderDialogReady) {
            genderDialogReady = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    genderDialogReady = true;
                }
            }, 2000);
            //填充dialog布局
            View view = getLayoutInflater().inflate(R.layout.activity_get_photo, null);
            final TextView choosefromalbum = view.findViewById(R.id.choose_from_album);
            final TextView takephoto = view.findViewById(R.id.take_photo);
            TextView cancel = view.findViewById(R.id.tv_cancle);
            choosefromalbum.setText("男");
            takephoto.setText("女");
            //创建dialog
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            //将属性设置给窗体
            final Window window = dialog.getWindow();


            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置显示的位置
            window.setGravity(Gravity.BOTTOM);
            //设置背景和动画效果
            window.setBackgroundDrawableResource(R.color.transparency);
            window.setWindowAnimations(R.style.anim_style);
            //设置点击外面取消失效
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Listeners are attached after show(). Each option updates the label, the gender field
            // and the stored preference, then closes the dialog.
            choosefromalbum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_gender.setText("男");
                    gender = "0";
                    UserPreference.setGender(gender);
                    genderDialogReady = true;
                    dialog.dismiss();
                }
            });
            takephoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_gender.setText("女");
                    gender = "1";
                    UserPreference.setGender(gender);
                    genderDialogReady = true;
                    dialog.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    genderDialogReady = true;
                    dialog.dismiss();
                }
            });
        }

    }
    /**
     * Time of the last back press that showed the exit hint; 0 means there has been none yet.
     */
    private long time = 0;

    //两秒内再次按返回键回到桌面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Example: the first press is more than 2000 ms after 0, so the hint shows and the
            // time is recorded. A second press 1500 ms later opens the home screen instead. The
            // press is consumed either way, so back never closes this screen.
            if (System.currentTimeMillis() - time > 2000) {
                Toast.makeText(getApplicationContext(), getString(R.string.exit_register), Toast.LENGTH_SHORT).show();
                time = System.currentTimeMillis();
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
            return true;
        } else {
            // Keys other than a back press fall through to the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void notify(String text) {

    }
}
