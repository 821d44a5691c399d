/*
 * Activity screen for editing the user's profile: nickname, age, constellation and a six-slot
 * photo grid, with gender shown but not editable here. It is the view for ProfileEditPresenter.
 * The presenter loads media, introduction and user info on start, then reads the nickname, age,
 * sign and cached introduction back through the getters when saving. Photo uploads and deletes
 * bypass the presenter and call ServerApi directly, each followed by a getMyInfo reload that
 * rebuilds the grid and the photos list so slot positions stay aligned with photo ids. Saving
 * starts from the toolbar's right text or the back button, and onSaveFinished stores a
 * profile-progress score before closing.
 */
package cool.app.ui.detail;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.net.NetUtil;
import com.online.library.util.SnackbarUtils;
import com.online.library.widget.WheelView;

import cool.app.R;
import cool.qmuh.kbj.base.BaseAppCompatActivity;
import cool.dating.common.CommonUtils;
import cool.dating.common.DateUtils;
import cool.dating.common.RingtonePlayer;
import cool.dating.common.StatusBarUtils;
import cool.qmuh.kbj.data.model.BaseModel;
import cool.qmuh.kbj.data.model.MyInfo;
import cool.qmuh.kbj.data.model.UpLoadMyPhoto;
import cool.qmuh.kbj.data.model.UserBase;
import cool.qmuh.kbj.data.model.UserDetail;
import cool.qmuh.kbj.data.model.UserPhoto;
import cool.qmuh.kbj.data.model.VideoOrImage;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.util.ListLoader;
import cool.qmuh.kbj.ui.dialog.DoubleBtnDialogs;
import cool.qmuh.kbj.ui.dialog.EditDoubleBtnListener;
import cool.qmuh.kbj.ui.photo.PhotoSelectActivity;
import cool.qmuh.kbj.view.DialogLoading;
import cool.qmuh.kbj.view.ToolbarLayout;
import cool.app.ui.detail.contract.EditInfoContract.EditInfoView;
import cool.qmuh.kbj.ui.detail.presenter.ProfileEditPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements EditInfoView so the presenter can push loaded values in through the setters and pull
 * the edited values out through the getters.
 */
public class EditinfoNewActivity extends BaseAppCompatActivity implements EditInfoView {
    @BindView(R.id.toolbar_layout)
    ToolbarLayout toolbarLayout;
    @BindView(R.id.edit_info_tv_gender)
    TextView editInfoTvGender;
    @BindView(R.id.edit_info_rl_nickname)
    RelativeLayout editInfoRlNickname;
    @BindView(R.id.edit_info_tv_nickname)
    TextView editInfoTvNickname;
    @BindView(R.id.edit_info_rl_age)
    RelativeLayout editInfoRlAge;
    @BindView(R.id.edit_info_tv_age)
    TextView editInfoTvAge;
    @BindView(R.id.edit_info_rl_constellation)
    RelativeLayout editInfoRlConstellation;
    @BindView(R.id.edit_info_tv_constellation)
    TextView editInfoTvConstellation;
    @BindView(R.id.edit_info_photo_1)
    ImageView editInfoPhoto1;
    @BindView(R.id.edit_info_photo_2)
    ImageView editInfoPhoto2;
    @BindView(R.id.edit_info_photo_3)
    ImageView editInfoPhoto3;
    @BindView(R.id.edit_info_photo_4)
    ImageView editInfoPhoto4;
    @BindView(R.id.edit_info_photo_5)
    ImageView editInfoPhoto5;
    @BindView(R.id.edit_info_photo_6)
    ImageView editInfoPhoto6;
    @BindView(R.id.edit_info_photo_detele_1)
    ImageView editInfoPhotoDetele1;
    @BindView(R.id.edit_info_photo_detele_2)
    ImageView editInfoPhotoDetele2;
    @BindView(R.id.edit_info_photo_detele_3)
    ImageView editInfoPhotoDetele3;
    @BindView(R.id.edit_info_photo_detele_4)
    ImageView editInfoPhotoDetele4;
    @BindView(R.id.edit_info_photo_detele_5)
    ImageView editInfoPhotoDetele5;
    @BindView(R.id.edit_info_photo_detele_6)
    ImageView editInfoPhotoDetele6;
    @BindView(R.id.m_ll_root)
    LinearLayout mLlRoot;
    /**
     * Created in initView; every later presenter call, including those in initListeners and the
     * save triggers, depends on initView having run first.
     */
    private ProfileEditPresenter presenter;
    /**
     * Six photo slots in grid order; slot index i shows item i of photos, so index 0 holds the
     * first list entry, which loadUserInfo fills from the user base icon.
     */
    private ImageView[] photoViews;
    /**
     * Delete icons parallel to photoViews by index; showPhotos makes them visible for filled slots
     * and the clear paths hide them again.
     */
    private ImageView[] photoDeleteViews;
    /**
     * Last list passed to showPhotos; the delete handlers look up guids in it by slot index, so it
     * has to be refreshed after every upload or delete.
     */
    private List<VideoOrImage> photos;
    InputMethodManager inputMethodManager;
    /**
     * Set by showLoadingDialog and reset to null by dismissLoadingDialog, so null means no dialog
     * is being tracked.
     */
    private DialogLoading loadingDialog;//Progress Dialog
    private String introduction;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_info_new;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    /**
     * Applies the status bar style as a side effect of this base-class query; returning false
     * means no loading overlay is used.
     */
    @Override
    protected boolean useLoadingOverlay() {
        StatusBarUtils.setStatusBarMode(this, StatusBarUtils.applyStatusBarStyle(this));
        return false;
    }

