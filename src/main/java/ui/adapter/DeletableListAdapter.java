/*
 * Shows a list of strings in rows that each have a name label and a delete icon, built on
 * ArrayAdapter. getView binds each row's text and wires the icon to remove that row's string. When
 * editMode is set, the removal waits for a confirmation dialog; otherwise it happens on the tap.
 * After a removal the adapter refreshes itself and then informs the optional OnDeleteListener with
 * the removed string, so the listener always runs after the list has changed.
 */
package ui.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnenor.sdk.R;
import com.ralnenor.sdk.util.ResourceUtil;
import com.ralnenor.sdk.view.CustomAlertDialogBuilder;

import java.util.List;

import sdk.constant.ResourceIds;

public class DeletableListAdapter extends ArrayAdapter<String> {
    public Activity activity;
    public int textViewId;
    public int layoutId;
    public List<String> items;
    public OnDeleteListener deleteListener;
    public boolean editMode = false;

    /**
     * Fixed id looked up inside each inflated row; the layout given to the constructor must hold a
     * view with this id and one with textViewId, or getView fails when it binds the row.
     */
    public int deleteButtonId =
        R.id.user_del;

    /**
     * resource is the row layout inflated in getView and textViewId the label inside it; objects
     * is handed to ArrayAdapter and also kept as items, which getView reads by position.
     */
    public DeletableListAdapter(Activity context, int resource, int textViewId
        , List<String> objects) {
        super(context, resource, textViewId, objects);
        this.activity = context;
        this.textViewId = textViewId;
        this.layoutId = resource;
        this.items = objects;
    }

    public void setDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    /**
     * Removes the first entry equal to item through ArrayAdapter.remove, then redraws; with
     * duplicate names only one copy goes per call.
     */
    public void removeItem(String item) {
        this.remove(item);
        this.notifyDataSetChanged();
    }

    /**
     * 是否可以进行删除编辑页面
     * @param editMode editMode
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeleteItemViewHolder holder = null;
        if (null == convertView) {
            holder = new DeleteItemViewHolder();
            convertView = activity.getLayoutInflater().inflate(layoutId, null);
            holder.nameView = convertView.findViewById(textViewId);
            holder.deleteButton = convertView.findViewById(deleteButtonId);
            convertView.setTag(holder);
        } else {
            holder = (DeleteItemViewHolder) convertView.getTag();
        }
        // 设置值
        holder.nameView.setText(items.get(position));
        // The listener is replaced on every bind, so a recycled row deletes the entry it shows
        // now, not the one it showed before.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is read at tap time, from the position this row was last bound to.
                final String userName = items.get(position);
                // editMode is also read at tap time, so setEditMode affects rows already on screen
                // without a redraw.
                if (editMode) {
                    // 编辑状态，弹出二次确认框，确认后再进行删除
                    CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(activity);
                    builder.setTitle(ResourceUtil.getStringRes(activity, ResourceIds.StringRes.hintText));
                    builder.setMessage(ResourceUtil.getStringRes(activity, ResourceIds.StringRes.deleteMsg));
                    builder.setPositiveButton(ResourceUtil.getStringRes(activity, ResourceIds.StringRes.deleteText),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 删除选择项
                                    removeItem(userName);
                                    if (deleteListener != null) {
                                        deleteListener.onDelete(userName);
                                    }
                                }
                            });
                    builder.setNegativeButton(ResourceUtil.getStringRes(activity, ResourceIds.StringRes.cancelText),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            });
                    // Nothing is removed until the positive button runs; the negative button only
                    // closes the dialog.
                    builder.build().show();
                } else {
                    // 删除选择项
                    removeItem(userName);
                    if (deleteListener != null) {
                        deleteListener.onDelete(userName);
                    }
                }
            }
        });
        return convertView;
    }

    public interface OnDeleteListener {
        void onDelete(String username);
    }

    public static class DeleteItemViewHolder {
        public TextView nameView;
        public ImageView deleteButton;
    }
}
