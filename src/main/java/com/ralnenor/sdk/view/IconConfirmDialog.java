/*
 * Shows a non-cancelable confirm dialog with an icon, title, content text and two buttons, built
 * on CustomScaleDialog. The constructor creates and configures the dialog at once. The inflate
 * callback then looks up the views and fills them from the iconName, title and content fields, so
 * the setters take effect only if called before that callback runs. Each button dismisses the
 * dialog first and then reports to the ConfirmListener, if one is set.
 */
package com.ralnenor.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnenor.sdk.R;
import com.ralnenor.sdk.util.ResourceUtil;
import com.ralnenor.sdk.util.StringUtil;
import sdk.constant.ResourceIds;

public class IconConfirmDialog {
    private Context context;
    private CustomScaleDialog dialog;
    private ImageView iconView;         // 图标
    private TextView contentView;       // 内容
    private TextView titleView;         // 标题
    private Button positiveButton;
    private TextView cancelView;

    private String iconName;            // 图标资源名称
    private String title;               // 标题
    private String content;             // 内容
    private ConfirmListener callback;

    /**
     * 构造
     */
    public IconConfirmDialog(Context context) {
        this.context = context;
        createDialog();
    }

    private void createDialog() {
        this.dialog = CustomScaleDialog.create(context, CustomScaleDialog.MODE_DEFAULT);
        this.dialog.setResourceName(ResourceIds.LayoutRes.commonScaleDialog, true);
        this.dialog.setCancelable(false);
        this.dialog.setOnInflateListener(new CustomScaleDialog.OnInflateListener() {
            @Override
            public void onInflate(View root, int orientation) {
                iconView = root.findViewById(R.id.iv_icon);
                titleView = root.findViewById(R.id.alertdialog_title_text);
                contentView = root.findViewById(R.id.tv_content);
                positiveButton = root.findViewById(R.id.btn_positive);
                cancelView = root.findViewById(R.id.btn_cancle);
                // common_scale_dialog keeps these views in a block the other panels leave hidden
                ((View) iconView.getParent()).setVisibility(View.VISIBLE);

                // Uses the fields as they stand now. The setters substitute defaults for empty
                // input, but a field whose setter was never called stays null.
                iconView.setImageResource(ResourceUtil.getDrawableRes(context, iconName));
                titleView.setText(title); // 标题
                contentView.setText(content);    // 内容

                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dismiss() comes before the callback in both buttons, so onConfirm and
                        // onCancel always run after the close request.
                        dismiss();
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                });
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if(callback != null) {
                            callback.onCancel();
                        }
                    }
                });
            }
        });
    }

    public void show() {
        if (dialog != null) {
            // The context must be an Activity here; any other Context makes this cast throw
            // ClassCastException.
            dialog.showIn((Activity) context);
        }
    }

    public void setContent(String content) {
        // Null or empty content is replaced by a fixed placeholder text.
        this.content = StringUtil.isEmpty(content) ? "无内容" : content;
    }

    public void setTitle(String title) {
        // Null or empty input is replaced by a fixed default title.
        this.title = StringUtil.isEmpty(title) ? "提示" : title;
    }

    public void dismiss() {
        // 关闭弹窗
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setCallback(ConfirmListener callback) {
        this.callback = callback;
    }

    public void setIconName(String iconName) {
        // An empty name falls back to the permission phone icon resource name.
        this.iconName = StringUtil.isEmpty(iconName) ? ResourceIds.ImageRes.permissionPhoneIcon : iconName;
    }

    public interface ConfirmListener {
        void onConfirm();
        void onCancel();
    }
}
