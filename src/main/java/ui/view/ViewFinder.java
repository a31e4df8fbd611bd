/*
 * Static helper that searches the subtrees below a root view for a view id.
 */
package ui.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/**
 * <p>描述：查找View工具类</p>
 */
public class ViewFinder {

    private ViewFinder() {}

    /**
     * 在各个子View的树结构里面进行findViewById操作，返回第一个被发现的View
     *
     * @param rootView 根布局
     * @param id id
     * @param <T> 类型
     * @return 返回第一个被发现的View
     */
    @Nullable
    public static <T extends View> T findViewRecursive(View rootView, @IdRes int id) {
        // A null root or one that is not a ViewGroup returns null; the root's own id is never
        // matched, since only children are searched.
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }

        ViewGroup parent = (ViewGroup) rootView;
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            // findViewById checks each child and its whole subtree, so the first child in order
            // whose subtree holds the id wins.
            T firstMatch = parent.getChildAt(i).findViewById(id);
            if (firstMatch != null) {
                return firstMatch;
            }
        }
        return null;
    }

}
