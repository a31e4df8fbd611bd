package ui.view;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * <p>描述：可获取View</p>
 */
public interface ViewProvider {

    /**
     * 获取view
     *
     * @return 返回view
     */
    @NonNull
    View getView();

}
