package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (the SDK itself is served and used for the rest, but its
 * payV2 needs the Alipay app or its cashier page, which this host has not). It reads the signed
 * app-pay order string and answers as the SDK does: 4000 for an order string that lacks app_id,
 * sign or the trade number and amount, 6001 (the player left without paying) for a valid one, and
 * 9000 with the trade's answer only while a test's own call to setPaying(true) stands.
 */
public class PayTask {

    private static volatile boolean paying;

    public PayTask(Activity activity) {
    }

    /** Whether the player pays the orders that come next; false (unpaid) unless a test sets it. */
    public static void setPaying(boolean pay) {
        paying = pay;
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : String.valueOf(orderInfo).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("result", "");
        String tradeNo = null;
        String amount = null;
        try {
            JSONObject biz = new JSONObject(String.valueOf(fields.get("biz_content")));
            tradeNo = biz.optString("out_trade_no", null);
            amount = biz.optString("total_amount", null);
        } catch (JSONException e) {
            // no biz_content: reported below as a bad order
        }
        if (isEmpty(fields.get("app_id")) || isEmpty(fields.get("sign")) || isEmpty(tradeNo) || isEmpty(amount)) {
            result.put("resultStatus", "4000");
            result.put("memo", "订单参数错误");
        } else if (!paying) {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
        } else {
            try {
                JSONObject answer = new JSONObject()
                        .put("code", "10000").put("msg", "Success")
                        .put("app_id", fields.get("app_id"))
                        .put("out_trade_no", tradeNo)
                        .put("total_amount", amount);
                result.put("result", new JSONObject().put("alipay_trade_app_pay_response", answer).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            result.put("resultStatus", "9000");
            result.put("memo", "");
        }
        return result;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
