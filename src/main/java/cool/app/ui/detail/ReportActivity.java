/*
 * Lets the user report another user for one of four reasons. BaseAppCompatActivity.onCreate binds
 * the views and passes the launch ReportParcelable to setParcelable. It then calls initView and
 * initData, so the presenter exists and the rows are wired before any click arrives. Each reason
 * row sends its click to selectReason, which records reasonCode and redraws all four rows. The
 * submit button hands remoteUid and reasonCode to ReportPresenter.reportUser, and the presenter
 * answers through the ReportView methods this activity implements.
 */
package cool.app.ui.detail;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.online.library.net.NetUtil;

import cool.app.R;
import cool.qmuh.kbj.base.BaseAppCompatActivity;
import cool.qmuh.kbj.parcelable.ReportParcelable;
import cool.qmuh.kbj.ui.detail.contract.report.ReportView;
import cool.qmuh.kbj.ui.detail.presenter.ReportPresenter;
import cool.qmuh.kbj.view.ToolbarLayout;

/**
 * 举报页面: one of four reasons is picked, submit reports the user (ReportParcelable.remoteUid)
 * through ReportPresenter, which opens ReportSuccessActivity.
 */
public class ReportActivity extends BaseAppCompatActivity implements View.OnClickListener, ReportView {

    @BindView(R.id.activity_report_ll)
    LinearLayout ll_root;
    @BindView(R.id.toolbar_layout)
    ToolbarLayout toolbarLayout;
    @BindView(R.id.report_activity_ll_seqingdilu)
    LinearLayout ll_seqingdilu;
    @BindView(R.id.report_activity_tv_seqingdilu)
    TextView tv_seqingdilu;
    @BindView(R.id.report_activity_ll_weifabaoli)
    LinearLayout ll_weifabaoli;
    @BindView(R.id.report_activity_tv_weifabaoli)
    TextView tv_weifabaoli;
    @BindView(R.id.report_activity_ll_baokongxuexing)
    LinearLayout ll_baokongxuexing;
    @BindView(R.id.report_activity_tv_baokongxuexing)
    TextView tv_baokongxuexing;
    @BindView(R.id.report_activity_ll_zhengzhimingan)
    LinearLayout ll_zhengzhimingan;
    @BindView(R.id.report_activity_tv_zhengzhimingan)
    TextView tv_zhengzhimingan;
    @BindView(R.id.report_activity_btn_submit)
    Button btn_submit;

    private ReportPresenter presenter;
    /**
     * Stays null when the screen is opened without a Parcelable, because setParcelable then leaves
     * it untouched.
     */
    private String remoteUid;
    // reasonCode sent to space/report: 1 色情低俗, 2 违法暴力, 3 暴恐血腥, 4 政治敏感; null until one is picked
    private String reasonCode;

    @Override
    protected void setParcelable(Parcelable parcelable) {
        if (parcelable != null) {
            remoteUid = ((ReportParcelable) parcelable).remoteUid;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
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
    protected void initView() {
        // The presenter gets this activity as its ReportView, so it can call back through those
        // methods, getContext among them.
        presenter = new ReportPresenter(this);
        // Submit stays disabled until a reason is picked.
        btn_submit.setEnabled(false);
    }

    @Override
    protected void initData() {
        // Both initView and initData run in onCreate after ButterKnife has bound the fields, so
        // every row and the button are non-null when their listeners are attached.
        ll_seqingdilu.setOnClickListener(this);
        ll_weifabaoli.setOnClickListener(this);
        ll_baokongxuexing.setOnClickListener(this);
        ll_zhengzhimingan.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onClick(View v) {
        // Rows are told apart by view id; any other id falls through to default and does nothing.
        switch (v.getId()) {
            case R.id.report_activity_ll_seqingdilu:
                selectReason("1", tv_seqingdilu);
                break;
            case R.id.report_activity_ll_weifabaoli:
                selectReason("2", tv_weifabaoli);
                break;
            case R.id.report_activity_ll_baokongxuexing:
                selectReason("3", tv_baokongxuexing);
                break;
            case R.id.report_activity_ll_zhengzhimingan:
                selectReason("4", tv_zhengzhimingan);
                break;
            case R.id.report_activity_btn_submit:
                // Reachable only after selectReason has enabled the button, so reasonCode is one
                // of "1" to "4" here.
                presenter.reportUser(remoteUid, reasonCode);
                break;
            default:
                break;
        }
    }

    /**
     * Only one reason is selected at a time; the selected row shows the check mark.
     */
    private void selectReason(String code, TextView selected) {
        // Overwritten on every pick, so picking row 2 and then row 4 submits "4".
        reasonCode = code;
        // All four labels are visited on every pick, which clears the mark on the previously
        // picked row without having to remember which one it was.
        TextView[] reasons = {tv_seqingdilu, tv_weifabaoli, tv_baokongxuexing, tv_zhengzhimingan};
        for (TextView reason : reasons) {
            // An identity comparison with the clicked row's TextView decides the single selected
            // label; that label gets main_color and icon_selected, and the other three get
            // main_black and icon_un_selected.
            boolean isSelected = reason == selected;
            reason.setSelected(isSelected);
            reason.setTextColor(getResources().getColor(isSelected ? R.color.main_color : R.color.main_black));
            reason.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    isSelected ? R.drawable.icon_selected : R.drawable.icon_un_selected, 0);
        }
        // Once enabled, the button stays enabled; a later pick only changes reasonCode and the
        // marks.
        btn_submit.setEnabled(true);
    }

    @Override
    public Context getContext() {
        // context is the field BaseAppCompatActivity sets to this activity at the start of
        // onCreate.
        return context;
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType type) {

    }

    @Override
    protected void onNetDisconnected() {

    }
}
