/*
 * Parcelable request that pairs a version code and a DeviceOrientationRequestInternal with up to
 * two binder callbacks. The constructor turns raw IBinders into interfaces. It uses the local
 * object when the binder lives in this process and a proxy otherwise. writeToParcel turns them
 * back into binders as fields 3 and 4 and writes null for a callback that is absent.
 */
package location.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import location.RequestListener;
import location.RequestListenerStub;

import safeparcel.ParcelWriter;
import safeparcel.ParcelableBase;

public final class FusedLocationRequest extends ParcelableBase {
    public static final Parcelable.Creator<FusedLocationRequest> CREATOR = new FusedLocationRequestCreator();
    final int versionCode;
    final DeviceOrientationRequestInternal request;
    final RequestListener requestCallback;
    final FusedLocationProviderCallback callback;

    FusedLocationRequest(int i, DeviceOrientationRequestInternal DeviceOrientationRequestInternal, IBinder requestBinder, IBinder callbackBinder) {
        this.versionCode = i;
        this.request = DeviceOrientationRequestInternal;
        // A null binder leaves requestCallback null, and writeToParcel then writes a null binder
        // for field 3.
        this.requestCallback = requestBinder == null ? null : RequestListenerStub.asInterface(requestBinder);
        FusedLocationProviderCallback providerCallback = null;
        if (callbackBinder != null) {
            // queryLocalInterface returns a local implementation only for an in-process binder
            // registered under this descriptor. Any other result makes the code wrap the binder in
            // FusedLocationProviderCallbackProxy.
            IInterface queryLocalInterface = callbackBinder.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
            providerCallback = queryLocalInterface instanceof FusedLocationProviderCallback ? (FusedLocationProviderCallback) queryLocalInterface : new FusedLocationProviderCallbackProxy(callbackBinder);
        }
        this.callback = providerCallback;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeInt(parcel, 1, versionCode);
        ParcelWriter.writeParcelable(parcel, 2, request, i, false);
        IInterface iInterface = requestCallback;
        IBinder iBinder = null;
        // asBinder recovers the binder behind each interface, so a callback passes through the
        // parcel in the same form the constructor received it.
        ParcelWriter.writeIBinder(parcel, 3, iInterface == null ? null : iInterface.asBinder(), false);
        iInterface = callback;
        if (iInterface != null) {
            iBinder = iInterface.asBinder();
        }
        ParcelWriter.writeIBinder(parcel, 4, iBinder, false);
        ParcelWriter.finishObject(parcel, start);
    }
}