    @Override
    protected View getLoadingView() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The presenter has to exist before loadMedia just below and before initListeners, which
        // calls it as well.
        presenter=new ProfileEditPresenter(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        presenter.loadMedia();
        // Posts message 1 (incoming popup) when DateUtils.isRecentYejiao() returns true and
        // message 2 (stop the ringtone) when it returns false; the handler runs the message after
        // initView returns.
        if (DateUtils.isRecentYejiao()){
            messageHandler.sendEmptyMessage(1);
        }else if (!DateUtils.isRecentYejiao()){
            messageHandler.sendEmptyMessage(2);
        }
        // The gender label starts from the stored preference; setMale overwrites it if the
        // presenter later delivers loaded data.
        if (UserPreference.isMale()) {
            editInfoTvGender.setText("男");
        } else {
            editInfoTvGender.setText("女");
        }
        // The arrays are built from the bound fields, so they must be filled after binding;
        // showPhotos and loadUserInfo index into both by slot.
        photoViews = new ImageView[]{editInfoPhoto1, editInfoPhoto2, editInfoPhoto3, editInfoPhoto4, editInfoPhoto5, editInfoPhoto6};
        photoDeleteViews = new ImageView[]{editInfoPhotoDetele1, editInfoPhotoDetele2, editInfoPhotoDetele3, editInfoPhotoDetele4, editInfoPhotoDetele5, editInfoPhotoDetele6};
        // Tapping the toolbar's right text starts the same save that the back button does.
        toolbarLayout.setOnButtonClickListener(new ToolbarLayout.NoOpButtonListener() {
            @Override
            public void onRightTextClick() {
                presenter.saveUserInfo();
            }
        });
    }
    /**
     * Handler tied to the thread that creates the activity: what 0 is ignored, 1 opens the base
     * class's incoming popup with true, and 2 stops the shared RingtonePlayer.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
                case 0:
                    break;
                case 1:
                    showIncomingPopup(true);
                    break;
                case 2:
                    RingtonePlayer.getInstance().stop();
                    break;
            }
        }
    };
    @Override
    protected void initListeners() {
        // The introduction is only cached through setIntroduction and returned unchanged on save
        // through getOwnWords.
        presenter.loadIntroduction();
        presenter.loadUserInfo();
    }
    @Override
    public void showError(String message) {

    }

    @Override
    public void showMessage(String message) {
        SnackbarUtils.showSnackbar(mLlRoot, message);
    }

    @Override
    public void showLoadingDialog() {
        // Replaces the tracked dialog; the same fixed message is shown for saves, uploads and
        // deletes.
        loadingDialog =  DialogLoading.create(this).setMessage("资料保存中...").showDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        // Resetting the field after dismissing turns repeated calls into no-ops, which matters
        // when a callback and a following reload both try to end the same operation.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
    @Override
    public void onSaveFinished() {
        // Progress is stored only when at least one photo item is loaded; otherwise the stored
        // value is left unchanged. The score is 10 per item plus 30, plus 10 when a constellation
        // is shown. For example, 3 items and a sign give 3*10+30+10 = 70. Every item in the list
        // counts, including the avatar entry and any beyond the six visible slots.
        if (photos!=null&&!photos.isEmpty()) {
            int progress = photos.size() * 10 + 30;
            String constellation = editInfoTvConstellation.getText().toString();
            if (!TextUtils.isEmpty(constellation)) {
                progress += 10;
            }
            UserPreference.setInfoProgress(progress);
        }
        // finish() runs whether or not progress was stored; within this class it is the only call
        // that closes the screen.
        finish();
    }
    @Override
    public String getCityName() {
        return null;
    }

    @Override
    public String getNickName() {
        // Returns the label text as shown; the nickname dialog writes only input that is not blank
        // after trimming.
        return editInfoTvNickname.getText().toString();
    }

    /**
     * This screen has no field for height, weight, job, relationship or city; they return null.
     */
    @Override
    public String getHeight() {
        return null;
    }

