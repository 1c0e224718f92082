package packets;

/**
 * The result half of callbacks.ResultCallback.onResult; it declares nothing.
 */
public interface ResultPacket {}
