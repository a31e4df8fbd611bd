package titlebar;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * Watches the page layout for the soft keyboard: when the keyboard covers more than a quarter of
 * the window the listener hears onHide with the covered height, and onShow when it goes away.
 */
public class TitleBarHelper {

    public RelativeLayout layout;
    public Activity activity;
    public TitleBarListener listener;
    public boolean keyboardShown = false;

    public interface TitleBarListener {
        void onShow();

        void onHide(int keyboardHeight);
    }

    public TitleBarHelper(RelativeLayout layout, Activity activity) {
        this.layout = layout;
        this.activity = activity;
        if (layout != null) {
            layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    onLayoutChanged();
                }
            });
        }
    }

    public void setListener(TitleBarListener listener) {
        this.listener = listener;
    }

    public final void onLayoutChanged() {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int covered = root.getHeight() - visible.bottom;
        boolean shown = covered > root.getHeight() / 4;
        if (shown == keyboardShown) {
            return;
        }
        keyboardShown = shown;
        if (listener == null) {
            return;
        }
        if (shown) {
            listener.onHide(covered);
        } else {
            listener.onShow();
        }
    }
}
