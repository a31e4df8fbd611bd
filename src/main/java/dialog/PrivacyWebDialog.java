/*
 * Shows the privacy policy or the user agreement in a full-screen web dialog. Which page and title
 * appear depends on type, and whether the agree and decline buttons or a back arrow appear depends
 * on mandatory. show sets type, mandatory and callback, then displays the dialog. When the layout
 * is inflated, bindView reads those fields to pick the page and the controls. The page can call
 * back through a JavaScript object to read the game, the permission groups and the channel, or to
 * switch pages in place. Results go to callback as "positive" or "cancel".
 */
package dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralnenor.sdk.R;
import com.ralnenor.sdk.SdkConfigManager;
import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.util.NeLog;
import com.ralnenor.sdk.util.PermissionUtils;
import com.ralnenor.sdk.util.ResourceUtil;
import com.ralnenor.sdk.util.SdkProperties;
import com.ralnenor.sdk.view.CustomAlertDialogBuilder;
import com.ralnenor.sdk.view.RalnenorWebView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import dialog.confirm.ConfirmDialogs;
import sdk.constant.ResourceIds;

public class PrivacyWebDialog{
    /**
     * Types 1 and 3 both load the privacy page. Type 3 also shows the revoke link. Type 2 loads
     * the user agreement, as does any other value, though only type 2 gets a title.
     */
    public static final int TYPE_PRIVACY=1;
    public static final int TYPE_PROTOCOL=2;
    public static final int TYPE_PRIVACY_SIMPLE=3;
    public SdkDialog dialog;
    public Activity activity;
    public RalnenorWebView webView;
    public LinearLayout buttonPanel;
    public ImageView backImage;
    /**
     * When true, the back arrow is hidden and the bottom buttons are shown, so the user must agree
     * or decline. When false, only the back arrow is offered.
     */
    public boolean mandatory=false;
    public int type=TYPE_PRIVACY;
    public String gameId;
    public String channelNo;
    public TextView titleText;
    /**
     * Receives "positive" after agreeing or "cancel" after a confirmed decline; it may be null.
     */
    public Callable callback;


    public PrivacyWebDialog(Activity activity) {
        this.activity = activity;
        channelNo=SdkProperties.getString(SdkProperties.channelTypeKey);
        gameId = SdkProperties.getString(SdkProperties.gameKey);
        this.dialog = new SdkDialog.Builder(activity)
                .setLayout(ResourceIds.LayoutRes.privacyPolicy, false)
                .setCancelable(false)
                .setListener(new SdkDialog.OnViewInflatedListener() {
                    @Override
                    public void onInflated(View view, int orientation) {
                        bindView(view,orientation);
                    }
                }).create();
    }


