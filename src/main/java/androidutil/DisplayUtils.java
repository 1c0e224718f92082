/*
 * Helpers for converting density-independent units to pixels and for averaging two colors.
 */
package androidutil;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;

public abstract class DisplayUtils {
    public static float dpToPixels(float dp, Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Scales by densityDpi over the 160-dpi baseline, so 10 dp on a 480-dpi screen gives 30
        // px.
        return dp * ((float) displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static int blendColors(int colorA, int colorB) {
        // Each channel is halved with integer division before adding, so 255 and 255 give 254; the
        // alpha is dropped and the result is opaque.
        float red = Color.red(colorA) / 2 + Color.red(colorB) / 2;
        float green = Color.green(colorA) / 2 + Color.green(colorB) / 2;
        float blue = Color.blue(colorA) / 2 + Color.blue(colorB) / 2;

        return Color.rgb((int) red, (int) green, (int) blue);
    }
}
