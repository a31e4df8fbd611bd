/*
 * Dialog that, when first created, inflates a named layout resource into a full-size
 * SupportGrayFrameLayout, choosing a portrait or landscape variant by an orientation read from
 * SdkProperties at construction. The layout name, listener and back-key behaviour must be set
 * before the dialog is shown, because onCreate reads them then. Builder gathers settings in a
 * Params object, and create() pushes them into a new dialog through the static apply helpers.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ralnenor.sdk.DisplayCutoutHelper;
import com.ralnenor.sdk.R;
import com.ralnenor.sdk.util.DeviceInfo;
import com.ralnenor.sdk.util.NeLog;
import com.ralnenor.sdk.util.ResourceUtil;
import com.ralnenor.sdk.util.SdkProperties;
import com.ralnenor.sdk.util.StringUtil;
import com.ralnenor.sdk.view.SupportGrayFrameLayout;

/**
 * Dialog
 */
public class SdkDialog extends Dialog {
    public Context context;
    public String layoutName;
    public boolean exactName = false;
    public OnViewInflatedListener listener;
    /**
     * Holds Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE as set by initConfig; it
     * stays at its previous value, 0 on a new dialog, when the stored property matches neither.
     */
    public int orientation;
    /**
     * Layout inflated in onCreate, null before it runs; applyFullScreen pads it only when it is
     * non-null.
     */
    public View contentView;

    public SdkDialog(Context context) {
        super(context, R.style.CommonDialog);
        initConfig(context);
    }

    public SdkDialog(Context context, int themeResId) {
        super(context, themeResId);
        initConfig(context);
    }

    public SdkDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initConfig(context);
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * An empty property gives portrait; otherwise the string is accepted only when it equals the
     * decimal text of one of the two orientation constants, and that check also keeps parseInt
     * from throwing on any other text.
     */
    public final void initConfig(Context context) {
        this.context = context;
        String screenOrientation = SdkProperties.getString(SdkProperties.screenOrientationKey);
        if (StringUtil.isEmpty(screenOrientation)) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
        } else {
            if (screenOrientation.equalsIgnoreCase(String.valueOf(Configuration.ORIENTATION_PORTRAIT))
                    || screenOrientation.equalsIgnoreCase(String.valueOf(Configuration.ORIENTATION_LANDSCAPE))) {
                orientation = Integer.parseInt(screenOrientation);
            }
        }
    }

    public final void setLayoutName(String layoutName, boolean exactName) {
        this.exactName = exactName;
        this.layoutName = layoutName;
    }

    public final void setListener(OnViewInflatedListener listener) {
        this.listener = listener;
    }

    /**
     * With dismissOnBack false, outside touches no longer cancel and the key listener consumes the
     * back key by returning true; with true it returns false and leaves the key to the dialog's
     * normal back handling.
     */
    public final void setDismissOnBack(boolean dismissOnBack) {
        setCanceledOnTouchOutside(dismissOnBack);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return !dismissOnBack;
                }
                return false;
            }
        });
    }

    public void fullScreen() {
        applyFullScreen(true);
    }

    /**
     * Full Screen
     */
    public void applyFullScreen(boolean isAdjust) {
        if (contentView != null && isAdjust) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                contentView.setPadding(0, DeviceInfo.getStatusBarHeight(context), 0, 0);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                contentView.setPadding(DeviceInfo.getStatusBarHeight(context), 0, 0, 0);
            }
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The cutout mode exists from API 28; short-edges mode lets the window draw into the
        // display cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutoutHelper.setCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        }
        getWindow().setAttributes(lp);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With exactName the name is used as is; otherwise landscape appends "_landscape" and
        // every other orientation value, including 0, appends "_portrait", so "login" becomes
        // "login_landscape" or "login_portrait".
        String layoutString = exactName ? layoutName : (orientation == Configuration.ORIENTATION_LANDSCAPE ? layoutName + "_landscape" : layoutName + "_portrait");
        int layoutId = ResourceUtil.getLayoutRes(context, layoutString);
        NeLog.debug("com.ralnenor.sdk", layoutId + "" + layoutName + "_portrait");
        FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        SupportGrayFrameLayout container = new SupportGrayFrameLayout(context);
        container.setLayoutParams(parentParams);
        // Inflated with no parent, so the root's XML layout attributes are not applied; the
        // container gives it default FrameLayout parameters when it is added.
        contentView = View.inflate(context, layoutId, null);
        if (contentView != null) {
            container.addView(contentView);
        }
        // The listener runs after the view is inside the container but before setContentView, and
        // it receives the orientation used to pick the layout.
        if (listener != null) {
            listener.onInflated(contentView, orientation);
        }
        setContentView(container);
    }

    public interface OnViewInflatedListener {
        void onInflated(View view, int orientation);
    }

    public static class Params {
        public Context context;
        public String layoutName;
        public boolean exactName = false;
        public OnViewInflatedListener listener;
        public int orientation;
        public boolean cancelable;

        public Params(Context context) {
            this.context = context;
        }
    }

    public static class Builder {

        public final Params params;

        public Builder(Context context) {
            params = new Params(context);
        }

        /**
         * Sets the layout name. With exactName true the name is used as given, otherwise
         * "_portrait" or "_landscape" is appended according to the orientation.
         */
        public Builder setLayout(String layoutName, boolean exactName) {
            params.layoutName = layoutName;
            params.exactName = exactName;
            return this;
        }

        public Builder setListener(OnViewInflatedListener listener) {
            params.listener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        /**
         * Builds the dialog with the CommonDialog theme and applies the stored settings; nothing
         * is inflated until the dialog is shown. cancelable defaults to false, so a builder that
         * never calls setCancelable yields a dialog that ignores outside touches and consumes the
         * back key.
         */
        public SdkDialog create() {
            SdkDialog uiDialog = new SdkDialog(params.context);
            applyLayout(uiDialog, params.layoutName, params.exactName);
            applyListener(uiDialog, params.listener);
            applyDismissOnBack(uiDialog, params.cancelable);
            return uiDialog;
        }
    }

    /**
     * These static helpers forward to the matching instance setters; create() calls them in
     * layout, listener, back-key order.
     */
    public static void applyLayout(SdkDialog uiDialog, String layoutName, boolean exactName) {
        uiDialog.setLayoutName(layoutName, exactName);
    }

    public static void applyListener(SdkDialog uiDialog, OnViewInflatedListener onViewInflatedListener) {
        uiDialog.setListener(onViewInflatedListener);
    }

    public static void applyDismissOnBack(SdkDialog uiDialog, boolean dismissOnBack) {
        uiDialog.setDismissOnBack(dismissOnBack);
    }
}
