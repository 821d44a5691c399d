package cool.qmuh.kbj.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixdadex.im.storage.impl.MessageStorageImpl;

import cool.app.R;
import cool.dating.common.DialogUtils;
import cool.qmuh.app.binding.MainActivityBinding;
import cool.qmuh.kbj.base.BaseApplication;
import cool.qmuh.kbj.data.model.SearchUser;
import cool.qmuh.kbj.data.model.Switch;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.event.RefreshUnreadMsgEvent;
import cool.qmuh.kbj.ui.follow.FollowFragment;
import cool.qmuh.kbj.ui.homepage.HomePagerAdapter;
import cool.qmuh.kbj.ui.homepage.HomepageFragment;
import cool.qmuh.kbj.ui.main.search.SearchContract;
import cool.qmuh.kbj.ui.main.searchpresenter.SearchPresenter;
import cool.qmuh.kbj.ui.message.MessageFragment;
import cool.qmuh.kbj.ui.personalcenter.PersonFragment;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主界面: 首页、消息、关注、我的 四个标签页
 * Extras: "isToFirstFragment" opens the home tab, "intoMessage" the message tab.
 */
@Route(path = "/home/main")
public class MainNewActivity extends FragmentActivity implements SearchContract.SearchView {

    /**
     * Tab clicks of activity_main_new (MainActivityBinding).
     */
    public interface TabSelector {
        void selectTab(int index);
    }

    private static final int TAB_HOME = 0;
    private static final int TAB_MESSAGE = 1;

    private MainActivityBinding binding;
    private MessageFragment messageFragment;
    private ImageView[] tabIcons;

    /**
     * The IM stored received messages: the badge and the conversation list follow.
     */
    private final BroadcastReceiver msgBoxReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUnreadBadge();
            if (messageFragment.getView() != null) {
                messageFragment.reloadList();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main_new);
        // A class can't implement its own nested interface, hence the method reference.
        binding.setTabListener(this::selectTab);
        // The binding's icon fields are named in another order than the views they hold.
        tabIcons = new ImageView[]{
                findViewById(R.id.iv_tab_home),
                findViewById(R.id.iv_tab_message),
                findViewById(R.id.iv_tab_follow),
                findViewById(R.id.iv_tab_person)};

        messageFragment = MessageFragment.newInstance();
        List<Fragment> fragments = Arrays.asList(HomepageFragment.newInstance(), messageFragment,
                FollowFragment.newInstance(), PersonFragment.newInstance());
        HomePagerAdapter adapter = new HomePagerAdapter(getSupportFragmentManager());
        adapter.setData(fragments, null);
        binding.viewPager.setAdapter(adapter);

        Intent intent = getIntent();
        if (intent.getBooleanExtra("intoMessage", false)) {
            selectTab(TAB_MESSAGE);
        } else {
            // also for "isToFirstFragment"
            selectTab(TAB_HOME);
        }

        // 已登录的用户: 开始收消息. After a registration CompleteInfoActivity has started it already;
        // the flag is the one it passes.
        if (BaseApplication.imClient == null && !TextUtils.isEmpty(UserPreference.getAccount())) {
            BaseApplication.initIM(true);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(msgBoxReceiver,
                new IntentFilter("im.room.intent.MsgBoxUpdate"));
        EventBus.getDefault().register(this);

        new SearchPresenter(this).loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Conversations read meanwhile lower the count.
        updateUnreadBadge();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(msgBoxReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Conversations read or deleted: the count follows.
     */
    @Subscribe
    public void onEvent(RefreshUnreadMsgEvent event) {
        updateUnreadBadge();
    }

    public void selectTab(int index) {
        binding.viewPager.setCurrentItem(index, false);
        for (int i = 0; i < tabIcons.length; i++) {
            tabIcons[i].setSelected(i == index);
        }
    }

    private void updateUnreadBadge() {
        String uid = UserPreference.getId();
        // The IM stores messages under the receiver's uid; without a user there are none.
        int unread = TextUtils.isEmpty(uid) ? 0 : new MessageStorageImpl().countUnreadMessagesByUser(uid);
        binding.unreadText.setText(String.valueOf(unread));
        binding.unreadText.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 热门用户: 一键打招呼
     */
    @Override
    public void showSearchUsers(List<SearchUser> users) {
        if (users != null && !users.isEmpty()) {
            DialogUtils.showSayHelloDialog(this, users);
        }
    }

    /**
     * The person tab saved the switches, the VIP service's phone number with them.
     */
    @Subscribe
    public void onEvent(Switch saved) {
        onVipActivated();
    }

    @Override
    public void onVipActivated() {
        // Posted: the presenter stores the VIP flag right after this call.
        binding.getRoot().post(() -> {
            if (messageFragment.getView() != null) {
                messageFragment.updateVipPhoneVisibility();
            }
        });
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void notify(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
