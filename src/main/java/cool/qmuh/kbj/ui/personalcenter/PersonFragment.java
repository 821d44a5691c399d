/*
 * Personal-center screen showing the user's avatar, nickname, account id, profile-progress ring,
 * diamond balance and VIP logo, plus rows leading to the wallet, VIP, diamond, settings,
 * profile-edit and refund-help pages. PersonalCenterPresenter fetches the data and calls the
 * PersonalCenterView setters here; several of those setters are left empty. Switches, user info
 * and check status reload on every resume, and useEventBus returns true so the event handlers
 * below can reload them after a profile change or payment. Views are bound in onCreateView and
 * unbound in onDestroyView, and the presenter is created in initViews, which later calls rely on.
 */
package cool.qmuh.kbj.ui.personalcenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.online.library.image.CropCircleTransformation;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.util.ActivityJumper;

import cool.app.R;
import cool.qmuh.kbj.base.BaseTitleFragment;
import cool.qmuh.kbj.base.BaseWebViewActivity;
import cool.dating.common.CommonUtils;
import cool.dating.common.RingView;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.event.PaySuccessEvent;
import cool.qmuh.kbj.event.UserInfoChangedEvent;
import cool.chat.helper.Navigator;
import cool.qmuh.kbj.parcelable.PayParcelable;
import cool.app.ui.detail.EditinfoNewActivity;
import cool.qmuh.kbj.ui.detail.userphoto.UserPhotoAdapter;
import cool.qmuh.kbj.ui.personalcenter.contract.PersonalCenterContract;
import cool.qmuh.kbj.ui.personalcenter.presenter.PersonalCenterPresenter;
import cool.qmuh.kbj.ui.pay.activity.MyDiamondActivity;
import cool.qmuh.kbj.ui.pay.activity.MyWalletActivity;
import cool.qmuh.kbj.ui.pay.activity.VipActivity;
import cool.qmuh.kbj.ui.pay.activity.VipNewActivity;
import cool.qmuh.kbj.ui.photo.PhotoSelectActivity;
import cool.qmuh.kbj.ui.setting.SettingActivity;
import cool.qmuh.kbj.view.ItemView;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;

public class PersonFragment extends BaseTitleFragment implements PersonalCenterContract.PersonalCenterView {
    @BindView(R.id.person_user_avatar)
    ImageView mIvUserAvatar;
    @BindView(R.id.person_user_name)
    TextView mTvUserName;
    @BindView(R.id.person_user_id)
    TextView mTvUserId;
    @BindView(R.id.switch_person)
    Switch mSwitch;
    @BindView(R.id.person_user_reg)
    RelativeLayout mRlUser;
    @BindView(R.id.person_my)
    TextView mMy;
    @BindView(R.id.vip_logo)
    ImageView vipLogo;
    @BindView(R.id.person_ringview)
    RingView ringView;
    @BindView(R.id.person_user_avater_status)
    ImageView user_avater_status;
    @BindView(R.id.person_user_tifivation_success)
    ImageView ivTificationSuccess;
    @BindView(R.id.item_person_charm)
    ItemView itemViewCharm;
    @BindView(R.id.item_diamond)
    ItemView itemViewDiamond;
    @BindView(R.id.item_vip)
    ItemView itemViewVip;
    @BindView(R.id.item_refund_help)
    ItemView itemViewRefundHelp;

    Unbinder unbinder;
    private PersonalCenterPresenter presenter;
    private int page = 1;

    public static Fragment newInstance() {
        return new PersonFragment();
    }

    @Override
    protected String getTitle() {
        return this.getString(R.string.title_person);
    }

    @Override
    protected void initViews() {
        // Created before the setup and load calls below; the click, switch and event handlers all
        // use this field.
        presenter = new PersonalCenterPresenter(this);
        presenter.setupAlbum();
        // The stored small image is shown while the presenter works.
        presenter.loadDataJson();
        // Shows the stored avatar right away. setPhotoUrlAndStatus may load another image into the
        // same view later.
        ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder()
                .url(UserPreference.getSmallImage())
                .transform(new CropCircleTransformation(context))
                .placeHolder(CommonUtils.randomCircleIcon())
                .error(CommonUtils.randomCircleIcon())
                .imageView(mIvUserAvatar)
                .build());

