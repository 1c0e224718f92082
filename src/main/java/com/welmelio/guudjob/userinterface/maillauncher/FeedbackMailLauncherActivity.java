/*
 * Opens a mail composer for app feedback and closes itself at once. onCreate asks MailIntentSender
 * to send to the recipient and subject from string resources with an empty body, and shows a short
 * toast when that call reports failure.
 */
package com.welmelio.guudjob.userinterface.maillauncher;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welmelio.guudjob.R;

import util.MailIntentSender;

public class FeedbackMailLauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchFeedbackMail();
        // finish runs right after the launch attempt, so this activity never shows a screen of its
        // own.
        finish();
    }

    private void launchFeedbackMail() {
        boolean sendSuccess = MailIntentSender.sendMail(this, getString(R.string.app_rating_feedback_mail_recipient), getString(R.string.app_rating_feedback_mail_subject), "");
        // A false result from sendMail is the only case that shows the no-mail-client toast.
        if (!sendSuccess) {
            showNoMailClientError();
        }
    }

    private void showNoMailClientError() {
        Toast.makeText(this, getString(R.string.app_rating_feedback_no_mail_client_error), Toast.LENGTH_SHORT).show();
    }
}
