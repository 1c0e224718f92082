package places;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.util.TypedValue;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import playservices.PlayServicesAvailability;

/**
 * Base builder for an intent that is handled by Google Play services.
 */
public abstract class PlacesIntentBuilder {

	/**
	 * The intent being built by this {@link PlacesIntentBuilder}
	 */
	protected final Intent intent;

	/**
	 * Creates a new instance of this {@link PlacesIntentBuilder} for the specified action.
	 *
	 * @param action the action the intent is intended for
	 */
	public PlacesIntentBuilder(String action) {
		intent = new Intent(action);
		// Pinning the package makes the intent resolve only to Google Play services, never to
		// another app handling the same action.
		intent.setPackage("com.google.android.gms");
	}

	/**
	 * Copies the activity theme's primary colors into the intent unless they are already set,
	 * then verifies that Google Play services is available.
	 */
	protected Intent buildIntent(Activity activity) throws GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
		Resources.Theme theme = activity.getTheme();

		TypedValue primary = new TypedValue();
		TypedValue primaryDark = new TypedValue();

		// Colors already on the intent win; theme colors only fill gaps. Passing true resolves
		// references, so data holds the final color value.
		if (theme.resolveAttribute(android.R.attr.colorPrimary, primary, true) &&
				!intent.hasExtra("primary_color")) {
			intent.putExtra("primary_color", primary.data);
		}
		if (theme.resolveAttribute(android.R.attr.colorPrimaryDark, primaryDark, true) &&
				!intent.hasExtra("primary_color_dark")) {
			intent.putExtra("primary_color_dark", primaryDark.data);
		}

		// The intent is returned only when this check completes without throwing.
		PlayServicesAvailability.getInstance().verifyAvailable(activity, 12451000);
		return intent;
	}
}
