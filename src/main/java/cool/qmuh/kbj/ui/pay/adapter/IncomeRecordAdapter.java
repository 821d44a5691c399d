/*
 * Renders income records with time, bean amount, and a source label chosen by the record's type
 * code. Types 1 to 4 give the message, video, gift and voice labels. A gift shows its cached
 * picture name and quantity when known. Any other type leaves the source label's text unchanged.
 */
package cool.qmuh.kbj.ui.pay.adapter;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.LayoutRes;

import com.online.library.adapter.base.BaseQuickAdapter;
import com.online.library.adapter.base.BaseViewHolder;
import com.online.library.util.DateUtil;

import cool.app.R;
import cool.qmuh.kbj.data.model.IncomeRecord;
import cool.qmuh.kbj.data.preference.GiftPreference;

public class IncomeRecordAdapter extends BaseQuickAdapter<IncomeRecord,BaseViewHolder> {

    public IncomeRecordAdapter(@LayoutRes int layoutResId){
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeRecord item) {
        bindRecord(helper, item);
    }

    protected void bindRecord(BaseViewHolder helper, IncomeRecord item) {

        if (item != null) {
            // Every bound record is logged at error level with the "incomerecord" tag.
            Log.e("incomerecord", item.toString());
            helper.setText(R.id.income_record_tv_time, DateUtil.formatTime(item.getAddTime()));
            helper.setText(R.id.income_record_tv_money, String.valueOf(item.getBeanAmount()));

            switch (item.getType()) {
                case 2:
                    //视频
                    helper.setText(R.id.income_record_tv_tujing, mContext.getString(R.string.video_video));
                    break;
                case 1:
                    //消息
                    helper.setText(R.id.income_record_tv_tujing, mContext.getString(R.string.tab_message));
                    break;
                case 3:
                    //礼物
                    if (!TextUtils.isEmpty(item.getGiftId()) && GiftPreference.getPicInfo(item.getGiftId()).getPicName() != null) {
                        helper.setText(R.id.income_record_tv_tujing, GiftPreference.getPicInfo(item.getGiftId()).getPicName()
                                + "*" + item.getQuantity());
                    } else {
                        helper.setText(R.id.income_record_tv_tujing, mContext.getString(R.string.gift));
                    }
                    break;
                case 4:
                    //语音
                    helper.setText(R.id.income_record_tv_tujing, mContext.getString(R.string.user_detail_voice));
                    break;
            }
        }

    }
}
