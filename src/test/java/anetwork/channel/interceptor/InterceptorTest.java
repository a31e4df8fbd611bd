/*
 * Checks that an interceptor which only forwards its chain's own request and callback to proceed
 * returns the chain's future unchanged. It also checks that the callback hears the response code
 * the chain reports. The chain is built by hand: proceed reports code 200 at once and completes
 * with the request it was given.
 */
package anetwork.channel.interceptor;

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

public class InterceptorTest {

    @Test
    public void theChainPassesTheRequestThrough() throws Exception {
        Request request = new Request.Builder().setUrl("http://127.0.0.1/ping").build();
        // A one-slot array, because the anonymous callback can only write into effectively final
        // locals; it stays 0 unless onResponseCode runs.
        int[] code = new int[1];
        Callback listener = new Callback() {
            @Override
            public void onFinish(DefaultFinishEvent event) {
            }

            @Override
            public void onResponseCode(int c, Map<String, List<String>> headers) {
                code[0] = c;
            }

            @Override
            public void onDataReceiveSize(int offset, int length, ByteArray data) {
            }
        };
        Interceptor.Chain chain = new Interceptor.Chain() {
            @Override
            public Future proceed(Request r, Callback l) {
                l.onResponseCode(200, Collections.emptyMap());
                return CompletableFuture.completedFuture(r);
            }

            @Override
            public Request request() {
                return request;
            }

            @Override
            public Callback callback() {
                return listener;
            }
        };
        Interceptor passThrough = c -> c.proceed(c.request(), c.callback());

        // assertSame proves that the very request object came back through the future, not an
        // equal copy.
        assertSame(request, passThrough.intercept(chain).get());
        assertEquals(200, code[0]);
    }
}
