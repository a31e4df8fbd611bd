/*
 * Base for login steps that hold the current Activity and an optional user. The two
 * argument-taking constructors call init, so a subclass's init runs before that subclass's
 * constructor body and field initializers. dismissDialog only stops the shared countdown;
 * subclasses add their own dialog removal.
 */
package app.login.flow;

import android.app.Activity;

import app.dialog.DialogHelper;
import com.ralnenor.sdk.model.UserModel;

/**
 * 登录流程抽象基类
 */
public abstract class LoginFlow {
    
    public Activity activity;
    public UserModel userModel;
    
    public LoginFlow() {
    }
    
    public LoginFlow(Activity activity) {
        this.activity = activity;
        init();
    }
    
    public LoginFlow(Activity activity, UserModel userModel) {
        this.activity = activity;
        this.userModel = userModel;
        init();
    }
    
    /**
     * 初始化流程
     */
    public abstract void init();
    
    /**
     * 开始流程
     */
    public abstract void start();
    
    /**
     * 结束流程
     */
    public void dismissDialog() {
        DialogHelper.getInstance().cancelCountdown();
    }
}
