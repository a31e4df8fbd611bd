/*
 * Collects a scaled dialog's settings in fields: the title, submit text and tip, the visibilities
 * and click listeners of the back, close, help and bind-account controls, optional size ratios,
 * and the content and bottom layouts. show creates the CustomScaleDialog and registers an inflate
 * callback that first binds the shared frame through bindViews and then adds the content layout
 * through inflateContent. Every setter must therefore run before that callback for its value to
 * reach the views. The StackableDialog methods resume, showOnPush, hide and dismiss act on the
 * dialog once show has created it.
 */
package app.dialog;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnenor.sdk.R;
import com.ralnenor.sdk.util.ResourceUtil;
import com.ralnenor.sdk.view.CustomScaleDialog;

import popup.stack.StackableDialog;
import sdk.constant.ResourceIds;

public class ScaleDialogBuilder implements StackableDialog {

    public Activity activity;
    public ImageView backImage;
    public ImageView closeImage;
    public ImageView helpImage;

    public CustomScaleDialog dialog;
    public BottomViewListener bottomListener;
    public ContentViewListener contentListener;

    public String title;

    public LinearLayout buttonLayout;
    public int backVisibility;
    public int closeVisibility;
    public int helpVisibility;
    public int viewVisibility;
    public int buttonLayoutVisibility;
    public int tipVisibility;
    public int bindVisibility;
    public TextView bindAccountText;
    public Button submitButton;
    public String dialogLayoutName;
    public String bottomLayoutName;
    public LinearLayout bottomLayout;
    public View.OnClickListener backClickListener;
    public View.OnClickListener closeClickListener;
    public View.OnClickListener helpClickListener;
    public View.OnClickListener submitClickListener;
    public View.OnClickListener bindClickListener;
    public View.OnClickListener tipClickListener;
    public LinearLayout contentLayout;
    public String submitText;
    public String layoutName;
    public String tipText;
    /**
     * Set by setScale; show passes the four ratios to the dialog only when this is true.
     */
    public boolean hasScale;
    public float pivotX;
    public float pivotY;
    public float widthScale;
    public float heightScale;
    /**
     * When true the content layout name is used as given; when false inflateContent appends an
     * orientation suffix.
     */
    public boolean exactLayout;

    public ScaleDialogBuilder(Activity activity) {
        // show applies these ratios only when hasScale is set, and setScale, which sets it, also
        // overwrites all four values.
        this.widthScale = 0.85f;
        this.heightScale = -1f;
        this.pivotX = 0.5f;
        this.pivotY = -1f;

        // Every optional control starts hidden except the button row, so a caller opts each one in
        // through its setter.
        this.backVisibility = View.GONE;
        this.closeVisibility = View.GONE;
        this.helpVisibility = View.GONE;
        this.viewVisibility = View.GONE;
        this.buttonLayoutVisibility = View.VISIBLE;
        this.tipVisibility = View.GONE;
        this.bindVisibility = View.GONE;

        this.activity = activity;
        this.submitText = "";
        // Starts true, but show overwrites it with its own argument.
        this.exactLayout = true;

        hasScale = false;
    }

    /**
     * Marks the ratios as set so show applies them to the dialog.
     */
    public void setScale(float widthScale, float heightScale, float pivotX, float pivotY) {
        this.widthScale = widthScale;
        this.heightScale = heightScale;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        hasScale = true;
    }

    public void setButtonLayoutVisibility(int visibility) {
        this.buttonLayoutVisibility = visibility;
    }

    @Override
    public void resume() {
        // The dialog is null until show has run, so resuming before then does nothing.
        if (dialog != null) {
            dialog.showDialog();
        }
    }

    @Override
    public void showOnPush() {
        // Returns early if show was never called; otherwise the dialog is shown in the stored
        // activity.
        if (dialog == null) return;
        dialog.showIn(activity);
    }

    @Override
    public void hide() {
        // Skips the call when the dialog is already hidden, so a second hide does not call
        // hideDialog again.
        if (dialog != null && !dialog.isHidden()) {
            dialog.hideDialog();
        }
    }

    public static interface BottomViewListener {

        void onViewCreated(View view);
    }

    public static interface ContentViewListener {

        void onViewCreated(View view, int orientation);
    }

    public void setBackButton(int visibility, View.OnClickListener listener) {
        this.backVisibility = visibility;
        this.backClickListener = listener;
    }

    @Override
    public void dismiss() {
        // Emptying the content and bottom containers removes the views added by inflateContent and
        // bindViews, so they are not kept in them after dismissal.
        if (dialog != null) dialog.dismiss();
        if (contentLayout != null) {
            contentLayout.removeAllViews();
        }
        if (bottomLayout != null) {
            bottomLayout.removeAllViews();
        }
    }

    /**
     * Stores into viewVisibility and dialogLayoutName; inflateContent takes its layout name from
     * layoutName, which show sets.
     */
    public void setContentLayout(int visibility, String layoutName) {
        this.viewVisibility = visibility;
        this.dialogLayoutName = layoutName;
    }

