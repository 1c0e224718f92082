/*
 * Callback interface receiving a Status together with a ResultPacket.
 */
package callbacks;

import packets.ResultPacket;
import status.Status;

public interface ResultCallback {
    void onResult(Status status, ResultPacket resultPacket);
}
