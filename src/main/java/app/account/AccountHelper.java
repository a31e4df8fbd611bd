/*
 * Runs account login and payment for an activity and reports results to the caller's Handler as
 * Messages, so the Handler's owner must dispatch on what: 0 for a successful login, 2 for a login
 * status or failure, 4 for a failed payment and 5 for a successful payment. Password login trims
 * and encrypts the password and then calls login. Login fills the user with game, channel and app
 * version, shows a progress dialog, and calls either a token check or a password login. Both
 * callbacks end in handleLoginResult, which closes the dialog and either copies the server's
 * account fields onto the same user object or clears local login state. buildOrderParams turns a
 * game's order JSON into an order map, and pay hands a map to PayManager and posts its outcome.
 */
package app.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralnenor.sdk.R;
import com.ralnenor.sdk.SdkConfigManager;
import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.channel.UserManager;
import com.ralnenor.sdk.channel.ralnenor.service.CommonHttpService;
import com.ralnenor.sdk.model.NewBaseModel;
import com.ralnenor.sdk.model.UserModel;
import com.ralnenor.sdk.util.AppInfoUtil;
import com.ralnenor.sdk.util.CryptoUtil;
import com.ralnenor.sdk.util.DeviceInfo;
import com.ralnenor.sdk.util.DialogHelper;
import com.ralnenor.sdk.util.JsonUtil;
import com.ralnenor.sdk.util.ResourceUtil;
import pay.PayCallback;
import pay.PayManager;
import sdk.constant.ApiCode;
import sdk.constant.ResultCode;

import java.util.HashMap;
import java.util.Map;

public class AccountHelper {

	/**
	 * Context for device info, app info, string resources and dialogs.
	 */
	public Activity activity;
    /**
     * Receives every message this class sends; the what codes used are 0, 2, 4 and 5.
     */
    public Handler handler;

    public AccountHelper(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }
    /**
     * 创建订单参数
     */
    public Map<String, Object> buildOrderParams(String orderInfo) {
        // Parsed as a raw map, so values keep whatever types the parser gives them; only money is
        // normalized below.
        Map<String, Object> params = JsonUtil.getInstance().fromJson(orderInfo, Map.class);
        String channelNo = SdkConfigManager.getInstance().getChannelNo();
        
        Map<String, Object> order = new HashMap<String, Object>();
        order.put("channelNo", channelNo); //渠道号
        String game = SdkConfigManager.getInstance().getGame();//游戏
        
        order.put("game", game);//游戏
        order.put("imei", DeviceInfo.getImei(activity));//设备号
        order.put("apkSign", SdkConfigManager.getInstance().getApkSign());//apk签名
        order.put("apkSize", AppInfoUtil.getApkSize(activity));//apk大小

        order.put("productName", params.get("productName"));//商品名
        order.put("productId", params.get("productId"));//商品id

        // Money goes through its string form so that a number and a numeric string both parse, and
        // is then truncated to int: 6.0 or "6" gives 6, and 6.99 also gives 6. A missing money
        // becomes the text "null", and Double.valueOf throws NumberFormatException. This must run
        // before money is copied into the order below.
        params.put("money", Double.valueOf(String.valueOf(params.get("money"))).intValue());
        // Defaults to CNY only when the key is absent or null; any other value, even an empty
        // string, is kept as text.
        String currency = "CNY";
        if(params.get("currency") != null) {
        	currency = String.valueOf(params.get("currency"));
        }
        
        order.put("userId", params.get("userId"));//用户id
        order.put("roleId", params.get("roleId"));//角色id
        order.put("roleName", params.get("roleName"));//角色名称
        // Takes the int written back into params above, not the raw JSON value.
        order.put("money", params.get("money"));//渠道订单金额
        order.put("currency", currency);//货币类型

        // Several keys are renamed on the way out: orderId becomes gameOrderNo, zoneId becomes
        // gameArea and notifyUri becomes notifyUrl.
        order.put("gameOrderNo", params.get("orderId"));//游戏订单号
        order.put("gameArea", params.get("zoneId"));//游戏大区号

        order.put("notifyUrl", params.get("notifyUri")); //sdk 调用游戏返回的路径

        order.put("extInfo", params.get("extInfo"));//透传参数
        
        return order;
    }

