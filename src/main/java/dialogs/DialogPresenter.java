package dialogs;

import androidx.fragment.app.FragmentActivity;

import api.UserRepository;

import com.welmelio.guudjob.R;

import app.main.PrivacyDialogFragment;

import preferences.AppPreferences;

import session.AppSession;

/**
 * Shows the start-up question still due: the privacy policy (GDPR) first, then the terms. An
 * accepted one is sent to the server and kept; a cancelled one is asked again on the next start.
 */
public class DialogPresenter {

  private final FragmentActivity activity;

  public DialogPresenter(FragmentActivity activity) {
    this.activity = activity;
  }

  public void show() {
    final AppPreferences preferences = AppPreferences.getInstance(activity);
    if (AppSession.getInstance().shouldShowPrivacyPolicy(activity)) {
      ask(R.string.startup_privacy_title, R.string.startup_privacy_message, "privacyDialog", () -> {
        new UserRepository().acceptGdpr();
        preferences.setGdprAccepted(true);
        show();
      });
    } else if (!preferences.getTermsAccepted()) {
      ask(R.string.startup_terms_title, R.string.startup_terms_message, "termsDialog", () -> {
        new UserRepository().acceptTermsAndConditions();
        preferences.setTermsAccepted(true);
      });
    }
  }

  private void ask(int title, int message, String tag, final Runnable onAccept) {
    PrivacyDialogFragment dialog = PrivacyDialogFragment.newInstance(activity.getString(title), activity.getString(message));
    dialog.setListener(new PrivacyDialogFragment.PrivacyDialogListener() {
      @Override
      public void onAccept() {
        onAccept.run();
      }

      @Override
      public void onCancel() {
      }
    });
    dialog.show(activity.getSupportFragmentManager(), tag);
  }
}
