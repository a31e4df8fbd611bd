/*
 * Lists the web dialog kinds, each with a string key and a numeric code (0, 1 or 2). The setters
 * change the single shared enum constant, so a change is seen wherever that constant is used.
 */
package webview;

public enum  WebViewType {
    NONE("none", 0),
    CUSTOM("custom_webview", 1),
    SIMPLE("simple_webview", 2);

    public String key;
    public int code;

    WebViewType(String key, int code) {
        this.key = key;
        this.code = code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public int getCode() {
        return code;
    }
}
