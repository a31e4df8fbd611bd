/*
 * Lists privacy permission models, showing for each an icon, name, description, a required or
 * optional tag and a selected or unselected background. The caller loads models with
 * setPermissions; tapping a row flips that model's choose flag and background in place, then calls
 * the optional callback with null, so the caller reads the new state back from the models, for
 * instance through getPermissions. The adapter keeps its own list, so later changes to the
 * caller's list do not alter the rows, though the models themselves are shared.
 */
package ui.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.model.PrivacyPermissionModel;
import com.ralnenor.sdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 隐私策略权限item
 */
public class PrivacyPermissionAdapter extends BaseAdapter {
    public Context context; // 上下文
    public List<PrivacyPermissionModel> permissions; // 权限列表
    public Callable callback; // 回调

    public PrivacyPermissionAdapter(Context context) {
        this.context = context;
        this.permissions = new ArrayList<>();
    }

    /**
     * 设置权限
     */
    public void setPermissions(List<PrivacyPermissionModel> permissions) {
        // A null argument is ignored and keeps the current rows; an empty list clears them.
        if (permissions != null) {
            this.permissions.clear();
            this.permissions.addAll(permissions);
            this.notifyDataSetChanged();
        }
    }

    /**
     * 获取权限
     */
    public List<PrivacyPermissionModel> getPermissions() {
        // Returns the adapter's live list, whose models carry the choose flags changed by taps.
        return permissions;
    }

    /**
     * 设置回调
     */
    public void setCallback(Callable callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // permissions is set in the constructor, so the null check matters only if the public
        // field is reassigned to null.
        return permissions == null ? 0 : permissions.size();
    }

    @Override
    public Object getItem(int position) {
        return permissions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PermissionViewHolder viewHolder;
        if (convertView == null) {
            // Orientation is checked only when a row is inflated; recycled rows keep the layout
            // they were built with.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(ResourceUtil.getLayoutRes(context, "privacy_permission_adapter"), parent, false);
            } else {
                convertView = LayoutInflater.from(parent.getContext()).inflate(ResourceUtil.getLayoutRes(context, "privacy_permission_adapter_landscape"), parent, false);
            }
            viewHolder = new PermissionViewHolder();
            // Ids and drawables are found by name through ResourceUtil at run time, so both
            // layouts must define these ids.
            viewHolder.container = convertView.findViewById(ResourceUtil.getIdRes(context, "rl_layout"));
            viewHolder.icon = convertView.findViewById(ResourceUtil.getIdRes(context, "iv_per"));
            viewHolder.nameView = convertView.findViewById(ResourceUtil.getIdRes(context, "tv_per_name"));
            viewHolder.flagView = convertView.findViewById(ResourceUtil.getIdRes(context, "tv_per_flag"));
            viewHolder.descView = convertView.findViewById(ResourceUtil.getIdRes(context, "tv_per_desc"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PermissionViewHolder) convertView.getTag();
        }
        final PrivacyPermissionModel permission = permissions.get(position);
        // A null model makes getView return null for that row.
        if (permission == null) {
            return null;
        }
        // 赋值
        viewHolder.icon.setImageResource(ResourceUtil.getResId(context, "drawable", permission.getmIcon()));
        viewHolder.nameView.setText(permission.getmPerName());
        viewHolder.descView.setText(permission.getmPerDesc());
        if (permission.isMust()) {
            viewHolder.flagView.setText("必须");
            viewHolder.flagView.setBackgroundResource(ResourceUtil.getResId(context, "drawable", "btn_bg_red_shape"));
        } else {
            viewHolder.flagView.setText("非必须");
            viewHolder.flagView.setBackgroundResource(ResourceUtil.getResId(context, "drawable", "btn_bg_gray_shape_c9c9c9"));
        }
        if (permission.isChoose()) {
            viewHolder.container.setBackgroundResource(ResourceUtil.getResId(context, "drawable", "privacy_permission_choose"));
        } else {
            viewHolder.container.setBackgroundResource(ResourceUtil.getResId(context, "drawable", "privacy_permission_cancle"));
        }
        // 点击
        final PermissionViewHolder finalViewHolder = viewHolder;
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The model holds the state: the tap reads its current flag, flips it and sets the
                // matching background directly, without notifyDataSetChanged.
                if (permission.isChoose()) {
                    finalViewHolder.container.setBackgroundResource(ResourceUtil.getResId(context, "drawable", "privacy_permission_cancle"));
                    permission.setChoose(false);
                } else {
                    finalViewHolder.container.setBackgroundResource(ResourceUtil.getResId(context, "drawable", "privacy_permission_choose"));
                    permission.setChoose(true);
                }
                if (callback != null) {
                    // The callback receives no data; it only signals that some choice changed.
                    callback.call(null);
                }
            }
        });
        return convertView;
    }

    public class PermissionViewHolder {
        public RelativeLayout container; // 容器
        public ImageView icon; // 图标
        public TextView nameView; // 名称
        public TextView flagView; // 必须选项
        public TextView descView; // 描述
    }
}
