/*
 * Binds purchase options (PayDict) into grid cells and keeps one cell selected at a time. A
 * parallel list, checkedItems, holds one flag per item and decides whether a cell gets the checked
 * or unchecked background. Tapping a cell clears every flag, sets its own, redraws all cells and
 * posts a RefreshDiamondEvent. MyDiamondActivity stores that option from the event for its pay
 * button. init stores the presenter and pay source that the activity passes in.
 */
package cool.qmuh.kbj.ui.pay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.online.library.adapter.CommonRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;

import cool.app.R;
import cool.qmuh.kbj.data.model.PayDict;
import cool.qmuh.kbj.event.RefreshDiamondEvent;
import cool.qmuh.kbj.ui.pay.presenter.PayPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DiamondAdapter extends CommonRecyclerViewAdapter {
    /**
     * Selection flags by position, one false per item; sized once in the constructor from the
     * initial data.
     */
    private ArrayList<Boolean> checkedItems;
    private PayPresenter presenter;
    private int paySource;

    public void init(PayPresenter presenter, int paySource) {
        this.presenter = presenter;
        this.paySource = paySource;
    }

    public DiamondAdapter(Context context, int layoutResId, List mData) {
        super(context, layoutResId, mData);
        checkedItems = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            checkedItems.add(false);
        }
    }

    @Override
    public void convert(Object item, int position, RecyclerViewHolder holder) {
        bindItem((PayDict) item, position, holder);
    }

    public void bindItem(PayDict payDict, int position, RecyclerViewHolder holder) {
        if (payDict == null) {
            return;
        }

        // Only items whose isvalid is the string "1" are shown; any other value, null included,
        // hides the cell and removes the item.
        if (!"1".equals(payDict.getIsvalid())) {
            holder.getConvertView().setVisibility(View.GONE);
            removeItem(position);
            return;
        }


        holder.setText(R.id.mydiamond_list_item_tv_diamond_num, payDict.getServiceName());
        // Shows the price as plain text, e.g. 30 becomes "30".
        holder.setText(R.id.mydiamond_list_item_btn_diamond_num, TextUtils.concat("", String.valueOf(payDict.getPrice())).toString());

        if (checkedItems.get(position))
            holder.setBackgroudResource(R.id.ll_item, R.drawable.dot_check);
        else
            holder.setBackgroudResource(R.id.ll_item, R.drawable.dot_uncheck);

        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting the tapped position leaves exactly one cell
                // checked.
                for (int i = 0; i < checkedItems.size(); i++) {
                    checkedItems.set(i, false);
                }
                checkedItems.set(position, true);
                notifyDataSetChanged();
                // Posted on the default EventBus; MyDiamondActivity copies this option's fields
                // for the pay button.
                EventBus.getDefault().post(new RefreshDiamondEvent(payDict));
            }
        });
    }
}
