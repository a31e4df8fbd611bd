/*
 * Runs one payment at a time through a lazily created singleton. startPayWithParams stores the
 * order map and callback and opens PayActivity; startPayWithChannel then resolves a PayChannel
 * through PayServiceFactory, sets inProgress and calls createOrder, which asks the server for an
 * order, copies order fields into the returned PayModel and hands it to the channel. Every outcome
 * funnels into notifyResult, which posts a PayResultRunnable to the UI thread. The public fields
 * are state shared with PayResultRunnable and PayDialogClickListener, and activity must be set
 * before notifyResult can deliver anything.
 */
package pay;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import app.payresult.PayResultDialog;
import com.ralnenor.sdk.R;
import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.channel.ralnenor.service.CommonHttpService;
import com.ralnenor.sdk.model.ChannelPayResult;
import com.ralnenor.sdk.model.NewBaseModel;
import com.ralnenor.sdk.model.PayModel;
import com.ralnenor.sdk.pay.activity.PayActivity;
import com.ralnenor.sdk.util.DeviceInfo;
import com.ralnenor.sdk.util.DialogHelper;
import com.ralnenor.sdk.util.ResourceUtil;
import com.ralnenor.sdk.view.CustomAlertDialogBuilder;
import dialog.confirm.ConfirmDialogs;
import sdk.constant.ApiCode;
import sdk.constant.ResourceIds;

import java.util.Map;

/**
 * 支付管理器
 */
public class PayManager {

    public static final String TAG = "d";

    /**
     * 单例模式
     */
    public volatile static PayManager instance = null;

    /**
     * Double-checked locking; because instance is volatile, a thread that sees it non-null also
     * sees a fully built PayManager.
     */
    public static PayManager getInstance() {

        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }

