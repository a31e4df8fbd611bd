/*
 * Feeds rows holding an icon and a name taken from parallel arrays, where position i shows
 * icons[i] and names[i]. The item count comes from names when it is set, else from icons, else
 * stays 0. Optional weights, set before rows are built, resize the icon and label inside a
 * LinearLayout row. adjustTextSize is a separate step the caller runs on the filled parent: just
 * before the next draw it gives every label one shared pixel size and shrinks it so the longest
 * line fits.
 */
package ui.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnenor.sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带icon图标和名称的适配器
 */
public class IconTextAdapter extends BaseAdapter {

    /**
     * With both arrays given, count follows names, so icons must have at least that many entries
     * or getView fails on the last rows.
     */
    public int count;
    public String[] names;
    public int[] icons;
    public int layoutId;
    public int iconViewId;
    public int textViewId;
    public float textWeight = 0;
    public float iconWeight = 0;

    /**
     * 初始化
     *
     * @param context context
     * @param layout layoutId
     * @param names  string数组
     * @param icons  图标数组
     */
    public IconTextAdapter(Activity context, int layout, final String[] names, int[] icons) {
        this.layoutId = layout;
        this.names = names;
        this.icons = icons;
        if (names != null) {
            this.count = names.length;
        } else if (icons != null) {
            this.count = icons.length;
        }
        this.iconViewId = R.id.item_icon;
        this.textViewId = R.id.item_name;
    }

    public void setIconWeight(float iconWeight) {
        this.iconWeight = iconWeight;
    }

    /**
     * Copies the view's current params into LinearLayout params and changes only the weight, which
     * takes effect only when the view's parent is a LinearLayout.
     */
    public final void applyWeight(View view, float weight) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(view.getLayoutParams());
        params.weight = weight;
        view.setLayoutParams(params);
    }

    /**
     * 调整布局后的文字大小
     *
     * @param vg           父布局
     * @param canvasHeight 填充的总高度
     */
    public void adjustTextSize(final ViewGroup vg, final int canvasHeight) {
        // 在绘制之前调整textView的文字大小
        vg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed at once so the resize runs only on the first draw after this call.
                vg.getViewTreeObserver().removeOnPreDrawListener(this);
                // The first child's label is the measure for all; vg must already hold at least
                // one child built by getView, since the tag is cast to the holder.
                IconTextAdapter.IconTextViewHolder holder = (IconTextAdapter.IconTextViewHolder) vg.getChildAt(0).getTag();
                int textViewHeight = holder.text.getHeight();
                int textViewWidth = holder.text.getWidth();
                // 获取最长字符串
                String longestString = "";
                // Starting size in pixels is the label height divided by canvasHeight, times 0.75.
                float textSize = (float) textViewHeight / canvasHeight * 0.75f;
                List<TextView> textViews = new ArrayList<>();
                for (int i = 0; i < vg.getChildCount(); i++) {
                    IconTextAdapter.IconTextViewHolder viewHolder = (IconTextAdapter.IconTextViewHolder) vg.getChildAt(i).getTag();
                    String textViewString = viewHolder.text.getText().toString();
                    // Longest is judged by character count, per line, across all labels, not by
                    // measured width.
                    String[] lines = textViewString.split("\n");
                    for (String str : lines) {
                        if (str.length() > longestString.length()) {
                            longestString = str;
                        }
                    }
                    // Setting the size before measuring matters: the first label's paint then
                    // measures the longest line at the starting size.
                    viewHolder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    textViews.add(viewHolder.text);
                }
                // 判断长度
                float textWidth = holder.text.getPaint().measureText(longestString);
                boolean needSetTextSize = false;
                if (textWidth > textViewWidth) {
                    // Example: size 40, label width 300, longest line measuring 400 gives 40 × 300
                    // × 0.96 / 400 = 28.8, cut to 28 by the int cast.
                    textSize = (int) (textSize * textViewWidth * 0.96f / textWidth);
                    needSetTextSize = true;
                }
                if (needSetTextSize) {
                    for (TextView textView : textViews) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    }
                }
                // Returning true lets the pending draw go ahead with the new sizes.
                return true;
            }
        });
    }

    public void setTextWeight(float textWeight) {
        this.textWeight = textWeight;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the name or icon.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        IconTextAdapter.IconTextViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
            holder = new IconTextAdapter.IconTextViewHolder();
            holder.icon = view.findViewById(iconViewId);
            holder.text = view.findViewById(textViewId);
            // Weights are applied only when a row is inflated; zero keeps the layout's own params,
            // and later setter calls do not reach recycled rows.
            if (iconWeight != 0) {
                applyWeight(holder.icon, iconWeight);
            }
            if (textWeight != 0) {
                applyWeight(holder.text, textWeight);
            }
            view.setTag(holder);
        } else {
            holder = (IconTextAdapter.IconTextViewHolder) view.getTag();
        }
        // Either array may be null, in which case that part of the row stays as the layout defines
        // it.
        if (null != holder.icon && null != icons) {
            holder.icon.setImageResource(icons[position]);
        }
        if (null != holder.text && null != names) {
            holder.text.setText(names[position]);
        }
        return view;
    }

    public static class IconTextViewHolder {
        public ImageView icon;
        public TextView text;
    }
}
