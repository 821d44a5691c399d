/*
 * Renders withdrawal records with the amount, formatted record time, and a status text chosen by
 * audit status: 1 is under review, 2 failed, 3 succeeded. Any other status value leaves the status
 * view's text as it was.
 */
package cool.qmuh.kbj.ui.pay.adapter;

import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.online.library.adapter.base.BaseQuickAdapter;
import com.online.library.adapter.base.BaseViewHolder;
import com.online.library.util.DateUtil;

import cool.app.R;
import cool.qmuh.kbj.data.model.WithdrawRecord;

public class WithdrawRecordAdapter extends BaseQuickAdapter<WithdrawRecord,BaseViewHolder> {

    public WithdrawRecordAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawRecord item) {
        bindRecord(helper, item);
    }

    protected void bindRecord(BaseViewHolder holder, WithdrawRecord item) {
        if (item != null) {
            holder.setText(R.id.withdraw_tv_money, String.valueOf(item.getWithdrawBeanAmount()));
            holder.setText(R.id.withdraw_tv_time, DateUtil.formatTime(item.getRecordTime()));

            // Fetched as a view so the switch below can set its text per status code.
            TextView tvState = holder.getView(R.id.withdraw_tv_state);
            switch (item.getAuditStatus()) {
                case 1:
                    //审核中
                    tvState.setText(mContext.getString(R.string.under_review));
                    break;
                case 2:
                    //审核失败
                    tvState.setText(mContext.getString(R.string.withdraw_fail));
                    break;
                case 3:
                    //提现成功
                    tvState.setText(mContext.getString(R.string.withdraw_success));
                    break;
            }

        }

    }
}
