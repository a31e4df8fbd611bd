/*
 * Binds each payment-type model to one row, showing its icon, its channel label, a recommend badge
 * and a checked or unchecked mark.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralnenor.sdk.R;
import com.ralnenor.sdk.model.TypeResModel;
import com.ralnenor.sdk.util.ResourceUtil;

import java.util.List;

public class TypeResAdapter extends BaseListAdapter<TypeResModel> {

    public TypeResAdapter(Context context, List<TypeResModel> items, int layoutRes) {
        super(context, items, layoutRes);
    }

    @Override
    public void bindItem(ViewHolder holder, TypeResModel bean) {
        holder.setImageRes(R.id.iv_icon, ResourceUtil.getDrawableRes(context, bean.getIconId()));
        // Channels that share a label, such as ids 1 and 3 in PayChannel, show identical text
        // here.
        holder.setText(R.id.tv_desc, bean.getPayChannel().getLabel());
        // Both the badge visibility and the check image are set in every case because rows are
        // recycled; GONE also removes the badge from layout.
        int recommendVal = bean.isRecommend() ? View.VISIBLE : View.GONE;
        holder.getView(R.id.iv_recommend).setVisibility(recommendVal);
        ImageView ivCheck = holder.getView(R.id.iv_check);
        int checkResId = bean.isChecked() ? R.drawable.ic_check_click
                : R.drawable.ic_check_normal;
        ivCheck.setImageResource(checkResId);
    }
}
