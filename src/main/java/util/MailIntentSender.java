package util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a mail to whatever app takes mailto: links.
 */
public final class MailIntentSender {

    private MailIntentSender() {
    }

    /**
     * Returns false when no app could take the mail.
     */
    public static boolean sendMail(Context context, String recipient, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * A mail with the text as its body, addressed in the mail app. Returns the intent started, or
     * null when no app could take it.
     */
    public static Intent sendEmail(Context context, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_TEXT, body);
        try {
            context.startActivity(intent);
            return intent;
        } catch (ActivityNotFoundException e) {
            return null;
        }
    }
}
