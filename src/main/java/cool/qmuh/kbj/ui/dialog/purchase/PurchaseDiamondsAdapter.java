package cool.qmuh.kbj.ui.dialog.purchase;

import android.content.Context;
import android.widget.RelativeLayout;

import com.online.library.adapter.CommonRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;

import cool.app.R;
import cool.qmuh.kbj.data.model.PayDict;

import java.util.List;

/**
 * Binds PayDict items into recycler rows, showing the name and price and highlighting one selected
 * row. Rows are filled only after enableSelection has been called, and setSelectedPosition chooses
 * which row gets the selected background.
 */
public class PurchaseDiamondsAdapter extends CommonRecyclerViewAdapter{

    private boolean selectionEnabled = false;
    /**
     * Defaults to 0, so once selection is enabled the first row is drawn as selected until another
     * position is set.
     */
    private int selectedPosition;

    public PurchaseDiamondsAdapter(Context context, int layoutId, List list) {
        super(context, layoutId, list);
    }

    public void enableSelection (){
        selectionEnabled = true;
    }

    @Override
    public void convert(Object item, int position, RecyclerViewHolder viewHolder) {
        // Every list item is cast to PayDict, so the list must hold only PayDict objects or
        // binding throws ClassCastException.
        bindItem((PayDict) item,position,viewHolder);
    }

    public void bindItem(final PayDict payDict, final int position, RecyclerViewHolder viewHolder) {
        if(selectionEnabled) {
            viewHolder.setText(R.id.dialog_purchase_diamonds_item_tv_diamonds, payDict.getServiceName());
            viewHolder.setText(R.id.dialog_purchase_diamonds_item_tv_money, payDict.getPrice() + "元");
            RelativeLayout rl = (RelativeLayout) viewHolder.getView(R.id.dialog_purchase_diamonds_item_rl_bg);
            // The background is reset to unselected first because row holders are reused, and a
            // recycled row could otherwise keep an old highlight.
            rl.setBackgroundResource(R.drawable.purchase_diamond_un_selected);
            if (selectedPosition == position) {
                rl.setBackgroundResource(R.drawable.purchase_diamond_selected);
            }
        }
    };

    /**
     * Only stores the index; rows already on screen keep their backgrounds until the adapter
     * rebinds them.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

}
