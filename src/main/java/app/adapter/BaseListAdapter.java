/*
 * Provides a list adapter with one row type over a List. getView asks ViewHolder.obtain for a
 * recycled or freshly inflated row, fetches the item at that position and hands both to the
 * subclass's bindItem, then returns the holder's root view. The list reference is stored as given,
 * so count and items follow whatever the caller does to it.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    public Context context;
    public List<T> items;
    public LayoutInflater inflater;
    public final int layoutRes;

    public BaseListAdapter(Context context, List<T> items, int layoutRes) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutRes = layoutRes;
    }

    /**
     * Reuse relies on every convertView having been built by ViewHolder, because obtain casts its
     * tag; mixing row layouts in one list would break that cast.
     */
    public final ViewHolder getHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.obtain(context, convertView, parent, layoutRes, position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = getHolder(position, convertView, parent);
        T bean = getItem(position);
        // Recycled rows still show the previous item, so bindItem must set every view it uses on
        // each call.
        bindItem(holder, bean);
        return holder.getItemView();
    }

    public abstract void bindItem(ViewHolder holder, T bean);
}