    /**
     * Sends what 0 with the user in obj, marked a success, and whether the login registered the
     * account.
     */
    public void sendLoginSuccess(UserModel user) {
        // The success code is stored as a string on the user object itself, so the receiver reads
        // it from obj rather than from the Bundle.
        user.setStatus(String.valueOf(ResultCode.SUCCESS.getCode()));
        Message message = handler.obtainMessage();
        message.obj = user;
        Bundle data = new Bundle();
        // Only a value of exactly 1 counts as a new registration; 0 or any other value sends
        // false.
        data.putBoolean("isRegister", user.getIsRegister() == 1);
        message.setData( data );
        message.what = 0;
        handler.sendMessage( message );
    }

    /**
     * Posts what 2 with the status code as a string, a display message and whether the attempt was
     * automatic; obj stays empty. Both encryption failures and server failures use this path.
     */
    public void sendStatus(ResultCode status , String message, boolean isAuto){
        Message msg = handler.obtainMessage();
        Bundle data = new Bundle();
        data.putString("status", String.valueOf(status.getCode()));
        data.putString("message", message);
        data.putBoolean("isAuto", isAuto);
        msg.what = 2;
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * Stamps the user in place and returns the same instance, so the caller's object and the
     * returned one are a single object.
     */
    public UserModel fillDeviceInfo(UserModel user, boolean isAutoLogin){
        user.setGame(SdkConfigManager.getInstance().getGame());//游戏
        user.setChannelNo(SdkConfigManager.getInstance().getChannelNo());
        user.setVersionCode(AppInfoUtil.getVersionCode(activity));
        user.setVersionName(AppInfoUtil.getVersionName(activity));
        //提交参数默认检查授权
        user.setCheckAuth("1");
        return user;
    }

    /**
     * Both inputs are trimmed first, so null arguments throw NullPointerException; the login
     * always goes out as non-automatic.
     */
    public void loginByPassword(String userName , String password){
        UserModel loginUser = new UserModel();
        loginUser.setUserName(userName.trim());
        password = CryptoUtil.encrypt(password.trim(), "YOUR_ENCRYPT_KEY");
        // A null or empty cipher text stops here: the failure is posted as what 2 and no network
        // request is made.
        if(TextUtils.isEmpty(password)){
            sendStatus(ResultCode.ENCRYPT_FAIL_MSG,ResourceUtil.getText(activity,R.string.encrypt_fail_msg),false);
            return;
        }
        loginUser.setUserpwd(password);
        login(loginUser,false);
    }

    public void login(UserModel loginUser, final boolean isAutoLogin){
        // The dialog shown here is dismissed by handleLoginResult on every response path,
        // including a null response.
        DialogHelper.showMessageDialog(activity);
        final UserModel filled = fillDeviceInfo(loginUser, isAutoLogin);
        // Automatic login checks the stored uid and token; manual login sends the user name with
        // the encrypted password.
        if(isAutoLogin) {
            CommonHttpService.checkLogin(activity,filled.getUid(),filled.getToken(),
                    new Callable<NewBaseModel<UserModel>>() {
                        @Override
                        public void call(NewBaseModel<UserModel> resData) {
                            // Both callbacks pass the same filled instance, so a success updates
                            // the object the caller passed in.
                            handleLoginResult(filled, resData, isAutoLogin);
                        }
                    });
        } else {
            CommonHttpService.loginByPhonePassword(activity,filled.getUserName(),filled.getUserpwd(),
                    new Callable<NewBaseModel<UserModel>>() {
                        @Override
                        public void call(NewBaseModel<UserModel> resData) {
                            handleLoginResult(filled, resData, isAutoLogin);
                        }
                    });
        }
    }

    public final void handleLoginResult(UserModel filled, NewBaseModel<UserModel> resData, boolean isAutoLogin){
        DialogHelper.dismissDialogs();
        // A null response is treated as a network problem and reported with the caller's
        // isAutoLogin flag.
        if(resData==null){
            sendStatus(ResultCode.FAILED,ResourceUtil.getText(activity,R.string.network_abnormal_msg),isAutoLogin);
            return;
        }
        String message="";
        ResultCode status=ResultCode.FAILED;
        if(ApiCode.SUCCESS.getCode()==resData.getCode()){
            // Only server-owned fields are copied; the game, channel, version and checkAuth values
            // set by fillDeviceInfo stay on the object.
            UserModel userServer=resData.getData();
            //保存用户登录信息
            filled.setUserName(userServer.getUserName());
            filled.setToken(userServer.getToken());
            filled.setUid(userServer.getUid());
            filled.setRealNameAuth(userServer.getRealNameAuth());
            filled.setIsSetPwd(userServer.getIsSetPwd());
            filled.setCode(userServer.getCode());
            filled.setAdult(userServer.getAdult());
            filled.setAge(userServer.getAge());
            filled.setRegisterTime(userServer.getRegisterTime());
            sendLoginSuccess(filled);
            return;
        } else {
            // Local login state and the saved account are cleared before the code is checked, so
            // every failure clears them, including the two branches that return early.
            UserManager.getInstance().userLogout(activity); //清理信息
            UserManager.getInstance().deleteSdkUserByName(activity,filled.getUserName());
            // An invalid or unknown token reports FAILED with an empty message, so the receiver
            // gets no server text to show.
            if(ApiCode.TOKEN_INVALID.getCode() == resData.getCode() || ApiCode.TOKEN_NOT_FOND.getCode() == resData.getCode()){
                status = ResultCode.FAILED;
            } else if (ApiCode.ACCOUNT_LIMIT_LOGIN.getCode() == resData.getCode()) {
                // This case and the next show their own UI and return without posting what 2, so
                // the handler gets no message for them.
                UserManager.getInstance().showAccountLimitLogin(activity, resData.getData());
                return;
            } else if (ApiCode.ACCOUNT_MINORS_OUT_TIME.getCode() == resData.getCode()) {
            	UserManager.getInstance().showAccountMinorsOutTime(activity, resData.getMessage());
                return;
            } else {
                status = ResultCode.FAILED;
                // Any other code passes the server's message through to the handler.
                message=resData.getMessage();
            }
            sendStatus(status,message,isAutoLogin);
        }
    }

    /**
     * The result arrives asynchronously through PayCallback.
     */
    public void pay(Map<String, Object> params) {
        PayManager.getInstance().startPayWithParams(activity,params, new PayCallback() {
            @Override
            public void onPaySuccess() {
                // Reads the order back from PayManager rather than from the method's argument,
                // which this local name hides.
                Map<String, Object> params = PayManager.getInstance().getOrderParams();
                Message msg = handler.obtainMessage();
                msg.what = 5;
                Bundle data = new Bundle();
                // String.valueOf turns a missing key into the text "null" rather than leaving the
                // entry out.
                data.putString("money", String.valueOf(params.get("money")));
                data.putString("currency", String.valueOf(params.get("currency")));
                data.putString("chargeChannel", String.valueOf(params.get("chargeChannel")));
                data.putString("ralnenorNo", String.valueOf(params.get("ralnenorNo")));

                Map<String, String> reportData = new HashMap<String, String>();
                reportData.put("productName", String.valueOf(params.get("productName")));
                reportData.put("productId", String.valueOf(params.get("productId")));

                // Product name and id travel together as one JSON string under reportData.
                data.putString("reportData", new Gson().toJson(reportData));
                msg.setData(data);
                handler.sendMessage(msg);
            }

            @Override
            public void onPayFail(String resultMsg) {
                Message msg = handler.obtainMessage();
                msg.what = 4;
                Bundle data = new Bundle();
                data.putString("resultMsg", resultMsg);
                msg.setData(data);
                handler.sendMessage(msg);
            }
        });
    }
}
