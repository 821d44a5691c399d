/*
 * Plays a single video, muted and looping, from a URL passed in through route parameters.
 * setupData asks Navigator to inject the autowired params. initView then checks those params and
 * configures the player, so the injection has to happen before initView runs. Network callbacks,
 * listeners and data loading are left empty.
 */
package cool.app.ui.detail;

import android.os.Parcelable;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.online.library.net.NetUtil;
import com.online.library.util.LogUtil;
import com.online.library.util.ToastUtils;

import cool.app.R;
import cool.qmuh.kbj.base.BaseFragmentActivity;
import cool.chat.helper.Navigator;
import cool.chat.helper.RouteParams;
import cool.qmuh.kbj.view.CustomVideoPlayer;

@Route(path = "/common/short_player")
public class ShortPlayActivity extends BaseFragmentActivity {
    @Autowired
    RouteParams.ShortVideoParams params;
    @BindView(R.id.video_player)
    CustomVideoPlayer videoPlayer;

    @Override
    protected void setupData(Parcelable args) {
        // This is where params is expected to be filled from the intent. If it is not filled,
        // initView takes its null branch.
        Navigator.inject(this);
    }

    @Override
    protected void initView() {
        // A null params means the route was opened without usable arguments. The user sees a toast
        // and the screen closes.
        if (params == null) {
            ToastUtils.showToast("参数错误！");
            finish();
            // finish() does not stop this method. Without the return, params.toString() below
            // would throw a NullPointerException.
            return;
        }
        LogUtil.log("视频参数：" + params.toString());
        videoPlayer.setLooping(true);
        videoPlayer.mute();
        // The source is set last, after looping and mute are configured on the player.
        videoPlayer.setVideoSource(params.videoUrl);
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_short_play;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected View getCustomView() {
        return null;
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType type) {

    }

    @Override
    protected void onNetDisconnected() {

    }
}
