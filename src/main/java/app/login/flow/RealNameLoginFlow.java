/*
 * Collects a real name and ID card number through a fragment dialog and sends them with the user's
 * uid and token for verification. The constructor without a listener leaves isAutoLogin false; the
 * one with a listener sets it, so success also triggers an automatic login. On a successful reply
 * a toast is shown, the dialog is dismissed and resultCallback, if set, receives the reply. On
 * failure the server message is shown and the dialog stays open.
 */
package app.login.flow;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.hjq.toast.ToastUtils;
import com.ralnenor.sdk.R;
import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.callback.IOnLoginListener;
import com.ralnenor.sdk.channel.UserManager;
import com.ralnenor.sdk.channel.ralnenor.service.CommonHttpService;
import com.ralnenor.sdk.model.NewBaseModel;
import com.ralnenor.sdk.model.UserModel;
import com.ralnenor.sdk.view.RealNameAuthorityDialog;

import sdk.constant.ApiCode;
import sdk.constant.ResourceIds;

/**
 * 实名登录流程 - 用于处理实名认证相关的登录逻辑
 */
public class RealNameLoginFlow extends LoginFlow {

    public boolean isAutoLogin;
    public IOnLoginListener onLoginListener;
    /** Gets the server's answer once the verification succeeds (realNameAuth's callback). */
    public Callable<NewBaseModel> resultCallback;
    
    public RealNameLoginFlow(Activity activity, UserModel userModel) {
        super(activity, userModel);
        this.isAutoLogin = false;
    }
    
    public RealNameLoginFlow(Activity activity, UserModel userModel, IOnLoginListener onLoginListener) {
        super(activity, userModel);
        this.onLoginListener = onLoginListener;
        this.isAutoLogin = true;
    }
    
    @Override
    public void init() {
        // 实名认证流程不需要特殊初始化
    }
    
    @Override
    public void start() {
        RealNameAuthorityDialog realNameAuthorityDialog = RealNameAuthorityDialog.create();
        // If the dialog cannot be created the flow ends here without telling the listener.
        if (realNameAuthorityDialog == null) {
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(realNameAuthorityDialog, ResourceIds.LayoutRes.layoutRealNameAuthority);
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, at the cost of the addition being lost if that state is restored.
        transaction.commitAllowingStateLoss();
        realNameAuthorityDialog.setListener(new RealNameAuthorityDialog.RealNameAuthorityListener() {
            @Override
            public void onCancel() {
                if (onLoginListener != null) {
                    // Cancelling reports a logout with a null argument only when a listener was
                    // supplied; a flow built without one does nothing on cancel.
                    onLoginListener.onLogout(null);
                }
            }

            @Override
            public void onSubmit(String name, String cardNum) {
                CommonHttpService.realNameAuth(activity, userModel.getUid(),
                        name, cardNum, userModel.getToken(), new Callable<NewBaseModel>() {
                    @Override
                    public void call(NewBaseModel baseModel) {
                        if (ApiCode.SUCCESS.getCode()  == baseModel.getCode()) {
                            // The automatic login starts before the toast, the dismissal and
                            // resultCallback, so resultCallback runs after it has been requested.
                            if (isAutoLogin) {
                                UserManager.getInstance().autoLogin(userModel);
                            }
                            ToastUtils.show(R.string.bindIdSuccessTip);

                            realNameAuthorityDialog.dismissAllowingStateLoss();
                            // resultCallback is read at reply time, so it may be assigned any time
                            // before the server answers.
                            if (resultCallback != null) {
                                resultCallback.call(baseModel);
                            }
                        } else {
                            ToastUtils.show(baseModel.getMessage());
                        }
                    }
                });
            }
        });
    }
}
