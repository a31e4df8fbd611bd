package net.melsatia;

import anet.channel.bytes.ByteArray;
import anetwork.channel.aidl.DefaultFinishEvent;

import java.util.List;
import java.util.Map;

/**
 * 网络请求回调
 */
public interface ResponseListener {

    /**
     * Receives the request's DefaultFinishEvent value; this interface declares no order between its three
     * callbacks.
     */
    void onBegin(DefaultFinishEvent session);

    /**
     * 响应Code
     *
     * @param code        网络返回码
     * @param headers 网络返回的response header
     */
    void onResponseCode(int code, Map<String, List<String>> headers);

    /**
     * 接收到数据
     */
    void onData(int offset, int length, ByteArray data);
}
