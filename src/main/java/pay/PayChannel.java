/*
 * Contract every payment backend implements: pay starts a payment and reports through the
 * callback, while PayManager forwards activity results and resume events to the current channel.
 */
package pay;

import android.app.Activity;
import android.content.Intent;

import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.model.ChannelPayResult;
import com.ralnenor.sdk.model.PayModel;

public interface PayChannel {
    String onActivityResult(Activity context, int requestCode, int resultCode, Intent data);

    void onDestroy();
    void onResume();

    void pay(Activity context, PayModel payModel, Callable<ChannelPayResult> callFun);
}