    /**
     * Loading about:blank and removing the child views stops the page after the dialog is
     * dismissed. Each step is guarded, so close is harmless before bindView runs.
     */
    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if(webView!=null){
            webView.loadUrl("about:blank");
            webView.removeAllViews();
        }
    }

    /**
     * 绑定视图
     *
     * @param view
     */
    public final void bindView(View view,int orientation) {
        // Most ids are resolved by name at run time, while rl_title is taken from R directly.
        final int res_id_webview= ResourceUtil.getResId(activity,"id","webview");
        final int res_id_title_text= ResourceUtil.getResId(activity,"id","title_text");
        final int res_id_back_image= ResourceUtil.getResId(activity,"id","back_image");
        final int res_id_button_panel= ResourceUtil.getResId(activity,"id","button_panel");
        final int res_id_tv_cancel= ResourceUtil.getResId(activity,"id","tv_cancel");
        titleText=view.findViewById(res_id_title_text);
        RelativeLayout rl_title = view.findViewById(R.id.rl_title);
        backImage = view.findViewById(res_id_back_image);
        webView = view.findViewById(res_id_webview);
        buttonPanel = view.findViewById(res_id_button_panel);//底部按钮
        TextView revokeText = view.findViewById(res_id_tv_cancel);
        // Hidden by default; only TYPE_PRIVACY_SIMPLE turns it back on below.
        revokeText.setVisibility(View.GONE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(new PrivacyWebJsInterface(activity), "jsObject");

        String url = "";
        String localFileName = "";
        if(this.type==PrivacyWebDialog.TYPE_PRIVACY||this.type==PrivacyWebDialog.TYPE_PRIVACY_SIMPLE){
            localFileName = "privacy.html";
            titleText.setText(R.string.title_privacy_text);
            if(this.type==TYPE_PRIVACY_SIMPLE){
                revokeText.setVisibility(View.VISIBLE);
            }
        }else{
            localFileName = "userLicense.html";
            if(this.type==PrivacyWebDialog.TYPE_PROTOCOL){
                titleText.setText(R.string.title_userLicense_text);
            }
        }

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // The packaged asset is the default. A files/html directory wins when it holds the file,
        // and then no game parameter is added. If that directory exists without the file, the
        // asset path is kept as it is. Only when the directory is missing is the asset checked:
        // the remote page is used if the asset is absent, otherwise the asset path gets ?game=
        // added.
        url = ResourceUtil.getAssetPath(activity, "html", localFileName,false);
        boolean loadRemoteUrl=false;
        final File privacyPath = activity.getFileStreamPath("html");
        if(privacyPath!=null&&privacyPath.exists()){
            String path=  privacyPath.getAbsolutePath();
            File privacyFile = new File(path+File.separator+localFileName);
            if(privacyFile.exists()){
                url="file://"+privacyFile.getAbsolutePath();
                NeLog.debug("com.ralnenor.sdk", "使用本地文件");
            }
        }else{
            // Example: no files/html directory and no privacy.html asset with type 1 gives the
            // remote privacy page with ?game= plus gameId, and loadRemoteUrl becomes true.
            if(!ResourceUtil.assetExists(activity,"html",localFileName)){
                loadRemoteUrl=true;
                if(this.type==PrivacyWebDialog.TYPE_PRIVACY||this.type==PrivacyWebDialog.TYPE_PRIVACY_SIMPLE){
                    url="https://static.vendor.example/sdk/privacy.html?game="+gameId;
                }else if(this.type==PrivacyWebDialog.TYPE_PROTOCOL){
                    url="https://static.vendor.example/sdk/userLicense.html?game="+gameId;
                }
            }else{
                url+="?game="+gameId; //本地文件追加游戏参数
            }
        }
        // Only the remote case hides the title bar and disables the cache, so a fresh copy loads
        // each time.
        if(loadRemoteUrl){ //加载远程地址时隐藏标题栏，不使用缓存
            rl_title.setVisibility(View.GONE);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        NeLog.debug("com.ralnenor.sdk","open url: " + url);
        webView.loadUrl(url);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setLongClickable(false);
        // Consuming every long press blocks text selection and the context menu inside the page.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        //取消按钮
        Button negativeButton=view.findViewById(ResourceUtil.getResId(activity,"id","btn_negative"));
        // Shows a non-cancelable confirmation. Its negative button closes the confirmation and
        // reports "cancel" but leaves this dialog open. Its positive button only closes the
        // confirmation.
        negativeButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                String remindText=ResourceUtil.getStringRes(activity,"remind_text");
                String cancelMsgText= ResourceUtil.getStringRes(activity,"cancel_privacy_policy_msg");
                String privacy_policy_negative= ResourceUtil.getStringRes(activity,"privacy_policy_negative");
                String privacy_policy_positive= ResourceUtil.getStringRes(activity,"privacy_policy_positive");
                final CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(activity);
                builder.setTitle(remindText);
                builder.setCancelable(false);
                builder.setMessage(cancelMsgText);
                builder.setNegativeButton(privacy_policy_negative,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        builder.dismiss();
                        if(callback!=null){
                            callback.call("cancel");
                        }
                    }
                });
                builder.setPositiveButton(privacy_policy_positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        builder.dismiss();
                    }
                });
                builder.build().show();
            }
        });
        //同意，强制同意
        Button btnPositive = view.findViewById(ResourceUtil.getResId(activity,"id","btn_positive"));
        // The dialog is closed before callback runs, so the callback sees it already dismissed.
        btnPositive.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                PrivacyWebDialog.this.close();
                if(callback!=null){
                    callback.call("positive");
                }
            }
        });

        revokeText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // After the user confirms, the process ends only if cancelPrivacyPolicy returns
                // true for the two given keys. Otherwise both dialogs stay open.
                ConfirmDialogs.showConfirmCancel(activity, ResourceUtil.getStringRes(activity,"revoke_privacy_policy_msg"), new Callable<CustomAlertDialogBuilder>() {
                    @Override
                    public void call(CustomAlertDialogBuilder builder ) {
                        if(SdkConfigManager.getInstance().cancelPrivacyPolicy(activity,"policy_exist_file_24", "policy_exist_type_24")){
                            dialog.dismiss();
                            builder.dismiss();
                            activity.finish();
                            System.exit(0);
                        }
                    }
                });
            }
        });
        // INVISIBLE keeps the back arrow's space in the title bar, while GONE removes the button
        // panel's space from the layout.
        if(mandatory){ //是否强制
            backImage.setVisibility(View.INVISIBLE);
            buttonPanel.setVisibility(View.VISIBLE);
        }else{
            backImage.setVisibility(View.VISIBLE);
            // Without mandatory, the back arrow is the only way to close the dialog. It calls
            // close and never invokes callback.
            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
            buttonPanel.setVisibility(View.GONE); //底部按钮
        }
    }

    /**
     * 展示
     *
     */
    public void show(boolean mandatory, int type, Callable callback){
        // All three fields are assigned before dialog.show(), because bindView reads type and
        // mandatory to choose the page and the controls.
        this.callback=callback;
        this.mandatory=mandatory;  //是否显示返回按钮
        this.type = type;
        dialog.show();
        dialog.fullScreen();
    }


    /**
     * Registered as "jsObject". Its methods are called by the page on a WebView background thread.
     */
    public class PrivacyWebJsInterface{
        public Activity activity;
        public PrivacyWebJsInterface(Activity activity) {
            this.activity=activity;
        }

        @JavascriptInterface
        public String getGame(){
            // Returns the game value held by SdkConfigManager, which is separate from the gameId
            // field read in the constructor.
            return SdkConfigManager.getInstance().getGame();
        }
        @JavascriptInterface
        public String getDgPermissions(){
            // Returns a JSON object with keys permissions, game and channelNo. Example:
            // {"permissions":"STORAGE,PHONE","game":"g1","channelNo":"c1"}.
            String permissions= PermissionUtils.getPermissionGroups(PrivacyWebDialog.this.activity);
            Map<String, String> result = new HashMap<>();
            result.put("permissions", permissions);
            result.put("game", gameId);
            result.put("channelNo", channelNo);
            return new Gson().toJson(result);
        }

        @JavascriptInterface
        public void toPrivacyPolicy(){
            // Switches the same WebView to the packaged privacy page with no game parameter, and
            // sets the matching title.
            if(webView!=null) {
                final String url = ResourceUtil.getAssetPath(activity, "html", "privacy.html",false);
                // Views may only be touched on the UI thread, so the title change, the load and
                // the listener change are posted there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleText.setText(R.string.title_privacy_text);
                        webView.loadUrl(url);
                        // Rebinding the back arrow makes it close the whole dialog rather than
                        // return to the previous page.
                        if(backImage!=null){
                            backImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PrivacyWebDialog.this.close();
                                }
                            });
                        }
                    }
                });
            }
        }

        @JavascriptInterface
        public void toProtocol(){
            if(webView!=null) {
                // Same flow as toPrivacyPolicy, but for the packaged user agreement page and its
                // title.
                final String url = ResourceUtil.getAssetPath(activity, "html", "userLicense.html",false);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleText.setText(R.string.title_userLicense_text);
                        webView.loadUrl(url);
                        if(backImage!=null){
                            backImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PrivacyWebDialog.this.close();
                                }
                            });
                        }
                    }
                });
            }
        }

    }

}
