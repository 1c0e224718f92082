/*
 * Shows a long snackbar on the given view, with its background set to the app's primary color
 * before it is shown.
 */
package app.util;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.welmelio.guudjob.R;

public abstract class SnackbarUtils {

    public static void showSnackbar(View coordinatorLayout, String message) {
        // This also covers Snackbar.make rejecting a view that has no suitable parent.
        try {
            final int LENGTH = Snackbar.LENGTH_LONG;
            final Snackbar snackBar = Snackbar.make(coordinatorLayout, message, LENGTH);
            snackBar.getView().setBackgroundColor(androidx.core.content.ContextCompat.getColor(coordinatorLayout.getContext(), R.color.primary));
            snackBar.show();
        } catch (Exception e) {
            // failures while showing the snackbar are ignored
        }
    }
}
