/*
 * Builds the verification-code dialog and wires up its input. createCodeDialog prepares a builder
 * with the code layout and a back button that cancels the countdown and pops the dialog. It also
 * adds a content listener that, once the view exists, shows the masked phone and calls
 * setupCodeInput. setupCodeInput reports to one callable with two kinds of map: one holding type
 * "code" when the send button is pressed, and one holding code when the code entry completes. A
 * countdown starts as soon as the input is set up, before any new send is requested.
 */
package app.login.verify;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.ralnenor.sdk.R;
import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.util.ClickGuard;
import com.ralnenor.sdk.util.ResourceUtil;
import com.ralnenor.sdk.util.StringUtil;
import com.ralnenor.view.widget.verificationCode.VerificationCodeEdit;
import com.ralnenor.view.widget.verificationCode.VerificationCodeListeners;

import app.dialog.DialogHelper;
import app.dialog.DialogViews;
import app.dialog.ScaleDialogBuilder;
import popup.stack.DialogStack;
import sdk.constant.ResourceIds;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证码对话框工厂类，专门负责创建和管理验证码输入对话框
 */
public class VerifyCodeDialogFactory {

    
    /**
     * 创建验证码对话框（支持超时时间设置）
     * @param context 上下文
     * @param title 对话框标题
     * @param btnText 按钮文本
     * @param phone 手机号码
     * @param clear 是否清除输入框
     * @param timeOut 验证码超时时间（毫秒）
     * @param callable 验证码回调处理器
     * @return 创建好的对话框构建器
     */
    public ScaleDialogBuilder createCodeDialog(Activity context, String title, 
                                              String btnText, String phone, boolean clear,
                                              long timeOut, Callable<Map<String, String>> callable) {
        
        // 创建对话框构建器
        ScaleDialogBuilder builder = new ScaleDialogBuilder(context);
        
        // 设置对话框显示内容
        builder.show(ResourceIds.LayoutRes.vercodeLogin, true);
        // The title is set after show, so it applies to the inflated code layout.
        builder.setTitle(title);

        // 隐藏按钮布局
        builder.setButtonLayoutVisibility(View.GONE);
        
        // 设置返回按钮监听
        builder.setBackButton(View.VISIBLE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消验证码倒计时
                DialogHelper.getInstance().cancelCountdown();
                // 从对话框栈中弹出当前对话框
                DialogStack.getInstance().pop(context);
            }
        });
        
        // 设置内容区域监听器
        builder.setContentListener(new ScaleDialogBuilder.ContentViewListener() {
            @Override
            public void onViewCreated(View contentView, int orientation) {
                // 设置隐藏后的手机号码
                ((TextView) contentView.findViewById(R.id.tv_phone)).setText(StringUtil.maskString(phone));
                // 设置验证码输入框
                setupCodeInput(context, contentView, timeOut, callable);
            }
        });
        
        // The builder is returned without being pushed, and the back button's pop acts on the
        // DialogStack for this context, so the caller is expected to push it.
        return builder;
    }
    

    
    /**
     * 设置验证码输入框功能
     * @param context 上下文
     * @param contentView 内容视图
     * @param timeOut 超时时间
     * @param callable 验证码回调处理器
     */
    public void setupCodeInput(Activity context, View contentView, long timeOut,
                              Callable<Map<String, String>> callable) {
        
        // 绑定获取验证码按钮
        DialogViews.bindCodeButton(context, contentView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (ClickGuard.isFastClick()) {
                    // Taps that ClickGuard judges too fast are dropped, so rapid repeats do not
                    // each send a request.
                    return;
                }
                // 构建验证码请求参数
                Map<String, String> params = new HashMap<>();
                // The map carries only "type". The login flows check type equals "code" to tell a
                // send request from a submitted code.
                params.put("type", "code");
                // 调用回调通知开始获取验证码
                callable.call(params);
            }
        });
        
        // 根据超时时间启动倒计时
        if (timeOut > 0) {
            // 如果有指定超时时间，使用指定时间
            DialogHelper.getInstance().startCountdownWithColors(context, timeOut, 
                    context.getResources().getColor(ResourceUtil.getResId(context, "color", ResourceIds.ColorRes.commonTextGray)), 
                    R.drawable.btn_bg_gray_shape, 
                    ResourceUtil.getResId(context, "color", ResourceIds.ColorRes.btTextColor), 
                    R.drawable.btn_bg_white_shape);
        } else {
            // 如果没有指定超时时间，使用默认60秒
            DialogHelper.getInstance().startCountdownWithColors(context, 60 * 1000, 
                    context.getResources().getColor(ResourceUtil.getResId(context, "color", ResourceIds.ColorRes.commonTextGray)), 
                    R.drawable.btn_bg_gray_shape, 
                    ResourceUtil.getResId(context, "color", ResourceIds.ColorRes.btTextColor), 
                    R.drawable.btn_bg_white_shape);
        }
        
        // 设置验证码输入框监听器
        VerificationCodeEdit verEdit = contentView.findViewById(R.id.edit_ver_code);
        verEdit.setOnVerificationCodeChangedListener(new VerificationCodeListeners.OnVerificationCodeChangedListener() {

            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {
                // 输入变化时不处理，只在输入完成时处理
            }

            // Completion is the only point where the callable is called with a code; partial input
            // never reaches it.
            @Override
            public void onInputCompleted(CharSequence s) {
                // 验证码输入完成时的处理
                Map<String, String> params = new HashMap<String, String>();
                // Trimming means a code made only of spaces counts as empty and gets the input
                // prompt toast instead of a callback.
                String code = s.toString().trim();
                if (StringUtil.isEmpty(code)) {
                    ToastUtils
                            .show(R.string.input_code);
                    return;
                }
                // No "type" key is added, so the flows treat this map as a submission and read the
                // code from "code".
                params.put("code", code);
                // 调用回调进行验证码验证
                callable.call(params);
            }
        });
    }
}
