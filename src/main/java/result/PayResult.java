/*
 * Copies the resultStatus and memo entries out of a raw result map once, at construction, and
 * exposes them read-only; a key absent from the map leaves its field null.
 */
package result;

import java.util.Map;

/**
 * 支付宝 payV2 返回结果：resultStatus 为状态码，memo 为说明
 */
public class PayResult {

    private String resultStatus;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
