package status;

/**
 * The status half of callbacks.ResultCallback.onResult; it declares nothing.
 */
public interface Status {}
