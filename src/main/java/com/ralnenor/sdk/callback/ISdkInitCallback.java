/*
 * Callback told by a single boolean whether initialization succeeded.
 */
package com.ralnenor.sdk.callback;

public interface ISdkInitCallback {
    void initCommplete(boolean isSuccess);

}