    @Override
    public String getWeight() {
        return null;
    }

    @Override
    public String getJob() {
        return null;
    }

    @Override
    public String getRelationshipId() {
        return null;
    }

    @Override
    public String getSign() {
        // The constellation label's text is what gets sent as the sign on save.
        return editInfoTvConstellation.getText().toString();
    }

    @Override
    public String getAge() {
        // Age is sent as the label text, which after using the picker is one of "18" to "65".
        return editInfoTvAge.getText().toString();
    }

    @Override
    public void setNickName(String nickname) {
        editInfoTvNickname.setText(nickname);
    }

    @Override
    public void setAge(String age) {
        editInfoTvAge.setText(age);
    }

    @Override
    public void setMale(boolean male) {
        editInfoTvGender.setText(male ? "男" : "女");
    }

    @Override
    public void setIntroduction(String introduction) {
        // No view shows the introduction; it is kept as loaded and sent back on save.
        this.introduction = introduction;
    }

    @Override
    public String getOwnWords() {
        return introduction;
    }

    @Override
    public void setSign(String constellation) {
        editInfoTvConstellation.setText(constellation);

    }

    @Override
    public void setSaveEnabled(boolean enable) {

    }

    @Override
    public void showPhotos(List<VideoOrImage> list) {
        // The list is stored before drawing so the delete handlers use the same indexes. Only the
        // first six items get a slot, and extra items stay in photos without being shown. Slots
        // past the end of the list keep whatever they showed before, so a caller that shrinks the
        // list must clear them itself, as loadUserInfo does.
        this.photos = list;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i < 6) {
                    // Each load picks its own placeholder and error icon from
                    // CommonUtils.randomPhotoIcon(), and the image comes from the item's bitmap
                    // url.
                    ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder()
                            .placeHolder(CommonUtils.randomPhotoIcon())
                            .error(CommonUtils.randomPhotoIcon())
                            .url(list.get(i).getBitmapUrl())
                            .imageView(photoViews[i]).build());
                    photoDeleteViews[i].setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void setMediaItems(List<VideoOrImage> list) {

    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType type) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void setParcelable(Parcelable parcel) {

    }

    /**
     * Back does not call super; it saves instead, and the screen then closes through
     * onSaveFinished.
     */
    @Override
    public void onBackPressed() {
        presenter.saveUserInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the @BindView fields and wires the @OnClick handler here; those fields
        // stay null until this call runs.
        ButterKnife.bind(this);
    }

    /**
     * Reached from messageHandler on message 1; it only delegates to the base class.
     */
    @Override protected void showIncomingPopup(boolean isLivestreaming) {
        super.showIncomingPopup(isLivestreaming);
    }

