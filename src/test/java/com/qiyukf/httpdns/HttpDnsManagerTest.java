/*
 * Tests HttpDnsManager's lookups against a local DNS server, dns, which answers a.test with one
 * IPv4 address and b.test with an IPv4 and an IPv6 address. The manager is a process-wide
 * singleton. setUp therefore re-inits it with the address that dns.start() returns and marks
 * b.test to ignore IPv6. tearDown clears the cache, drains TaskExecutor and stops the server, so
 * no cached host or pending task carries into the next test. Each test counts the queries the
 * server received to tell cache hits apart from network lookups.
 */
package com.qiyukf.httpdns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.qiyukf.httpdns.base.HttpDnsOptions;
import com.qiyukf.httpdns.base.TaskExecutor;
import com.qiyukf.httpdns.model.HostObject;
import com.qiyukf.httpdns.resolve.DomainResolveCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import stub.server.DnsStandIn;

@RunWith(RobolectricTestRunner.class)
public class HttpDnsManagerTest {

    /**
     * host maps a domain to its addresses and returns the same server, so the calls chain.
     */
    private final DnsStandIn dns = new DnsStandIn()
            .host("a.test", "10.0.0.1").host("b.test", "10.0.0.2", "fd00::2");
    private final Context app = RuntimeEnvironment.getApplication();
    private final HttpDnsManager manager = HttpDnsManager.getInstance();

    @Before
    public void setUp() throws Exception {
        manager.init(app, new HttpDnsOptions.Builder().setServer(dns.start()).addIgnoreIpv6Domain("b.test").build());
    }

    @After
    public void tearDown() throws Exception {
        manager.clearCache();
        drain();
        dns.stop();
    }

    @Test
    public void resolvesThroughServerThenFromCache() throws Exception {
        final AtomicReference<Map<String, HostObject>> fresh = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        // Nothing is cached yet, so the call returns an empty map at once and the full result
        // arrives later through the callback; the test blocks on the latch for up to 10 seconds.
        Map<String, HostObject> first = manager.resolveDomains(Arrays.asList("a.test", "b.test"),
                new DomainResolveCallback() {
                    @Override
                    public void onResult(Map<String, HostObject> result) {
                        fresh.set(result);
                        done.countDown();
                    }
                });
        assertTrue(first.isEmpty());
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(Collections.singletonList("10.0.0.1"), fresh.get().get("a.test").getIpList());
        assertEquals(Collections.singletonList("10.0.0.2"), fresh.get().get("b.test").getIpList());

        // The callback is null here; both hosts now come from the cache, so the map has 2 entries
        // while the query count stays at 1, meaning both domains were fetched in one query.
        Map<String, HostObject> second = manager.resolveDomains(Arrays.asList("a.test", "b.test"), null);
        assertEquals(2, second.size());
        assertEquals(1, dns.queries());
    }

    @Test
    public void domainServerIpWaitsForTheServerOnAMiss() {
        assertEquals("10.0.0.1", manager.getDomainServerIp("https://a.test"));
        assertNull(manager.getDomainServerIp("unknown.test"));
        assertNull(manager.getDomainServerIp("unknown.test"));
        // One query for a.test plus one for the first unknown.test call makes 2, so the repeated
        // miss on unknown.test sends no new query.
        assertEquals(2, dns.queries());
    }

    @Test
    public void networkChangeRefreshes() throws Exception {
        switchNetwork(ConnectivityManager.TYPE_WIFI);
        assertEquals("10.0.0.1", manager.getDomainServerIp("a.test"));
        dns.host("a.test", "10.0.0.9");

        switchNetwork(ConnectivityManager.TYPE_MOBILE);
        assertEquals(Collections.singletonList("10.0.0.9"), manager.getCache().getHostObject("a.test").getIpList());
        assertEquals(2, dns.queries());
    }

    @Test
    public void clearCacheEmptiesIt() throws Exception {
        assertEquals("10.0.0.1", manager.getDomainServerIp("a.test"));
        manager.clearCache();
        // The drain comes before the cache is read, so work the clear queued on TaskExecutor has
        // finished; the lookup after it misses and makes the second query.
        drain();
        assertNull(manager.getCache().getHostObject("a.test"));
        assertEquals("10.0.0.1", manager.getDomainServerIp("a.test"));
        assertEquals(2, dns.queries());
    }

    /**
     * Marks the shadow ConnectivityManager's active network as connected with the given type and
     * broadcasts CONNECTIVITY_ACTION; the looper idle runs the receivers, and drain waits for
     * background work they queued.
     */
    private void switchNetwork(int type) throws InterruptedException {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        drain();
    }

    /**
     * Queues a no-op task on TaskExecutor and waits up to 10 seconds for it to run, as a barrier
     * after work the manager queued there.
     */
    private static void drain() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }
}
