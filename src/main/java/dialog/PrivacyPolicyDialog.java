/*
 * Shows a non-cancelable privacy consent dialog made of a web page with the terms, a list or grid
 * of permission groups, and agree and decline buttons. When the layout is inflated, bindView runs
 * before bindButtons, because bindButtons attaches listeners to the views that bindView looks up.
 * bindView builds the permission models, sorts the required ones first and hands them to the
 * adapter, whose callback keeps the agree button disabled while any required group is unchosen.
 * Agreeing stores every choice in preferences and then notifies the ConfirmListener. Confirming a
 * decline finishes the Activity and ends the process. The context must be an Activity, since
 * several paths cast it.
 */
package dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnenor.sdk.R;
import com.ralnenor.sdk.SdkConfigManager;
import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.model.PrivacyPermissionModel;
import com.ralnenor.sdk.util.NeLog;
import com.ralnenor.sdk.util.PermissionUtils;
import com.ralnenor.sdk.util.PrefsUtil;
import com.ralnenor.sdk.util.ResourceUtil;
import com.ralnenor.sdk.util.SdkProperties;
import com.ralnenor.sdk.view.CustomAlertDialogBuilder;
import com.ralnenor.sdk.view.RalnenorWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import ui.adapter.PrivacyPermissionAdapter;
import dialog.confirm.ConfirmDialogs;
import sdk.constant.ResourceIds;

/**
 * 隐私协议弹框
 */

public class PrivacyPolicyDialog {
    public SdkDialog dialog;
    public RalnenorWebView webView;
    public Context context;
    public PrivacyPermissionAdapter adapter;
    public ListView listView;
    public GridView gridView;
    public TextView privacyText, protocolText;
    /**
     * Read once in the constructor and appended as the game query parameter to the page URL that
     * bindView loads.
     */
    public String gameId;
    /**
     * Called only after the agree button has saved the choices and dismissed the dialog; it may
     * stay null.
     */
    public ConfirmListener listener;
    public Button positiveButton,negativeButton;

    public PrivacyPolicyDialog(Context context) {
        this.context = context;
        gameId = SdkProperties.getString(SdkProperties.gameKey);
        // setCancelable(false) means back or outside taps cannot close the dialog, so the agree
        // and decline buttons are the only ways out.
        dialog = new SdkDialog.Builder(context)
                .setLayout(ResourceIds.LayoutRes.privacyPolicyTipDialog, false)
                .setCancelable(false)
                .setListener(new SdkDialog.OnViewInflatedListener() {
                    @Override
                    public void onInflated(View view, int orientation) {
                        // Order matters: bindButtons dereferences privacyText, protocolText and
                        // both buttons, which are only assigned inside bindView.
                        bindView(view,orientation);
                        bindButtons();
                    }
                }).create();
    }

