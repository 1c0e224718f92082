/*
 * Rebuilds a DeviceOrientationRequestInternal from a Parcel written by its writeToParcel. Fields
 * are read in the order they appear until the object's end position, and each field id chooses
 * which local to overwrite. A field that never appears keeps its default. For example, a parcel
 * holding only field 3 yields the default request, an empty client list and that tag.
 */
package location.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import common.ClientInfo;

import java.util.List;

import location.OrientationRequest;

public final class DeviceOrientationRequestInternalCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Gives the end position of this object's data. The loop below reads headers until
        // dataPosition reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // The defaults are shared with DeviceOrientationRequestInternal, and the tag stays null
        // unless field 3 is present.
        OrientationRequest deviceOrientationRequest = DeviceOrientationRequestInternal.DEFAULT_REQUEST;
        List clients = DeviceOrientationRequestInternal.EMPTY_LIST;
        String tag = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // Ids 1, 2 and 3 match writeToParcel. Any other id is passed with its header to
            // SafeParcelReader.skipUnknownField. Each branch must consume its field, or the loop never ends.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        tag = SafeParcelReader.createString(parcel, header);
                    }
                } else {
                    clients = SafeParcelReader.createTypedList(parcel, header, ClientInfo.CREATOR);
                }
            } else {
                deviceOrientationRequest = (OrientationRequest) SafeParcelReader.createParcelable(parcel, header, OrientationRequest.CREATOR);
            }
        }
        // Checks that reading stopped exactly at end and throws otherwise, so a field that read
        // past its bounds is not silently accepted.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new DeviceOrientationRequestInternal(deviceOrientationRequest, clients, tag);
    }

    @Override
    public final Object[] newArray(int i) {
        return new DeviceOrientationRequestInternal[i];
    }
}