        return instance;
    }

    /**
     * Returns null while no channel is chosen, otherwise whatever string the channel derives from
     * the result.
     */
    public String handleActivityResult(PayActivity context, int requestCode, int resultCode, Intent data){
        if(channel != null){
           return channel.onActivityResult(context, requestCode, resultCode, data);
        }
        return null;
    }

    public PayResultDialog payDialog;
    /**
     * 订单信息
     */
    public Map<String, Object> params = null;
    /**
     * 支付结果回调
     */
    public PayCallback callback;

    /**
     * 支付通道
     */
    public PayChannel channel = null;
    public PayResultHandler resultHandler = null;

    public Activity activity;

    public boolean inProgress = false;//支付过程是否正在进行

    public boolean loading = false;

    public sdk.constant.PayChannel payType;

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
        if(channel != null){
            channel.onResume();
        }
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /**
     * Clears only inProgress; channel, params and callback stay as they were.
     */
    public void reset() {
        inProgress = false;
    }

    /**
     * 获取订单参数
     */
    public Map<String, Object> getOrderParams() {
        return params;
    }


    /**
     * 创建订单
     */
    public final void createOrder() {

        CommonHttpService.createPayOrder(activity, this.params, new Callable<NewBaseModel<PayModel>>() {

            @Override
            public void call(NewBaseModel<PayModel> newBaseModel) {
                // The server supplies the order number, which is also written back into params;
                // the display fields come from params through String.valueOf, so a missing key
                // becomes the text "null".
                if (ApiCode.SUCCESS.getCode() == newBaseModel.getCode()) {
                    PayModel payModel = newBaseModel.getData();
                    params.put("ralnenorNo", payModel.getRalnenorNo());
                    payModel.setMoney(String.valueOf(params.get("money")));
                    payModel.setGameName(String.valueOf(params.get("gameName")));
                    payModel.setGameArea(String.valueOf(params.get("gameArea")));
                    payModel.setChannelNo(String.valueOf(params.get("channelNo")));
                    payModel.setProductName(String.valueOf(params.get("productName")));
                    // This value was put into params by startPayWithChannel from payType.getId().
                    payModel.setChargeChannel((Integer) params.get("chargeChannel"));

                    // The channel reports asynchronously; its success flag and message go to
                    // notifyResult unchanged.
                    channel.pay(activity, payModel, new Callable<ChannelPayResult>() {
                        @Override
                        public void call(ChannelPayResult channelPayResult) {
                            notifyResult(channelPayResult.isSuccess(), channelPayResult.getMessage());
                        }
                    });


                } else if (ApiCode.CREATE_ORDER_AGE_LESS_THAN_EIGHT.getCode() == newBaseModel.getCode() ||
                        ApiCode.CREATE_ORDER_AGE_EIGHT_SIXTEEN.getCode() == newBaseModel.getCode() ||
                        ApiCode.CREATE_ORDER_AGE_SIXTEEN_EIGHTEEN.getCode() == newBaseModel.getCode()
                ) {

                    // For the three age-restriction codes a titled confirm dialog shows the server
                    // message; its callback calls notifyResult with an empty message, which only
                    // dismisses the wait dialog and clears inProgress, then reports failure with
                    // the code appended and finishes the activity.
                    ConfirmDialogs.showTitledMessage(
                            activity
                            , ResourceUtil.getStringRes(activity, ResourceIds.StringRes.wallowText)
                            , newBaseModel.getMessage()
                            , new Callable<CustomAlertDialogBuilder>() {
                                @Override
                                public void call(CustomAlertDialogBuilder customAlertDialogBuilder) {
                                    notifyResult(false, "");
                                    callback.onPayFail(ResourceUtil.getStringRes(activity, ResourceIds.StringRes.payFailMsg) + ":" + newBaseModel.getCode());

                                    activity.finish();
                                }
                            });

                } else {
                    // Any other code, for example 500, becomes the pay-fail text followed by
                    // ":500", shown in the result dialog.
                    notifyResult(false, ResourceUtil.getStringRes(activity, ResourceIds.StringRes.payFailMsg) + ":" + newBaseModel.getCode());
                }
            }
        });

    }




    /**
     * Starts PayActivity for a result with request code 1, using the activity passed in rather
     * than the stored field.
     */
    public final void launchPayActivity(Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity, PayActivity.class);
        activity.startActivityForResult(intent,1);
    }


    /**
     * 支付入口，保存订单参数并启动支付页面；若params为空，回调错误提示
     * @param activity 当前页面
     * @param params 订单参数
     * @param callback 支付结果回调
     */
    public void startPayWithParams(Activity activity, Map<String, Object> params, PayCallback callback) {

        // Params and callback are stored before the null check, so a null map still replaces the
        // previous order; callback must be non-null or the failure report throws.
        this.params = params;
        this.callback = callback;

        if(params == null){
            callback.onPayFail(ResourceUtil.getText(activity, R.string.order_info_null_msg));
            return ;
        }
        // Clearing channel makes onResume and handleActivityResult do nothing until
        // startPayWithChannel picks a new one.
        channel = null;
        resultHandler = null;
        launchPayActivity(activity);
    }

    /**
     * 使用选定的支付方式（如支付宝 微信）下单并支付
     * @param activity 当前页面
     * @param payType 支付方式
     */
    public void startPayWithChannel(Activity activity, sdk.constant.PayChannel payType){
        // A repeat call during an order returns before it can replace that order's channel and
        // payType.
        if(inProgress) {
            return;
        }
        // payType and activity are saved before the checks, so they change even when the
        // installed-app check or the channel lookup returns early.
        this.payType = payType;
        this.activity = activity;
        //若为微信支付，判断是否已安装微信
        if (sdk.constant.PayChannel.WECHAT == payType) {
            if (!DeviceInfo.isWeChatInstalled(activity)) {
                DialogHelper.dismissWaitDialog();
                Toast.makeText(this.activity, R.string.iswx_app_not_installed, Toast.LENGTH_LONG).show();
                return;
            }
        }
        //获取通道支付实例
        channel = PayServiceFactory.getInstance().getService(activity, payType.getKey());
        // A null channel means PayServiceFactory could not build the service; inProgress stays
        // false so another choice can be made.
        if(channel == null){
            DialogHelper.dismissWaitDialog();
            Toast.makeText(this.activity, R.string.is_pay_channel_config_error, Toast.LENGTH_LONG).show();
            return;
        }
        // inProgress is set only after every check passes, and PayResultRunnable clears it when a
        // result arrives; params must be non-null here, which holds only after startPayWithParams
        // got past its null check.
        inProgress = true;
        params.put("chargeChannel", payType.getId());
        DialogHelper.showWaitDialog(this.activity, ResourceUtil.getStringRes(activity, ResourceIds.StringRes.waitOrderMsg));
        //开始下单
        createOrder();
    }

    /**
     * 支付出错时调用，重置支付状态并回调错误信息
     * @param msg 错误信息
     */
    public void onPayError(String msg) {
        // Clears inProgress directly, without touching the wait dialog or result dialog that
        // notifyResult handles.
        inProgress = false;
        if(callback == null){
            return;
        }
        callback.onPayFail(msg);
    }

    /**
     * 跑到主线程 弹出支付状态dialog（如支付成功或失败）结束loading状态
     * @param isSuccess 成功否
     * @param msg 显示的提示文字
     */
    public void notifyResult(boolean isSuccess, String msg) {
        // With no activity nothing is posted, so inProgress and the wait dialog are left as they
        // are.
        if(activity == null) {
            return;
        }
        activity.runOnUiThread(new PayResultRunnable(this, msg, isSuccess));
    }


    /**
     * Afterwards notifyResult drops any result the channel still reports.
     */
    public void detachActivity(){
        activity = null;
    }


}
