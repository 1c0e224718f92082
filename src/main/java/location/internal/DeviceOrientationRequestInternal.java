/*
 * Parcelable value that carries an OrientationRequest, a list of clients and a tag string across a
 * Parcel. writeToParcel writes them as safe-parcel fields 1, 2 and 3.
 * DeviceOrientationRequestInternalCreator reads them back and uses DEFAULT_REQUEST and EMPTY_LIST
 * for any field the parcel lacks. Equality compares all three fields, while the hash uses only the
 * request.
 */
package location.internal;

import android.os.Parcel;
import android.os.Parcelable;

import common.ObjectUtils;

import java.util.Collections;
import java.util.List;

import location.OrientationRequest;

import safeparcel.ParcelWriter;
import safeparcel.ParcelableBase;

public final class DeviceOrientationRequestInternal extends ParcelableBase {
    /**
     * Defaults the creator starts from, so a parcel that lacks field 1 or 2 still yields a
     * non-null request and list.
     */
    static final List EMPTY_LIST = Collections.emptyList();
    static final OrientationRequest DEFAULT_REQUEST = new OrientationRequest();
    public static final Parcelable.Creator<DeviceOrientationRequestInternal> CREATOR = new DeviceOrientationRequestInternalCreator();
    final OrientationRequest orientationRequest;
    final List clients;
    final String tag;

    DeviceOrientationRequestInternal(OrientationRequest request, List list, String str) {
        orientationRequest = request;
        clients = list;
        tag = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof DeviceOrientationRequestInternal)) {
            return false;
        }
        DeviceOrientationRequestInternal deviceOrientationRequestInternal = (DeviceOrientationRequestInternal) obj;
        return ObjectUtils.equal(orientationRequest, deviceOrientationRequestInternal.orientationRequest) && ObjectUtils.equal(clients, deviceOrientationRequestInternal.clients) && ObjectUtils.equal(tag, deviceOrientationRequestInternal.tag);
    }

    @Override
    public final int hashCode() {
        // Hashing only the request stays consistent with equals, because objects that are equal
        // also have equal requests.
        return orientationRequest.hashCode();
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(orientationRequest);
        String valueOf2 = String.valueOf(clients);
        String str = tag;
        // The capacity is 77 characters of fixed text plus the three variable parts, so the
        // builder should not need to grow.
        StringBuilder stringBuilder = new StringBuilder((((77 + valueOf.length()) + valueOf2.length()) + String.valueOf(str).length()));
        stringBuilder.append("DeviceOrientationRequestInternal{deviceOrientationRequest=");
        stringBuilder.append(valueOf);
        stringBuilder.append(", clients=");
        stringBuilder.append(valueOf2);
        stringBuilder.append(", tag='");
        stringBuilder.append(str);
        stringBuilder.append("'}");
        return stringBuilder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = ParcelWriter.beginObject(parcel);
        // Field ids 1 to 3 here must match the branches in
        // DeviceOrientationRequestInternalCreator.
        ParcelWriter.writeParcelable(parcel, 1, orientationRequest, i, false);
        ParcelWriter.writeTypedList(parcel, 2, clients, false);
        ParcelWriter.writeString(parcel, 3, tag, false);
        ParcelWriter.finishObject(parcel, start);
    }
}