    public PrivacyPolicyDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public final void bindButtons(){
        protocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click creates a fresh non-mandatory PrivacyWebDialog, so the terms open
                // with a back arrow and without agree or decline buttons.
                PrivacyWebDialog privacyWebDialog= new PrivacyWebDialog((Activity)context);
                privacyWebDialog.show(false, PrivacyWebDialog.TYPE_PROTOCOL,null);
            }
        });

        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyWebDialog privacyWebDialog= new PrivacyWebDialog((Activity)context);
                privacyWebDialog.show(false, PrivacyWebDialog.TYPE_PRIVACY,null);
            }
        });
        //同意
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choices are saved before dismissing, so the next time this dialog opens,
                // bindView reads the values the user just set.
                saveChoices();
                dialog.dismiss();
                if(listener!=null){
                    listener.onConfirm();
                }
            }
        });
        //取消
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The decline button does not close anything by itself; it only opens a two-button
                // confirmation built from string resources.
                ConfirmDialogs.showTwoButtons((Activity)context, ResourceUtil.getStringRes(context,"cancel_privacy_policy_msg"),
                        ResourceUtil.getStringRes(context,"privacy_policy_positive"),
                        ResourceUtil.getStringRes(context,"privacy_policy_negative"),
                        new Callable<CustomAlertDialogBuilder>() {
                            @Override
                            public void call(CustomAlertDialogBuilder builder) { //取消
                                // Closes only the confirmation, which leaves the privacy dialog
                                // open so the user can still agree.
                                builder.dismiss();
                            }
                        },
                        new Callable<CustomAlertDialogBuilder>() {
                            @Override
                            public void call(CustomAlertDialogBuilder builder) { //确定
                                // Both dialogs are dismissed before the Activity finishes, and
                                // System.exit then ends the whole process, so nothing after this
                                // call runs.
                                dialog.dismiss();
                                builder.dismiss();
                                ((Activity)context).finish();
                                System.exit(0);
                            }
                        });
            }
        });
    }
    /**
     * 绑定视图
     *
     * @param view
     */
    public final void bindView(View view, int orientation) {
        privacyText = view.findViewById(R.id.privacy_text);
        protocolText = view.findViewById(R.id.protocol_text);
        TextView tv_ji = view.findViewById(R.id.tv_ji);
        // Only the privacy link stays visible; the protocol link and the joining text between the
        // two links are hidden.
        protocolText.setVisibility(View.GONE);
        tv_ji.setVisibility(View.GONE);
        privacyText.setText("《示例用户隐私协议》");
        webView = view.findViewById(R.id.webview);
        positiveButton = view.findViewById(R.id.btn_positive);
        negativeButton = view.findViewById(R.id.btn_negative);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage must be on, because the page calls back through the object
        // registered below as "jsObject".
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(new PrivacyPolicyJsInterface((Activity) context), "jsObject");
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setLongClickable(false);
        // Returning true consumes every long press, so the page shows no selection or context
        // menu.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // The packaged asset page is the default. It is replaced when a files/html directory
        // exists: the copy there is used if present, otherwise the remote page. Every branch ends
        // with ?game= followed by gameId.
        String url = ResourceUtil.getAssetPath(context, "html", "protocolTips.html", false);
        final File privacyPath = context.getFileStreamPath("html");
        if (privacyPath != null && privacyPath.exists()) {
            String path = privacyPath.getAbsolutePath();
            File privacyFile = new File(path + File.separator + "protocolTips.html");
            if (privacyFile.exists()) {
                url = "file://" + privacyFile.getAbsolutePath()+"?game="+gameId;
                NeLog.debug("com.ralnenor.sdk", "使用本地文件");
            } else {
                url = "https://static.vendor.example/sdk/protocolTips.html?game="+gameId;
            }
        }else{
            url+="?game="+gameId; //本地文件追加游戏参数
        }
        NeLog.debug("com.ralnenor.sdk", url);
        webView.loadUrl(url);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);

        try {
            // Everything from here on is inside one try block. If any step throws, the stack trace
            // is printed and the list may stay empty, but the page load above has already started.
            Map<String, PrivacyPermissionModel> permissionMap = SdkConfigManager.getInstance().getPrivacyPermissionMap(context);
            String permissions = PermissionUtils.getPermissionGroups(context);
            NeLog.debug("com.ralnenor.sdk", "getDangerousPermissions：" + permissions);
            // Groups are matched exactly against the map keys, and a group missing from the map is
            // skipped. An empty permissions string splits into one empty key, which yields no row
            // unless the map has that key.
            String[] groups = permissions.split(",");
            final List<PrivacyPermissionModel> data = new ArrayList<>();
            for (String key : groups) {
                if (permissionMap.containsKey(key)) {
                    PrivacyPermissionModel item = permissionMap.get(key);
                    item.setKey(key);
                    boolean choose=false;
                    // STORAGE and PHONE, in any case, are always required and pre-chosen, so they
                    // can never block the agree button. Every other group starts from its saved
                    // preference, which defaults to false.
                    if(key.equalsIgnoreCase("STORAGE")||key.equalsIgnoreCase("PHONE")){
                        item.setMust(true);
                        choose=true;
                    }else{
                        item.setMust(false);
                        choose=(Boolean) PrefsUtil.getPref(context,item.getKey(),false);
                    }
                    item.setChoose(choose);
                    data.add(item);
                }
            }
            // Returns -1 whenever arg0 is required and 1 otherwise, which moves required groups
            // ahead. Example: STORAGE (required) against CAMERA gives -1, so STORAGE comes first.
            Collections.sort(data, new Comparator<PrivacyPermissionModel>(){
                public int compare(PrivacyPermissionModel arg0, PrivacyPermissionModel arg1) {
                    int result=-1;
                    if(!arg0.isMust()){
                        result=1;
                    }
                    return result;
                }
            });
            adapter = new PrivacyPermissionAdapter(context);
            // The list is filled only when the layout has an rl_per view. Portrait treats it as a
            // ListView; any other orientation treats it as a GridView laid out as a single row.
            if(view.findViewById(ResourceUtil.getResId(context, "id", "rl_per"))!=null){
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    listView = view.findViewById(ResourceUtil.getResId(context, "id", "rl_per"));
                    listView.setAdapter(adapter);
                } else {
                    gridView = view.findViewById(ResourceUtil.getResId(context, "id", "rl_per"));
                    int length = data.size();
                    DisplayMetrics dm = new DisplayMetrics();
                    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
                    float density = dm.density;
                    // One 350dp column plus 4dp per item, converted to pixels. Example: 3 items at
                    // density 2.0 give 3 × 354 × 2 = 2124 px of width, with a column width of 700
                    // px.
                    int gridviewWidth = (int) (length * (350 + 4) * density);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                    gridView.setLayoutParams(params);
                    gridView.setColumnWidth((int) (350 * density));
                    gridView.setHorizontalSpacing(2);
                    gridView.setStretchMode(GridView.NO_STRETCH);
                    // Setting the column count to the item count keeps every item in one row,
                    // which the parent can scroll sideways.
                    gridView.setNumColumns(length);
                    gridView.setHorizontalScrollBarEnabled(false);
                    gridView.setVerticalScrollBarEnabled(false);
                    gridView.setAdapter(adapter);
                }
            }
            // Runs whenever the adapter reports a change. It rescans every model and decides the
            // agree button's state from the current choices, not from the change itself.
            adapter.setCallback(new Callable() {
                @Override
                public void call(Object data) {
                    List<PrivacyPermissionModel> models= adapter.getPermissions();
                    for(PrivacyPermissionModel model:models){
                        // The first required group that is unchosen disables the button and
                        // returns early. The gray background is set only if the button was
                        // enabled, so repeated calls do not reset it.
                        if(model.isMust()&&!model.isChoose()){
                            if(positiveButton.isEnabled()){
                                positiveButton.setEnabled(false);
                                positiveButton.setBackgroundResource(ResourceUtil.getResId(context,"drawable","btn_bg_gray_shape_c9c9c9"));
                            }
                           return;
                        }
                    }
                    // Reached only when every required group is chosen, and the button is
                    // re-enabled with the blue background only if it was disabled.
                    if(!positiveButton.isEnabled()) {
                        positiveButton.setEnabled(true);
                        positiveButton.setBackgroundResource(ResourceUtil.getResId(context,"drawable","btn_bg_blue_shape"));
                    }
                }
            });
            // The callback is set before the data so that the adapter can report against the
            // models passed here.
            adapter.setPermissions(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores each choice under its group name, the same key bindView reads, so the next prompt
     * starts from these values.
     */
    public final void saveChoices(){
        // Required groups are stored as well, but bindView never reads them back, because it
        // forces them to true.
        List<PrivacyPermissionModel> models= adapter.getPermissions();
        for(PrivacyPermissionModel model:models){
            PrefsUtil.putPref(context,model.getKey(),model.isChoose());
        }
    }
    /**
     * 展示
     */
    public void show() {
        // fullScreen is called after show, on the dialog that is now displayed.
        if (dialog != null) {
            dialog.show();
            dialog.fullScreen();
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Exposed to the page as "jsObject". Its methods run on a WebView background thread, so each
     * one moves its UI work onto the UI thread.
     */
    public class PrivacyPolicyJsInterface {
        public Activity activity;

        public PrivacyPolicyJsInterface(Activity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void toPrivacy() {
            // When webView is null, meaning bindView never ran, the request is ignored.
            if (webView != null) {
                ResourceUtil.getAssetPath(activity, "html", "privacy.html",false);
                // Opens a new non-mandatory PrivacyWebDialog from the UI thread; the page itself
                // stays as it is.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PrivacyWebDialog privacyWebDialog=new PrivacyWebDialog((Activity)context);
                        privacyWebDialog.show(false, PrivacyWebDialog.TYPE_PRIVACY,null);
                    }
                });
            }
        }

        @JavascriptInterface
        public void toProtocol() {
            // Same path as toPrivacy, but the new dialog shows the user agreement type.
            if (webView != null) {
                ResourceUtil.getAssetPath(activity, "html", "userLicense.html",false);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PrivacyWebDialog privacyWebDialog = new PrivacyWebDialog((Activity)context);
                        privacyWebDialog.show(false, PrivacyWebDialog.TYPE_PROTOCOL,null);
                    }
                });
            }
        }

    }
}
