/*
 * Base for in-process binder stubs. The constructor registers the stub under its descriptor, and
 * onTransact checks each call before handing it to dispatchTransaction.
 */
package location.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InterfaceStub extends Binder implements IInterface {
    protected InterfaceStub(String interfaceDescriptor) {
        attachInterface(this, interfaceDescriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above 16777215 go to Binder's own handling first and fall through to dispatch only
        // if it declines. Codes at or below that value must carry this descriptor.
        if (i > 16777215) {
            boolean onTransact = super.onTransact(i, data, reply, flags);
            if (onTransact) return true;
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransaction(i, data, reply, flags);
    }

    protected abstract boolean dispatchTransaction(int i, Parcel data, Parcel reply, int flags);
}
