/*
 * Close handler for the payment result dialog: it dismisses the dialog, reports the outcome held
 * by the PayResultRunnable to the manager's PayCallback, and finishes the payment activity.
 */
package pay;

import android.view.View;

import com.ralnenor.sdk.channel.UserManager;
import com.ralnenor.sdk.util.PrefsUtil;

public class PayDialogClickListener implements View.OnClickListener {

    public final PayResultRunnable resultRunnable;

    public PayDialogClickListener(PayResultRunnable payResultRunnable){
        resultRunnable = payResultRunnable;
    }

    @Override
    public void onClick(View v) {
        resultRunnable.manager.payDialog.dismiss();
        // With no callback registered the dialog closes but the activity stays open.
        if(resultRunnable.manager.callback == null){
            return;
        }
        // On success the chosen payment type id is stored through PrefsUtil under payWay_data for
        // the logged-in user's name.
        if(resultRunnable.success){
            PrefsUtil.putPrefTo(resultRunnable.manager.activity, "payWay_data", UserManager.getInstance().getLoginUser().getUserName(),
                    resultRunnable.manager.payType.getId());
            resultRunnable.manager.callback.onPaySuccess();
        }else {
            resultRunnable.manager.callback.onPayFail(resultRunnable.message);
        }
        resultRunnable.manager.activity.finish();
    }
}