        // Progress comes from the stored value here and is read again in onResume.
        ringView.setProgress(UserPreference.getInfoProgress());
    }


    @Override
    protected void initData() {
        // The switch's checked state is passed on as the hidden flag, so checking it asks the
        // presenter to hide the user.
        mSwitch.setOnCheckedChangeListener((view, isHidden) -> presenter.updateStatus(isHidden));


    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person_new;
    }

    @OnClick({R.id.person_user_avatar, R.id.item_person_charm,
            R.id.item_vip, R.id.item_refund_help,
            R.id.item_diamond, R.id.item_edit_info, R.id.item_settings})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.person_user_avatar:
                // The picker calls uploadAvatar with the chosen file's path.
                PhotoSelectActivity.start2(context, this::uploadAvatar);
                break;
            case R.id.item_person_charm:
                ActivityJumper.getInstance().startActivity(context, MyWalletActivity.class);
                break;
            case R.id.item_vip:
                // A stored flag picks which of the two VIP screens opens.
                if (UserPreference.isShowNewVip())
                    ActivityJumper.getInstance().startActivity(context, VipNewActivity.class);
                else
                    ActivityJumper.getInstance().startActivity(context, VipActivity.class);
                break;
            case R.id.item_diamond:
                ActivityJumper.getInstance().startActivityWithData(context, MyDiamondActivity.class, new PayParcelable("1", 0, 6));
                break;
            case R.id.item_settings:
                ActivityJumper.getInstance().startActivity(context, SettingActivity.class);
                break;
            case R.id.item_edit_info:
                ActivityJumper.getInstance().startActivity(context, EditinfoNewActivity.class);
                break;
            case R.id.item_refund_help:
                // The refund help row opens a web view on the URL kept in preferences.
                Navigator.navigateToWebView(new BaseWebViewActivity.ShareParams(UserPreference.getRefundHelpUrl()));
                break;
        }
    }

    private void uploadAvatar(String path) {
        // The path from the picker is wrapped as a File and handed to the presenter for upload.
        File avatarFile = new File(path);
        presenter.uploadPhoto(avatarFile, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setAmount(float amount) {

    }

    @Override
    public void setAuditState(int state, int photoState) {
    }

    @Override
    public void setAdapter(UserPhotoAdapter adapter) {
    }

    @Override
    public void notify(String message) {
    }

    @Override
    public void setPriceInfo(String price, String audioPrice) {

    }


    @Override
    public void setAnchorStatus(boolean isAnchor) {

    }

    @Override
    public void setPhotoUrlAndStatus(String url, String status) {
        // status "1" hides the status icon and any other non-empty value shows it. An empty
        // or null value leaves the icon as it was.
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("1")) {
                user_avater_status.setVisibility(View.GONE);
            } else {
                user_avater_status.setVisibility(View.VISIBLE);
            }
        }
        // The new avatar URL is loaded into mIvUserAvatar.
        ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder()
                .url(url)
                .transform(new CropCircleTransformation(context))
                .placeHolder(CommonUtils.randomCircleIcon())
                .error(CommonUtils.randomCircleIcon())
                .imageView(mIvUserAvatar)
                .build());
    }

    @Override
    public void setNickname(String name) {
        // An empty or null value keeps the text already shown, so a missing field does not blank
        // the label.
        if (!TextUtils.isEmpty(name))
            mTvUserName.setText(name);
    }

    @Override
    public void setAccountId(String accountId) {
        if (!TextUtils.isEmpty(accountId))
            mTvUserId.setText(getString(R.string.person_id, accountId));
    }

    @Override
    public void setVipDays(int seconds) {
        // Only zero clears the stored VIP flag; any other value, negative included, sets it.
        if (seconds == 0) UserPreference.setIsVip(false);
        else UserPreference.setIsVip(true);
        Log.e("AAAAAA", "personFragment=days=" + seconds);
    }

    @Override
    public void setBeanBalance(String balance, String beanid) {
        // Only the balance is shown; beanid is not read.
        itemViewDiamond.setItemExtValue(balance);
    }

    @Override
    public void setIncomeBalance(String incomeBalance) {

    }

    @Override
    public void setMonthlyIncome(String monthlyIncome) {

    }

    @Override
    public void setAllPayEnabled(boolean isForceOpen) {
        // All three pay rows move together here, while the three setters below each set one row,
        // so whichever call comes last decides a row's visibility.
        if (isForceOpen) {
            itemViewCharm.setVisibility(View.VISIBLE);
            itemViewDiamond.setVisibility(View.VISIBLE);
            itemViewVip.setVisibility(View.VISIBLE);
        } else {
            itemViewCharm.setVisibility(View.GONE);
            itemViewDiamond.setVisibility(View.GONE);
            itemViewVip.setVisibility(View.GONE);
        }
    }

    @Override
    public void setWalletVisible(boolean isSwitch) {
        if (isSwitch) {
            itemViewCharm.setVisibility(View.VISIBLE);
        } else {
            itemViewCharm.setVisibility(View.GONE);
        }
    }

    @Override
    public void setBeanPayVisible(boolean isSwitch) {
        if (isSwitch) {
            itemViewDiamond.setVisibility(View.VISIBLE);
        } else {
            itemViewDiamond.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRefundHelpVisible(boolean isShow) {
        itemViewRefundHelp.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setVipPayVisible(boolean isSwitch) {
        if (isSwitch) {
            itemViewVip.setVisibility(View.VISIBLE);
        } else {
            itemViewVip.setVisibility(View.GONE);
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Subscribe
    public void onEvent(UserInfoChangedEvent event) {
        // A profile change reloads only the switches.
        presenter.loadSwitches();
    }

    @Subscribe
    public void onEvent(PaySuccessEvent success) {
        // After a payment both the switches and the user info are reloaded, so balance and VIP
        // state can change.
        presenter.loadSwitches();
        presenter.loadMyInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so rows, balance and status follow changes made on other screens.
        presenter.loadSwitches();
        presenter.loadMyInfo();
        presenter.loadCheckStatus();
        // The ring is reset from preferences, which other screens may have changed while this one
        // was paused.
        ringView.setProgress(UserPreference.getInfoProgress());
    }


    @Override
    public void showUploading() {
        // Shows the base class's loading indicator, with no message, while the avatar uploads.
        showLoading(true, null);
    }

    @Override
    public void hideUploading() {
        showLoading(false, null);
    }

    @Override
    public void setVipEntryHidden(boolean hidden) {
        // The logo shows only for a stored VIP user whose entry is not hidden. The stored flag is
        // kept in step with the logo.
        if (UserPreference.isVip() && !hidden) {
            UserPreference.setIsShowVip(true);
            vipLogo.setVisibility(View.VISIBLE);
        } else {
            vipLogo.setVisibility(View.GONE);
            UserPreference.setIsShowVip(false);
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initListeners() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and @OnClick handler to the inflated view; the Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the view is destroyed, so later callbacks must not
        // rely on them.
        unbinder.unbind();
    }
}
