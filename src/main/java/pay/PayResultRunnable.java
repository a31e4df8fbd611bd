/*
 * Posted to the UI thread by PayManager.notifyResult to end a payment: it dismisses the wait
 * dialog, clears inProgress and, when there is a message, shows the result dialog whose close
 * button runs PayDialogClickListener.
 */
package pay;

import android.text.TextUtils;

import app.payresult.PayResultDialog;
import com.ralnenor.sdk.util.DialogHelper;

public class PayResultRunnable implements Runnable {
    public final PayManager manager;
    public final String message;
    public final boolean success;

    public PayResultRunnable(PayManager manager, String msg, boolean isSuccess) {
        this.manager = manager;
        this.message = msg;
        this.success = isSuccess;
    }


    @Override
    public void run() {
        DialogHelper.dismissWaitDialog();
        manager.inProgress = false;

        // A null or empty message stops here, so no dialog appears and the callback is not called.
        if(TextUtils.isEmpty(message)) {
            return;
        }

        manager.payDialog = new PayResultDialog(manager.activity).setResult(success, message).setCloseListener(new PayDialogClickListener(this)).show();
        manager.payDialog.reshow();
    }
}
