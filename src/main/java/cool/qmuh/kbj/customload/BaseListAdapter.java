/*
 * A list adapter over an owned ArrayList and one row layout. Rows are inflated once and then
 * reused, so subclasses only fill them in convert. setData and addData change the list and notify
 * in one step.
 */
package cool.qmuh.kbj.customload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over one item layout; subclasses fill an item in convert. getData is the live list:
 * change it, then call notifyDataSetChanged.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    private final LayoutInflater inflater;
    private final int layoutId;
    /**
     * An owned list: setData and addData copy the elements in, so later changes to the caller's
     * list are not seen.
     */
    private final List<T> data = new ArrayList<>();

    public BaseListAdapter(Context context, int layoutId) {
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    public List<T> getData() {
        return data;
    }

    // 替换全部数据
    public void setData(List<T> list) {
        data.clear();
        // A null list throws from addAll after the clear, which leaves the adapter empty without
        // notifying.
        data.addAll(list);
        notifyDataSetChanged();
    }

    // 追加数据(加载更多)
    public void addData(List<T> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row carries its ViewHolder as its tag, so inflation happens only for new
        // rows.
        ViewHolder holder = convertView == null
                ? new ViewHolder(inflater.inflate(layoutId, parent, false))
                : (ViewHolder) convertView.getTag();
        convert(position, holder, getItem(position));
        return holder.getConvertView();
    }

    protected abstract void convert(int position, ViewHolder viewHolder, T item);
}
