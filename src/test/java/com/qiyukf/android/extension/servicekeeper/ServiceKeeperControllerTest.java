/*
 * Tests that a ServiceKeeperController delivers what a registered service sends to that service's
 * subscribers. Every test builds a controller over the Robolectric application, named "main", and
 * calls initialize before it registers anything. With no IPC service bound, send returns false,
 * yet the local subscriber still receives the bundle. When IPCCommunicationAndroidService is bound
 * through a binder that forwards transactions, send returns true and the subscriber receives
 * exactly one delivery. The last two tests check that cleanAll stops registered services and that
 * unregister throws once cleanAll has run.
 */
package com.qiyukf.android.extension.servicekeeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.qiyukf.android.extension.servicekeeper.controller.ServiceKeeperController;
import com.qiyukf.android.extension.servicekeeper.exception.ServiceNotFoundException;
import com.qiyukf.android.extension.servicekeeper.id.ServiceUniqueId;
import com.qiyukf.android.extension.servicekeeper.id.UniqueId;
import com.qiyukf.android.extension.servicekeeper.keeper.ServiceKeeper;
import com.qiyukf.android.extension.servicekeeper.service.ManagedService;
import com.qiyukf.android.extension.servicekeeper.service.ipc.lock.LockServiceId;
import com.qiyukf.android.extension.servicekeeper.service.ipc.lock.RemoteServiceClient;
import com.qiyukf.android.extension.servicekeeper.service.ipc.observable.EmittingObservableService;
import com.qiyukf.android.extension.servicekeeper.service.ipc.observable.ObservableServiceId;
import com.qiyukf.android.extension.servicekeeper.service.ipc.server.IPCCommunicationAndroidService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A service registered with the controller sends packs to its subscribers, locally or through the IPC service. */
@RunWith(RobolectricTestRunner.class)
public class ServiceKeeperControllerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects every Bundle the subscriber receives; JUnit creates a new test object per method,
     * so each test starts with an empty list.
     */
    private final List<Bundle> received = new ArrayList<>();

    /**
     * Initializes the controller, registers an observable with id "scores" and subscribes
     * received; idling the main looper runs whatever those calls posted to the main thread before
     * the caller sends anything.
     */
    private EmittingObservableService<Bundle> registerObservable(ServiceKeeperController controller) {
        controller.initialize();
        EmittingObservableService<Bundle> service =
                controller.register(new EmittingObservableService<>(new ObservableServiceId<Bundle>("scores")));
        service.subscribe(received::add);
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /**
     * Builds a bundle holding one int under the key "score", which the assertions read back.
     */
    private static Bundle score(int value) {
        Bundle bundle = new Bundle();
        bundle.putInt("score", value);
        return bundle;
    }

    @Test
    public void sendWithoutIpcServerReachesLocalSubscriber() {
        EmittingObservableService<Bundle> service = registerObservable(new ServiceKeeperController(app, "main"));
        // No binding is set up here, so send reports false; the next line checks received with no
        // looper idle in between, so delivery must already have happened inside send.
        assertFalse(service.send(score(3)));
        assertEquals(3, received.get(0).getInt("score"));
    }

    @Test
    public void sendThroughBoundIpcServiceReachesSubscriber() {
        Intent intent = new Intent(app, IPCCommunicationAndroidService.class);
        // setupService creates and starts the service, and onBind hands back its server binder.
        final IBinder server = Robolectric.setupService(IPCCommunicationAndroidService.class).onBind(intent);
        // Calls reach the server as parcels, as from another process.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return server.transact(code, data, reply, flags);
            }
        };
        // Robolectric returns remote for any bindService call whose intent matches this one, so
        // the controller's binding connects to the forwarding binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(app, IPCCommunicationAndroidService.class), remote);

        EmittingObservableService<Bundle> service = registerObservable(new ServiceKeeperController(app, "main"));
        assertTrue(service.send(score(7)));
        // A size of exactly 1 shows that the bundle did not also reach the subscriber a second
        // time through the local path.
        assertEquals(1, received.size());
        assertEquals(7, received.get(0).getInt("score"));
    }

    @Test
    public void cleanAllStopsRegisteredServices() {
        ServiceKeeperController controller = new ServiceKeeperController(app, "main");
        controller.initialize();
        // Anonymous id whose getType reports STARTER_SERVICE_UNIQUE_ID; the test expects register
        // to accept a service carrying it.
        UniqueId<ServiceKeeper> id = new UniqueId<ServiceKeeper>("starter") {
            @Override
            public ServiceUniqueId getType() {
                return ServiceUniqueId.STARTER_SERVICE_UNIQUE_ID;
            }
        };
        List<String> stopped = new ArrayList<>();
        // start is empty and stop records a name, so the stopped list shows only whether, and how
        // often, cleanAll called stop.
        controller.register(new ManagedService<UniqueId<ServiceKeeper>>() {
            public void start() {
            }

            public void stop() {
                stopped.add("starter");
            }

            public UniqueId<ServiceKeeper> getUniqueId() {
                return id;
            }
        });
        controller.cleanAll();
        assertEquals(List.of("starter"), stopped);
    }

    @Test
    public void unregisterWithoutKeeperThrows() {
        ServiceKeeperController controller = new ServiceKeeperController(app, "main");
        controller.initialize();
        // After cleanAll has run, unregistering a lock client is expected to throw
        // ServiceNotFoundException instead of returning quietly.
        controller.cleanAll();
        assertThrows(ServiceNotFoundException.class,
                () -> controller.unregister(new RemoteServiceClient(new LockServiceId("lock"))));
    }
}
