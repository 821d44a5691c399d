/*
 * Shows the "match succeeded" screen: the matched user's name and avatar beside the current user's
 * avatar, with a button to start chatting and two ways to close. The matched user's data arrives
 * through setParcelable and is read by initView and the chat button, so neither does anything
 * useful if it never arrives. Each time initView runs it posts a MatcherEvent, which
 * MessageFragment subscribes to in order to refresh its match list.
 */
package cool.qmuh.kbj.ui.match;

import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.online.library.image.CropCircleTransformation;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.net.NetUtil;
import com.online.library.util.ActivityJumper;

import cool.app.R;
import cool.dating.common.CommonUtils;
import cool.qmuh.kbj.base.BaseAppCompatActivity;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.event.MatcherEvent;
import cool.qmuh.kbj.parcelable.ChatParcelable;
import cool.qmuh.kbj.parcelable.MatchParcelable;
import cool.app.ui.chat.ChatActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 恭喜配对成功弹框
 */
public class MatchActivity extends BaseAppCompatActivity {

    @BindView(R.id.tv_match_with)
    TextView tv_match_with;
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    @BindView(R.id.iv_match_mine)
    ImageView iv_match_mine;
    @BindView(R.id.iv_match_person)
    ImageView iv_match_person;
    @BindView(R.id.btn_match_chat)
    Button btn_match_chat;
    @BindView(R.id.rl_back_match)
    RelativeLayout rl_back_match;

    /**
     * Null until setParcelable runs; both places that read it check it first.
     */
    private MatchParcelable matchInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match;
    }

    @Override
    protected void setParcelable(Parcelable parcels) {
        // The cast assumes the parcel passed in is a MatchParcelable.
        matchInfo = (MatchParcelable) parcels;
    }

    @Override
    protected boolean useEventBus() {
        // This screen only posts to EventBus and never subscribes, so it needs no registration.
        return false;
    }

    @Override
    protected View getLoadingView() {
        return null;
    }

    @Override
    protected boolean useLoadingOverlay() {
        return false;
    }

    @Override
    protected void initView() {
        // Posted before the null check, so listeners refresh even when no match data arrived.
        EventBus.getDefault().post(new MatcherEvent());
        if (matchInfo != null) {
            tv_match_with.setText(getString(R.string.match_with_who, matchInfo.nickName));
            // The partner's avatar is cropped to a circle, with a circle icon shown while loading
            // and on failure.
            ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder()
                    .url(matchInfo.iconUrlMininum)
                    .transform(new CropCircleTransformation(context))
                    .placeHolder(CommonUtils.randomCircleIcon())
                    .error(CommonUtils.randomCircleIcon())
                    .imageView(iv_match_person).build()
            );
            // The user's own avatar comes from the stored small image URL, not the parcel, yet it
            // is only loaded when match data exists.
            ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder()
                    .url(UserPreference.getSmallImage())
                    .transform(new CropCircleTransformation(context))
                    .placeHolder(CommonUtils.randomCircleIcon())
                    .error(CommonUtils.randomCircleIcon())
                    .imageView(iv_match_mine).build()
            );
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void initData() {
        btn_match_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (matchInfo == null) {
                    return;
                }
                // ChatActivity receives a ChatParcelable built from the matched user's guid,
                // account, nickname and avatar URL.
                ActivityJumper.getInstance().startActivityWithDataAndFinish(context,
                        ChatActivity.class,
                        new ChatParcelable(matchInfo.guid, matchInfo.account, matchInfo.nickName, matchInfo.iconUrlMininum, 0));
            }
        });

        // The back area and the finish text both just close this screen.
        rl_back_match.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onNetworkChanged(NetUtil.NetType type) {

    }

}
