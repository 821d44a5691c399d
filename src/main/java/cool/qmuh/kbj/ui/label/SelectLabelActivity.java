package cool.qmuh.kbj.ui.label;

import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.online.library.net.NetUtil;
import com.online.library.util.ToastUtils;

import cool.app.R;
import cool.chat.helper.Navigator;
import cool.dating.common.AgoraManager;
import cool.qmuh.kbj.base.BaseAppCompatActivity;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择个性标签: 选 3 个 (the profile shows three), sent with uploadUserTags as names joined by ",",
 * then the main screen opens as after a log-in. uploadUserTags reports only a failure.
 */
@Route(path = "/user/select_label")
public class SelectLabelActivity extends BaseAppCompatActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    private static final int LABEL_COUNT = 3;

    private LinearLayout labelsLayout;
    private final List<CheckBox> labels = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_label;
    }

    @Override
    protected boolean useLoadingOverlay() {
        return false;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void setParcelable(Parcelable parcelable) {
        // opened without a Parcelable
    }

    @Override
    protected void initView() {
        labelsLayout = (LinearLayout) findViewById(R.id.select_label_list);
    }

    @Override
    protected void initData() {
        for (String name : getResources().getStringArray(R.array.personality_labels)) {
            CheckBox label = new CheckBox(context);
            label.setText(name);
            label.setTextSize(15);
            labelsLayout.addView(label);
            labels.add(label);
        }
    }

    @Override
    protected void initListeners() {
        for (CheckBox label : labels) {
            label.setOnCheckedChangeListener(this);
        }
        findViewById(R.id.select_label_sure).setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked && checkedNames().size() > LABEL_COUNT) {
            button.setChecked(false);
            ToastUtils.showToast(getString(R.string.select_label_count, LABEL_COUNT));
        }
    }

    @Override
    public void onClick(View v) {
        List<String> names = checkedNames();
        if (names.size() < LABEL_COUNT) {
            ToastUtils.showToast(getString(R.string.select_label_count, LABEL_COUNT));
            return;
        }
        ServerApi.uploadUserTags(TextUtils.join(",", names), new DataCallback<String>() {
            @Override
            public void onResult(String result, boolean offline) {
            }

            @Override
            public void onStringResult(String result, boolean offline) {
                ToastUtils.showToast(getString(R.string.tip_network_error));
            }
        });
        Navigator.navigateToHome();
        AgoraManager.getInstance().loginSignal();
        finish();
    }

    private List<String> checkedNames() {
        List<String> names = new ArrayList<>();
        for (CheckBox label : labels) {
            if (label.isChecked()) {
                names.add(label.getText().toString());
            }
        }
        return names;
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType type) {
    }

    @Override
    protected void onNetDisconnected() {
    }
}
