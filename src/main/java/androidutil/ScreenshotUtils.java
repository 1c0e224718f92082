package androidutil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

/**
 * Screenshot and colour helpers that work on an activity's rendered root view.
 */
public abstract class ScreenshotUtils {

    /**
     * Given an activity instance, returns a scaled screenshot of its root view, assuming view is rendered.
     *
     * @param act target activity to screenshot
     * @param scaleX width of the scaled bitmap, or divisor of the view's width when isPercentage is set.
     * @param scaleY  height of the scaled bitmap, or divisor of the view's height when isPercentage is set.
     * @param isPercentage determines to take the scaleX and scaleY as divisors of the view's size.
     * @return actual screenshot of activity rendered, null otherwise.
     */
    public static Bitmap takeScreenshot(Activity act,
                                        int scaleX,
                                        int scaleY,
                                        boolean isPercentage) {
        Bitmap bitmap = null;
        Bitmap unscaledBitmap;

        final View view = act.findViewById(android.R.id.content).getRootView();
        // The cache flag is remembered so the view is left as it was found. It is only switched
        // off again below if it was off before.
        boolean drawingCacheWasEnabled = view.isDrawingCacheEnabled();

        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        unscaledBitmap = view.getDrawingCache();

        // The drawing cache is null or empty when the view has not been rendered, and null is
        // returned then.
        if (unscaledBitmap != null && unscaledBitmap.getWidth() > 0 && unscaledBitmap.getHeight() > 0) {
            // find real scale to resize bitmap
            if (isPercentage) {
                // Integer division: a 1080 px wide view with scaleX 4 gives 270. A divisor of 0
                // throws ArithmeticException.
                scaleX = unscaledBitmap.getWidth() / scaleX;
                scaleY  = unscaledBitmap.getHeight()  / scaleY;
            }

            // A divisor larger than the view gives 0, and any non-positive size skips scaling and
            // returns null.
            if (scaleX > 0 && scaleY > 0) {
                try {
                    // With filtering off, a 1x1 result takes one sampled pixel rather than an
                    // average of the view.
                    bitmap = Bitmap.createScaledBitmap(unscaledBitmap, scaleX,  scaleY, false);
                } catch (OutOfMemoryError e) {
                    Logger.info("MixpanelAPI.ActImgUtils", "Not enough memory to produce scaled image, " +
                            "returning a null screenshot");
                    // catch this exception since we'll fail and return after the if block in any case.
                }
            }
        }

        if (!drawingCacheWasEnabled) {
            view.setDrawingCacheEnabled(false);
        }

        return bitmap;
    }

    /**
     * Sets the brightness of the color parameter to 0.3 and its alpha to 242.
     *
     * @param color color to darken.
     * @return darkened color of parameter.
     */
    public static int darken(final int color) {
        // 242 of 255 is about 95% opaque.
        final int ALPHA = 242;
        final float BRIGHTNESS = 0.3f;
        float[] hsv = new float[3];

        // Hue and saturation are kept; the value is forced to 0.3 whatever the original brightness
        // was.
        Color.colorToHSV(color, hsv);

        // set the brightness (value) component
        hsv[2] = BRIGHTNESS;

        // back to pixel
        return Color.HSVToColor(ALPHA, hsv);
    }

    /**
     * Takes a 1x1 screenshot of the activity and returns the darkened color of its pixel,
     * or darkened black when no screenshot could be taken.
     *
     * @param activity activity to take the color from.
     * @return darkened color of the screenshot's pixel.
     */
    public static int getDarkenedPixelColor(Activity activity) {
        final int ONE_UNIT = 1;
        final Bitmap screenShot = takeScreenshot(activity, ONE_UNIT, ONE_UNIT, false);
        // 0xFF000000, opaque black.
        final int BLACK = -16777216;
        final int defaultColor = BLACK;
        final int color = null == screenShot ? defaultColor : screenShot.getPixel(0, 0);
        return darken(color);
    }
}
