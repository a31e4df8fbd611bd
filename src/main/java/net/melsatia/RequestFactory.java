package net.melsatia;

import anet.channel.request.Request;

import java.util.concurrent.Future;

public interface RequestFactory {

    /**
     * Returns a raw Future, so callers must cast any result they read from it.
     */
    Future start(Call call);

    interface Call {

        /**
         * 开始执行请求
         */
        Future execute(Request request, ResponseListener listener);


        /**
         * 返回Request对象
         */
        Request request();

        /**
         * 返回回调
         */
        ResponseListener getCallback();
    }


}
