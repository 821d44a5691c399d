/*
 * Renders the selection bottom sheet: a data-binding layout with a title, a RecyclerView of items
 * and a cancel button, where each Item's text is drawn in its own colour. setItems must run before
 * any tap, because it supplies the dialog and listener that both click handlers use. Cancel only
 * dismisses. An item tap forwards the position to the listener and then dismisses, unless the
 * item's text is the camera label.
 */
package cool.qmuh.kbj.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.online.library.adapter.base.BaseQuickAdapter;
import com.online.library.adapter.base.BaseViewHolder;

import cool.app.R;
import cool.dating.common.ResUtils;
import cool.qmuh.app.binding.ListBindingBase;

import java.util.List;

public class DialogSelectContentView extends LinearLayout {
    private BottomSheetDialog dialog;
    private DialogInterface.OnClickListener listener;
    ListBindingBase binding;
    private ItemAdapter adapter;

    public DialogSelectContentView(Context context) {
        this(context, null);
    }

    public DialogSelectContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogSelectContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // attachToRoot is true, so the inflated layout becomes a child of this LinearLayout rather
        // than a separate view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_select_content, this, true);
        initViews();
    }

    private void initViews() {

        adapter = new ItemAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL));
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        binding.cancelButton.setOnClickListener(this::onCancelClick);

    }

    /**
     * position is the adapter index, which matches the index in the list given to setItems; with
     * no listener the tap does nothing, not even dismiss.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (listener != null) {
            // The listener runs before dismissal, so it still sees the dialog showing and can open
            // follow-up UI from it.
            listener.onClick(dialog, position);
            // The "take photo" item keeps the sheet open
            if (!"拍照".equals(this.adapter.getItem(position).text)){
                dialog.dismiss();
            }
        }
    }

    private void onCancelClick(View view) {
        // Closes the sheet without calling the listener; dialog is only set by setItems, so that
        // call has to come first.
        dialog.dismiss();
    }

    public void setTitle(String title) {
        // Both null and empty titles hide the title view, so callers can pass null for an untitled
        // sheet.
        if (!TextUtils.isEmpty(title)) {
            binding.titleText.setText(title);
            binding.titleText.setVisibility(VISIBLE);
        } else {
            binding.titleText.setVisibility(GONE);
        }
    }

    public void setItems(List<Item> items, BottomSheetDialog dialog, DialogInterface.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
        // The adapter shows this list as its data, so positions reported to the listener index
        // into the same list.
        adapter.setNewData(items);
    }

    public static class Item {
        public String text;
        /**
         * Resolved through ResUtils each time an Item is created; the two-argument constructor
         * then overwrites it with the caller's colour.
         */
        public int color = ResUtils.getColor(R.color.colorPrimary);

        public Item(String text) {
            this.text = text;
        }

        public Item(String text, int color) {
            this.text = text;
            this.color = color;
        }
    }

    /**
     * Binds every Item to the item_dialog row layout, setting both text and colour on the
     * tv_item_value view.
     */
    public static class ItemAdapter extends BaseQuickAdapter<Item, BaseViewHolder> {

        ItemAdapter() {
            super(R.layout.item_dialog);
        }


        protected void bindItem(BaseViewHolder helper, Item item) {
            helper.setText(R.id.tv_item_value, item.text);
            helper.setTextColor(R.id.tv_item_value, item.color);
        }

        @Override
        protected void convert(BaseViewHolder helper, Item item) {
            // convert is the adapter's per-row bind hook and simply delegates to bindItem.
            bindItem(helper, item);
        }
    }

}
