package net.melsatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import anet.channel.bytes.ByteArray;
import anet.channel.request.Request;
import anetwork.channel.aidl.DefaultFinishEvent;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import org.junit.Test;

public class RequestFactoryTest {

    @Test
    public void theChainPassesTheRequestThrough() throws Exception {
        Request request = new Request.Builder().setUrl("http://127.0.0.1/ping").build();
        int[] code = new int[1];
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onBegin(DefaultFinishEvent session) {
            }

            @Override
            public void onResponseCode(int c, Map<String, List<String>> headers) {
                code[0] = c;
            }

            @Override
            public void onData(int offset, int length, ByteArray data) {
            }
        };
        RequestFactory.Call call = new RequestFactory.Call() {
            @Override
            public Future execute(Request r, ResponseListener l) {
                l.onResponseCode(200, Collections.emptyMap());
                return CompletableFuture.completedFuture(r);
            }

            @Override
            public Request request() {
                return request;
            }

            @Override
            public ResponseListener getCallback() {
                return listener;
            }
        };
        RequestFactory passThrough = c -> c.execute(c.request(), c.getCallback());

        assertSame(request, passThrough.start(call).get());
        assertEquals(200, code[0]);
    }
}