    public final void inflateContent(View dialogView, int orientation) {
        int layoutRes;
        // Example: layoutName "login" with exactLayout false loads "login_portrait" in portrait
        // and "login_landscape" in landscape.
        if (exactLayout) {
            layoutRes = ResourceUtil.getLayoutRes(activity, layoutName);
        } else {
            String resourceName = orientation == Configuration.ORIENTATION_PORTRAIT
                    ? layoutName + "_portrait"
                    : layoutName + "_landscape";
            layoutRes = ResourceUtil.getLayoutRes(activity, resourceName);
        }
        // Inflated without a parent, then attached to the frame's content container; the container
        // is kept in contentLayout so dismiss can clear it.
        View contentView = View.inflate(activity, layoutRes, null);
        contentLayout = dialogView.findViewById(R.id.view_dialog_content);
        if (contentView != null) {
            contentLayout.addView(contentView);
        }
        // The listener is called even when inflation returned null, so it must handle a null view.
        if (contentListener != null) {
            contentListener.onViewCreated(contentView, orientation);
        }
    }

    public void bindViews(View dialogView, Activity activity) {
        backImage = dialogView.findViewById(R.id.iv_dialog_back);
        closeImage = dialogView.findViewById(R.id.iv_dialog_close);
        helpImage = dialogView.findViewById(R.id.iv_dialog_help);
        buttonLayout = dialogView.findViewById(R.id.common_scale_btn_ly);
        TextView tvTop = dialogView.findViewById(R.id.tv_top_tip);
        tvTop.setVisibility(tipVisibility);
        tvTop.setText(tipText);
        // setFlags replaces all paint flags with the underline flag alone, so anti-aliasing has to
        // be re-enabled on the next line.
        tvTop.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvTop.getPaint().setAntiAlias(true);

        backImage.setVisibility(backVisibility);
        closeImage.setVisibility(closeVisibility);
        helpImage.setVisibility(helpVisibility);
        buttonLayout.setVisibility(buttonLayoutVisibility);

        TextView titleText = dialogView.findViewById(R.id.common_title);
        titleText.setText(title);
        submitButton = dialogView.findViewById(R.id.common_submit);
        submitButton.setText(submitText);
        bindAccountText = dialogView.findViewById(R.id.tv_bind_account);
        bindAccountText.setVisibility(bindVisibility);
        bindAccountText.setOnClickListener(bindClickListener);

        bottomLayout = dialogView.findViewById(R.id.common_bottom_view);
        // The bottom area is filled only when a name was set; otherwise its visibility is left as
        // the layout defines it.
        if (!TextUtils.isEmpty(bottomLayoutName)) {
            bottomLayout.setVisibility(View.VISIBLE);
            int bottomLayoutRes = ResourceUtil.getLayoutRes(activity, bottomLayoutName);
            View bottomView = View.inflate(activity, bottomLayoutRes, null);
            if (bottomView != null) {
                bottomLayout.addView(bottomView);
            }
            // Called only after a bottom layout was inflated, and it may receive null.
            if (bottomListener != null) {
                bottomListener.onViewCreated(bottomView);
            }
        }

        // Listeners are attached last; any that were never set are passed as null.
        backImage.setOnClickListener(backClickListener);
        closeImage.setOnClickListener(closeClickListener);
        helpImage.setOnClickListener(helpClickListener);
        submitButton.setOnClickListener(submitClickListener);
        tvTop.setOnClickListener(tipClickListener);
    }

    public void setBottomLayoutName(String layoutName) {
        this.bottomLayoutName = layoutName;
    }

    public void setSubmitButton(String text, View.OnClickListener listener) {
        this.submitText = text;
        this.submitClickListener = listener;
    }

    /**
     * Must run after the setters: the dialog is created here, and the inflate callback below reads
     * the stored fields.
     */
    public void show(String layoutName, boolean exactLayout) {
        this.layoutName = layoutName;
        this.exactLayout = exactLayout;
        dialog = CustomScaleDialog.create(activity, CustomScaleDialog.MODE_ALTERNATE);
        if (hasScale) {
            dialog.setSizeRatios(widthScale, heightScale, pivotX, pivotY);
        }
        dialog.setResourceName(ResourceIds.LayoutRes.commonScaleDialog, true);
        // Marked not cancelable, so closing goes through the controls wired above or through
        // dismiss.
        dialog.setCancelable(false);

        dialog.setOnInflateListener(new CustomScaleDialog.OnInflateListener() {
            @Override
            public void onInflate(View v, int orientation) {
                // bindViews runs first, so submitButton and the other frame fields are already
                // assigned when the content listener is called from inflateContent.
                bindViews(v, activity);
                inflateContent(v, orientation);
            }
        });
    }

    public void setBottomListener(ScaleDialogBuilder.BottomViewListener listener) {
        this.bottomListener = listener;
    }

    public void setContentListener(ScaleDialogBuilder.ContentViewListener listener) {
        this.contentListener = listener;
    }

    public void setBindAccount(int visibility, View.OnClickListener listener) {
        this.bindVisibility = visibility;
        this.bindClickListener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Setting a tip also makes the tip row visible.
     */
    public void setTipText(String text, View.OnClickListener listener) {
        this.tipVisibility = View.VISIBLE;
        this.tipText = text;
        this.tipClickListener = listener;
    }

    public void setCloseButton(int visibility, View.OnClickListener listener) {
        this.closeVisibility = visibility;
        this.closeClickListener = listener;
    }

    public void setHelpButton(int visibility, View.OnClickListener listener) {
        this.helpVisibility = visibility;
        this.helpClickListener = listener;
    }
}
