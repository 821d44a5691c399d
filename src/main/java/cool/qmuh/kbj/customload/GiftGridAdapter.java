/*
 * Binds the gift rows of one gift page and marks the chosen gift through the row's selected state.
 * The chosen position is held here and applied each time a row binds.
 */
package cool.qmuh.kbj.customload;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.online.library.adapter.CommonRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;

import cool.app.R;
import cool.qmuh.kbj.data.model.DictPayGift;

/**
 * One page of the gift dialog: picture, name and price of each gift; the selected gift's row is
 * in the selected state.
 */
public class GiftGridAdapter extends CommonRecyclerViewAdapter {

    /**
     * -1 (or any position past the end, the dialog uses 100) selects nothing.
     */
    private int selectedPosition = -1;

    public GiftGridAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Only stores the position; rows change when they are next bound.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public void convert(Object item, int position, RecyclerViewHolder holder) {
        // Items must be DictPayGift; anything else fails this cast.
        DictPayGift gift = (DictPayGift) item;
        Glide.with(mContext).load(gift.getGiftUrl()).into((ImageView) holder.getView(R.id.dialog_gridview_item_iv));
        holder.setText(R.id.dialog_gridview_item_tv_name, gift.getGiftName());
        // The price is shown as its plain string form, with no currency or formatting.
        holder.setText(R.id.dialog_gridview_item_tv_price, String.valueOf(gift.getPrice()));
        // Set on every bind, so a recycled row that was selected is cleared again.
        holder.getConvertView().setSelected(position == selectedPosition);
    }
}
