/*
 * Checks that the OpenID proxy sends transaction 1 with the interface token and its three string
 * arguments in call order, and returns the string the service replies with.
 */
package openid;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IOpenIdTest {

    @Test
    public void theProxyReadsTheIdFromTheDeviceService() throws Exception {
        // the device's OpenID service: answers transaction 1 with an id built from what it read
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Throws unless the proxy wrote this interface token first.
                data.enforceInterface("com.heytap.openid.IOpenID");
                String id = code + ":" + data.readString() + "/" + data.readString() + "/" + data.readString();
                reply.writeNoException();
                reply.writeString(id);
                return true;
            }
        };
        // The cast fails unless asInterface wraps this plain binder in the proxy. The expected
        // 1:com.game/sig/OUID shows code 1 and the argument order.
        IOpenId.OpenIdStub.OpenIdProxy proxy = (IOpenId.OpenIdStub.OpenIdProxy) IOpenId.OpenIdStub.asInterface(service);
        assertEquals("1:com.game/sig/OUID", proxy.getOpenId("com.game", "sig", "OUID"));
    }
}