    /**
     * A single handler for the slot, field and delete clicks, switched on the view id.
     */
    @OnClick({R.id.edit_info_photo_1, R.id.edit_info_photo_2, R.id.edit_info_photo_3, R.id.edit_info_photo_4, R.id.edit_info_photo_5, R.id.edit_info_photo_6, R.id.edit_info_rl_nickname, R.id.edit_info_tv_nickname, R.id.edit_info_rl_age, R.id.edit_info_tv_age, R.id.edit_info_rl_constellation, R.id.edit_info_tv_constellation, R.id.edit_info_photo_detele_1, R.id.edit_info_photo_detele_2, R.id.edit_info_photo_detele_3, R.id.edit_info_photo_detele_4, R.id.edit_info_photo_detele_5, R.id.edit_info_photo_detele_6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only the first slot uploads with status true; slots 2 to 6 pass false.
            case R.id.edit_info_photo_1:
                uploadPhoto(editInfoPhoto1, editInfoPhotoDetele1, true);
                break;
            case R.id.edit_info_photo_2:
                uploadPhoto(editInfoPhoto2, editInfoPhotoDetele2, false);
                break;
            case R.id.edit_info_photo_3:
                uploadPhoto(editInfoPhoto3, editInfoPhotoDetele3, false);
                break;
            case R.id.edit_info_photo_4:
                uploadPhoto(editInfoPhoto4, editInfoPhotoDetele4, false);
                break;
            case R.id.edit_info_photo_5:
                uploadPhoto(editInfoPhoto5, editInfoPhotoDetele5, false);
                break;
            case R.id.edit_info_photo_6:
                uploadPhoto(editInfoPhoto6, editInfoPhotoDetele6, false);
                break;
            // The nickname row and its text open the same edit dialog. Confirm keeps the untrimmed
            // text but ignores input that trims to empty, so the old nickname stays.
            case R.id.edit_info_rl_nickname:
            case R.id.edit_info_tv_nickname:
                DoubleBtnDialogs.showEditDoubleBtnDialog(getSupportFragmentManager(),
                        context.getString(R.string.register_name),
                        context.getString(R.string.video_input_hint),
                        context.getString(R.string.setting_true),
                        context.getString(R.string.cancel), true, new EditDoubleBtnListener() {

                            @Override
                            public void onCancel(View view) {
                            }

                            @Override
                            public void onConfirm(View view, String text) {
                                if (!TextUtils.isEmpty(text.trim())) {
                                    editInfoTvNickname.setText(text);
                                }
                            }
                        });
                break;
            // The age row and its text share one picker, guarded by dialogReady.
            case R.id.edit_info_rl_age:
            case R.id.edit_info_tv_age:
                showAgeDialog();
                break;
            case R.id.edit_info_rl_constellation:
            case R.id.edit_info_tv_constellation:
                showConstellationDialog();
                break;
            // The first slot's delete icon opens the picker again with status false instead of
            // calling deletePhoto.
            case R.id.edit_info_photo_detele_1:
                uploadPhoto(editInfoPhoto1, editInfoPhotoDetele1, false);
                break;
            // Slot n maps to photos index n-1, so slot 2 uses photos.get(1). The size check skips
            // the delete when that index has no item. The slot is cleared locally at once, and
            // deletePhoto's reload later redraws every slot from the server.
            case R.id.edit_info_photo_detele_2:
                if (photos != null && photos.size() > 1) {
                    deletePhoto(photos.get(1).getGuid());
                    editInfoPhoto2.setImageDrawable(null);
                    editInfoPhoto2.setBackgroundResource(R.drawable.btn_add_photo_bg_shape);
                    editInfoPhotoDetele2.setVisibility(View.GONE);
                }
                break;
            case R.id.edit_info_photo_detele_3:
                if (photos != null && photos.size() > 2) {
                    deletePhoto(photos.get(2).getGuid());
                    editInfoPhoto3.setImageDrawable(null);
                    editInfoPhoto3.setBackgroundResource(R.drawable.btn_add_photo_bg_shape);
                    editInfoPhotoDetele3.setVisibility(View.GONE);
                }
                break;
            case R.id.edit_info_photo_detele_4:
                if (photos != null && photos.size() > 3) {
                    deletePhoto(photos.get(3).getGuid());
                    editInfoPhoto4.setImageDrawable(null);
                    editInfoPhoto4.setBackgroundResource(R.drawable.btn_add_photo_bg_shape);
                    editInfoPhotoDetele4.setVisibility(View.GONE);
                }
                break;
            case R.id.edit_info_photo_detele_5:
                if (photos != null && photos.size() > 4) {
                    deletePhoto(photos.get(4).getGuid());
                    editInfoPhoto5.setImageDrawable(null);
                    editInfoPhoto5.setBackgroundResource(R.drawable.btn_add_photo_bg_shape);
                    editInfoPhotoDetele5.setVisibility(View.GONE);
                }
                break;
            case R.id.edit_info_photo_detele_6:
                if (photos != null && photos.size() > 5) {
                    deletePhoto(photos.get(5).getGuid());
                    editInfoPhoto6.setImageDrawable(null);
                    editInfoPhoto6.setBackgroundResource(R.drawable.btn_add_photo_bg_shape);
                    editInfoPhotoDetele6.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Shows the loading dialog, then asks the server to delete the photo by its guid. A parsed
     * result triggers loadUserInfo, which dismisses the dialog on its own success path; the
     * raw-string callback just dismisses the dialog.
     */
    private void deletePhoto(String photoId) {
        showLoadingDialog();
        ServerApi.deletePhoto(photoId, new DataCallback<BaseModel>() {
            @Override public void onResult(BaseModel baseModel, boolean notModify) {
               loadUserInfo();
            }

            @Override public void onStringResult(String json, boolean notModify) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Rebuilds the photo list from getMyInfo. Entry 0 is the user base's middle icon url with no
     * guid, followed by each user photo's middle url with its guid, which gives the delete
     * handlers their offset of one. For example, an icon plus 2 photos gives 3 items in slots 1 to
     * 3, and slots 4 to 6 are reset.
     */
    private void loadUserInfo() {
        ServerApi.getMyInfo(new DataCallback<MyInfo>() {
            @Override public void onResult(MyInfo myInfo, boolean notModify) {
                if (myInfo != null) {
                    UserDetail userDetail = myInfo.getUserDetail();
                    if (userDetail != null) {
                        List<VideoOrImage> mList = new ArrayList<>();
                        UserBase userBase = userDetail.getUserBase();
                        if (userBase != null) {
                            VideoOrImage video = new VideoOrImage(userBase.getIconUrlMiddle(), false, null);
                            mList.add(video);
                        }
                        List<UserPhoto> userPhotos = userDetail.getUserPhotos();
                        if (userPhotos != null && userPhotos.size() > 0) {
                            for (UserPhoto userPhoto : userPhotos) {
                                VideoOrImage video = new VideoOrImage(userPhoto.getFileUrlMiddle(), false, null, userPhoto.getGuid());
                                mList.add(video);
                            }
                        }
                        // The dialog is dismissed here only when user detail is present; the
                        // raw-string callback below covers the other path.
                        dismissLoadingDialog();
                        showPhotos(mList);
                        // Clears slots from the list size up to six, back to the add-photo
                        // background with the delete icon hidden; a list of six or more items
                        // clears none.
                        for (int i = mList.size(); i < photoViews.length; i++) {
                            photoViews[i].setImageDrawable(null);
                            photoViews[i].setBackgroundResource(R.drawable.btn_add_photo_bg_shape);
                            photoDeleteViews[i].setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override public void onStringResult(String json, boolean notModify) {
                dismissLoadingDialog();
            }
        });
    }


    /**
     * Opens the photo picker for one slot; an empty path means nothing was picked and nothing
     * happens. Otherwise the file is uploaded with the given status flag, the returned middle-size
     * url is shown in the tapped slot with its delete icon, and user info is reloaded so photos
     * and every slot match the server.
     */
    public void uploadPhoto(ImageView photo, ImageView delete, boolean status) {
        PhotoSelectActivity.start2(context, new PhotoSelectActivity.OnPictureSelectedListener() {
            @Override
            public void onPictureSelected(String path) {
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                showLoadingDialog();
                ServerApi.uploadPhoto(new File(path), status, new DataCallback<UpLoadMyPhoto>() {
                    @Override
                    public void onResult(UpLoadMyPhoto upLoadMyPhoto, boolean notModify) {
                        dismissLoadingDialog();
                        if (upLoadMyPhoto != null) {
                            UserPhoto userPhoto = upLoadMyPhoto.getUserPhoto();
                            String orgUrl = userPhoto.getFileUrl();
                            String bigUrl = userPhoto.getFileUrlMiddle();
                            String id = userPhoto.getFile();

                            // Image loading errors are caught so the delete icon and the reload
                            // below still run.
                            try {
                                ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder()
                                        .placeHolder(CommonUtils.randomPhotoIcon())
                                        .error(CommonUtils.randomPhotoIcon())
                                        .url(bigUrl)
                                        .imageView(photo).build());
                            } catch (Exception e) {
                                // image load failures are ignored
                            }
                            delete.setVisibility(View.VISIBLE);
                            loadUserInfo();
                        }
                    }

                    @Override
                    public void onStringResult(String json, boolean notModify) {
                        dismissLoadingDialog();
                    }
                });
            }
        });
    }

    /**
     * Shared guard for the age and constellation pickers so a quick double tap cannot open two
     * dialogs. It is cleared when a picker opens and set again after 2000 ms or when the user
     * confirms.
     */
    private boolean dialogReady = true;

    /**
     * Shows a wheel picker for the age (18 to 65).
     **/
    private void showAgeDialog() {
        if (dialogReady) {
            dialogReady = false;
            // The timer re-arms the guard even after a cancel, since the cancel button does not
            // reset it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialogReady = true;
                }
            }, 2000);

            View view = getLayoutInflater().inflate(R.layout.dialog_select_age, null);
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            List<String> list = new ArrayList<>();
            final WheelView wheelView = (WheelView) (view.findViewById(R.id.dialog_age_wheelview));
            // i runs from 18 to 65 inclusive, giving 48 entries at indexes 0 to 47.
            for (int i = 18; i < 66; i++) {
                list.add(String.valueOf(i));
            }
            wheelView.setData(list);
            // With an age already shown, the wheel starts at index 6, i.e. "24" (18 + 6), whatever
            // that age is; with no age shown the wheel keeps its own default.
            if (!TextUtils.isEmpty(editInfoTvAge.getText().toString())) {
                wheelView.setDefaultIndex(6);
            }
            Button sure = (Button) view.findViewById(R.id.dialog_age_sure);
            Button cancel = (Button) view.findViewById(R.id.dialog_age_cancel);

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm writes the selected label and re-arms the guard at once instead of
                    // waiting for the timer.
                    editInfoTvAge.setText(wheelView.getSelectedText());
                    dialogReady = true;
                    dialog.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Window settings make the dialog full width, anchored to the bottom, with a
            // transparent background and the app's animation style; touches outside it do not
            // close it.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(R.color.transparency);
            window.setWindowAnimations(R.style.anim_style);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

    }

    /**
     * Shows a wheel picker for the constellation.
     */
    private void showConstellationDialog() {
        if (dialogReady) {
            dialogReady = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialogReady = true;
                }
            }, 2000);

            // Reuses the age dialog layout and its ids; only the wheel data and the target label
            // differ.
            View view = getLayoutInflater().inflate(R.layout.dialog_select_age, null);
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            final WheelView wheelView = (WheelView) (view.findViewById(R.id.dialog_age_wheelview));
            // Wheel entries come from ListLoader.loadList(); when a sign is already shown, index 6
            // starts the wheel on the seventh entry.
            wheelView.setData(ListLoader.loadList());
            if (!TextUtils.isEmpty(editInfoTvConstellation.getText().toString())) {
                wheelView.setDefaultIndex(6);
            }
            Button sure = (Button) view.findViewById(R.id.dialog_age_sure);
            Button cancel = (Button) view.findViewById(R.id.dialog_age_cancel);

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm writes the selected entry into the constellation label, which
                    // getSign later returns, and re-arms the guard.
                    editInfoTvConstellation.setText(wheelView.getSelectedText());
                    dialogReady = true;
                    dialog.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(R.color.transparency);
            window.setWindowAnimations(R.style.anim_style);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }
}
