/*
 * Wraps a CustomScaleDialog as a stackable panel with back and help icons, a logo, an underlined
 * top tip and a content area loaded by layout name. Setters store visibility, tip, cancel and
 * listener settings in fields. showDialog() creates the dialog, and its inflate callback reads
 * those fields, so they must be set before inflation. The dialog stack drives display through
 * showOnPush, hide and resume, and the back icon pops that stack. dismiss() closes the dialog and
 * empties the content container.
 */
package com.ralnenor.sdk.view;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.ScaleDialogBuilder;
import com.ralnenor.sdk.RalnenorSDK;
import com.ralnenor.sdk.R;
import com.ralnenor.sdk.util.ResourceUtil;
import popup.stack.DialogStack;
import popup.stack.StackableDialog;
import sdk.constant.ResourceIds;

/**
 * ScaleDialogPanel 通用缩放弹窗面板，带返回、帮助按钮、logo 和内容区域
 */
public class ScaleDialogPanel implements StackableDialog {
    private Activity activity;
    private CustomScaleDialog dialog; // 一个弹窗
    private BackCallback backCallback;
    protected ImageView backView;
    private ImageView logoView, helpView;
    private LinearLayout contentLayout;   // 内容
    /**
     * Both icons start hidden; the values are applied only in the inflate callback, so a change
     * after inflation has no effect until the layout is inflated again.
     */
    private int helpVisibility = View.GONE, backVisibility = View.GONE; // 默认隐藏
    private boolean cancelable = false;
    private String tipText;
    private int tipVisibility = View.GONE;
    private View.OnClickListener tipListener;
    private ScaleDialogBuilder.ContentViewListener contentListener;


    @Override
    public void showOnPush() {
        if (dialog != null) {
            dialog.showIn(activity);
        }
    }



    @Override
    public void hide() {
        // Skips the call when the dialog was never created or is already hidden.
        if (dialog != null && !dialog.isHidden()) {
            dialog.hideDialog();
        }
    }

    @Override
    public void resume() {
        if (dialog != null) {
            dialog.showDialog();
        }
    }

    public void setHelpVisibility(int helpVisibility) {
        this.helpVisibility = helpVisibility;
    }

    public void setBackVisibility(int backVisibility) {
        this.backVisibility = backVisibility;
    }

    /**
     * Does nothing before the layout has been inflated, since logoView is set only in the inflate
     * callback. Unless isRawName is true, the suffix follows the dialog's orientation, so "logo"
     * in portrait looks up "logo_portrait". A name with no drawable leaves the current background
     * in place.
     */
    public void setLogoBackground(String resName, boolean isRawName) {
        if (logoView == null) {
            return;
        }
        String logoName;
        if (isRawName) {
            logoName = resName;
        } else {
            logoName = dialog.orientation == Configuration.ORIENTATION_PORTRAIT
                    ? resName + "_portrait"
                    : resName + "_landscape";
        }
        // 根据名称设置 logo 背景资源
        int backRes = ResourceUtil.getDrawableRes(activity, logoName);
        if (backRes > 0)
            logoView.setBackgroundResource(backRes);
    }

    public void setBackCallback(BackCallback backCallback) {
        this.backCallback = backCallback;
    }

    /**
     * Calling this makes the tip visible; the text and listener are applied at the next inflation.
     */
    public void setTipTextAndListener(String text, View.OnClickListener listener) {
        tipVisibility = View.VISIBLE;
        tipText = text;
        tipListener = listener;
    }

    /**
     * 创建 Dialog, isRawName: resName 是否是真实的资源名称
     */
    public void showDialog(String resName, boolean isRawName) {
        // This only creates and configures the dialog. It appears on screen through showOnPush or
        // resume.
        this.dialog = CustomScaleDialog.create(activity, CustomScaleDialog.MODE_DEFAULT);
        this.dialog.setResourceName(ResourceIds.LayoutRes.commonDialog, false);
        this.dialog.setCancelable(cancelable);
        this.dialog.setTag(resName);
        this.dialog.setOnInflateListener(new CustomScaleDialog.OnInflateListener() {
            @Override
            public void onInflate(View root, int orientation) {
                backView = root.findViewById(R.id.iv_dialog_back);
                logoView = root.findViewById(R.id.iv_dialog_logo);
                helpView = root.findViewById(R.id.iv_dialog_help);

                backView.setVisibility(backVisibility);
                helpView.setVisibility(helpVisibility);

                contentLayout = root.findViewById(R.id.view_dialog_content);
                // 顶部提示文字
                TextView tipTextView = root.findViewById(R.id.tv_top_tip);
                tipTextView.setVisibility(tipVisibility);
                tipTextView.setText(tipText);
                // setFlags replaces every paint flag, so anti-aliasing has to be turned back on
                // after the underline is set.
                tipTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tipTextView.getPaint().setAntiAlias(true);
                tipTextView.setOnClickListener(tipListener);

                // 内容
                String contentName;
                // Same naming rule as setLogoBackground: the orientation picks a _portrait or
                // _landscape suffix unless the name is raw.
                if (isRawName) {
                    contentName = resName;
                } else {
                    contentName = dialog.orientation == Configuration.ORIENTATION_PORTRAIT
                            ? resName + "_portrait"
                            : resName + "_landscape";
                }
                int resId = ResourceUtil.getLayoutRes(activity, contentName);
                View contentView = LayoutInflater.from(activity).inflate(resId, null);

                if (contentView != null) {
                    contentLayout.addView(contentView);
                }
                // The listener gets the freshly inflated content view and the orientation, after a
                // non-null view has been added to the container.
                if (contentListener != null) {
                    contentListener.onViewCreated(contentView, orientation);
                }

                bindClickListeners();
            }
        });
    }

    private void bindClickListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared stack is popped before the back callback runs.
                DialogStack.getInstance().pop(activity);
                if (backCallback != null)
                    backCallback.onBack();
            }
        });

        helpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RalnenorSDK.getInstance().helper(null, null);
            }
        });
    }

    public void setContentListener(ScaleDialogBuilder.ContentViewListener contentListener) {
        this.contentListener = contentListener;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Removes the content view added during inflation, leaving the container empty.
        if (contentLayout != null) {
            contentLayout.removeAllViews();
        }
    }

    public interface BackCallback {
        void onBack();
    }

    public ScaleDialogPanel(Activity activity) {
        this.activity = activity;
    }
}
