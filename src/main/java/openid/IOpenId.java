/*
 * Client-side Binder plumbing for a remote service that returns an identifier string for a given
 * package, class and action. OpenIdStub.asInterface turns a raw IBinder into an IOpenId: an object
 * living in the same process under the interface descriptor is returned directly, and any other
 * binder is wrapped in an OpenIdProxy. The proxy's getOpenId writes the token and three strings,
 * makes transaction code 1 synchronously, rethrows any exception sent back and reads one string
 * reply.
 */
package openid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenId extends IInterface {

    abstract class OpenIdStub extends Binder implements IOpenId {
        // 将 IBinder 对象转换为 IOpenId 接口对象
        public static IOpenId asInterface(IBinder obj) {
            //  传递的 Binder 对象为空直接返回为null
            if (obj == null) {
                return null;
            }

            // 获得当前进程中与该 Binder 相关联的接口对象，如果当前进程中没有这个接口存在，则生成一个其代理对象并返回
            IInterface iInterface = obj.queryLocalInterface("com.heytap.openid.IOpenID");
            // The instanceof test already rejects null, so a local object of some other interface
            // type falls through to the proxy.
            if (iInterface != null && iInterface instanceof IOpenId) {
                return (IOpenId) iInterface;
            }
            // 生成代理方法，将 IBinder 传递给代理对象
            return new OpenIdProxy(obj);
        }


        public static class OpenIdProxy implements IOpenId {
            /**
             * Binder对象
             */
            public IBinder remote;

            public OpenIdProxy(IBinder remote) {
                this.remote = remote;
            }


            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * 远程进程执行的业务方法
             */
            public String getOpenId(String pkgName, String clsName, String action) throws RemoteException {
                // 创建序列化输入对象
                Parcel _data = Parcel.obtain();
                // 创建序列化返回对象
                Parcel _reply = Parcel.obtain();
                // 返回值对象
                String _result;
                // Both parcels are recycled in finally, so an exception from transact or
                // readException still releases them; _result is assigned only when nothing was
                // thrown.
                try {
                    //写入接口描述符
                    _data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    //写入参数
                    _data.writeString(pkgName);
                    // The remote side reads these values in the same order, so package, class and
                    // action must stay in this sequence.
                    _data.writeString(clsName);
                    _data.writeString(action);

                    /**
                     * (1)请求码，用于区分调取远程方法时的唯一标识
                     * (2)传递的参数
                     * (3)如果远程方法有返回值，通过该对象返回
                     * (4)额外标识，0表示双向通信
                     */
                    remote.transact(1, _data, _reply, 0);


                    //异常检测
                    _reply.readException();
                    //读取结果返回
                    _result = _reply.readString();

                } finally {

                    //回收 Parcel 对象
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
