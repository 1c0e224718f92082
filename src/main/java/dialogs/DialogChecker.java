package dialogs;

import android.content.Context;

import preferences.AppPreferences;

/**
 * Tells whether the start-up dialogs (privacy policy and terms) are done with: both accepted.
 */
public class DialogChecker {

  private final Context context;

  public DialogChecker(Context context) {
    this.context = context;
  }

  public boolean isDialogShown() {
    AppPreferences preferences = AppPreferences.getInstance(context);
    return preferences.getGdprAccepted() && preferences.getTermsAccepted();
  }
}
