package barcode;

import android.content.Context;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Stand-in for the camera scanner view: the camera is a device, so preview frames are handed to
 * onPreviewFrame (on the main thread) instead of coming from a camera. While started, each frame
 * is decoded with ZXing and the first code found goes to the result handler.
 */
public class ScannerView extends View {

    public interface ResultHandler {
        void onResult(Result result);
    }

    private final MultiFormatReader reader = new MultiFormatReader();
    private ResultHandler resultHandler;
    private boolean started;

    public ScannerView(Context context) {
        super(context);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void setResultHandler(ResultHandler handler) {
        this.resultHandler = handler;
    }

    /**
     * One preview frame in the camera's YUV (NV21) layout; only its luminance plane is read.
     */
    public void onPreviewFrame(byte[] data, int width, int height) {
        if (!started || resultHandler == null) {
            return;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return;
        } finally {
            reader.reset();
        }
        resultHandler.onResult(result);
    }
}
