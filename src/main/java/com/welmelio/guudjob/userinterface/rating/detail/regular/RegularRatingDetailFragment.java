/*
 * Shows the detail screen for a regular rating and connects two child dialogs, a report
 * confirmation and a share prompt, to the RegularRatingDetailPresenter. The presenter asks for the
 * report dialog through showReportConfirmation, and accepting that dialog calls the presenter's
 * reportRating. scheduleShareDialog posts the share prompt two seconds later. The prompt appears
 * at most once per saved fragment state and only for the user's own, non-private rating. Dialog
 * listeners hold weak references, are detached in onPause and reattached in onResume, and pending
 * posts are cancelled on pause.
 */
package com.welmelio.guudjob.userinterface.rating.detail.regular;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.welmelio.guudjob.R;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailFragment;
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailPresenter;
import com.welmelio.guudjob.userinterface.rating.detail.reply.RatingReplyFragment;

import java.lang.ref.WeakReference;

import like.ReviewLikeFragment;
import app.main.PrivacyDialogFragment;
import app.main.ShareRatingDialog;
import replies.ReplyFragmentFactory;

public class RegularRatingDetailFragment extends RatingDetailFragment {

    /**
     * Stores the id under "ratingId" in the arguments, the key createPresenter reads back, so the
     * id survives fragment recreation.
     */
    static Fragment newInstance(String ratingId) {
        Bundle args = new Bundle();
        args.putString("ratingId", ratingId);
        Fragment fragment = new RegularRatingDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Posts the delayed share prompt; created in the constructor, so it runs on the looper of the
     * thread that builds the fragment.
     */
    private final Handler handler;
    /**
     * Set once the share prompt has been shown; saved and restored so a recreated fragment does
     * not show it again.
     */
    private boolean shareDialogShown;

    public RegularRatingDetailFragment() {
        this.handler = new Handler();
    }

    /**
     * Dialogs restored by the child FragmentManager are found by tag; passing null detaches the
     * listener, and nothing happens when no dialog is attached.
     */
    private void updateReportListener(ReportConfirmationListener listener) {
        FragmentManager fm = getChildFragmentManager();
        PrivacyDialogFragment fragment =
                (PrivacyDialogFragment)fm.findFragmentByTag("reportConfirmation");
        if (fragment != null) fragment.setListener(listener);
    }

    private void updateShareListener(ShareListener listener) {
        ShareRatingDialog dialog = getShareDialog();
        if (dialog != null) dialog.setListener(listener);
    }

    private ShareRatingDialog getShareDialog() {
        FragmentManager fm = getChildFragmentManager();
        return (ShareRatingDialog)fm.findFragmentByTag("shareRatingDialog");
    }

    @Override
    protected Fragment createDetailFragment(RatingDetailPresenter presenter) {
        return ReviewLikeFragment.Companion.newInstance(presenter.getRatingId(),
                presenter.getLikeCount(), presenter.getLikeId()
        );
    }

    @Override
    protected RatingReplyFragment createReplyFragment() {
        String ratingId = getPresenter().getRatingId();
        return ReplyFragmentFactory.Companion.newInstance(ratingId);
    }

    @Override
    protected void showRatingMessage() {
        // actionLabelView comes from the base fragment and may be null when no view exists, so the
        // message is skipped then.
        if (actionLabelView != null) actionLabelView.setText(R.string.rating_detail_rating_message);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Report-and-block is handled here; every other menu item falls through to the base class.
        if (item.getItemId() == R.id.action_report_block) {
            getPresenter().reportAndBlock();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a pending share prompt so it cannot fire while the fragment is paused;
        // scheduleShareDialog must run again to post it.
        handler.removeCallbacksAndMessages(null);
        updateReportListener(null);
        updateShareListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fresh listeners are attached on each resume because a dialog restored after recreation
        // has no listener of its own.
        updateReportListener(new ReportConfirmationListener(getPresenter()));
        updateShareListener(new ShareListener(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("shareDialogShown", shareDialogShown);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The flag is read back only when there is saved state; on first creation it stays false.
        if (savedInstanceState != null)
            shareDialogShown = savedInstanceState.getBoolean("shareDialogShown");
    }

    @Override
    protected void scheduleShareDialog() {
        // No post is made while a share dialog is already attached; showShareDialog checks again
        // when the post runs, since one may have appeared in the two seconds.
        if (getShareDialog() == null) {
            handler.postDelayed(
                    this::showShareDialog, 2000L);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        Bundle args = getArguments();
        String ratingId = args.getString("ratingId", "");
        return new RegularRatingDetailPresenter(getActivity(), ratingId);
    }

    /**
     * Looks up the dialog by tag first, so repeated requests while it is showing do not stack a
     * second confirmation.
     */
    void showReportConfirmation(String confirmation) {
        FragmentManager fm = getChildFragmentManager();
        String tag = "reportConfirmation";
        PrivacyDialogFragment dialog =
                (PrivacyDialogFragment)fm.findFragmentByTag(tag);
        if (dialog == null) {
            dialog = PrivacyDialogFragment.newInstance("", confirmation);
            dialog.setListener(new ReportConfirmationListener(getPresenter()));
            dialog.show(getChildFragmentManager(), tag);
        }
    }

    void showShareDialog() {
        // All four must hold: no dialog attached, not shown yet, the signed-in user is the rated
        // user, and the rating is not private; isPrivateRating counts an unloaded rating as
        // private, so nothing shows before loading.
        if ((getShareDialog() == null) && !shareDialogShown && getPresenter().isOwnRating()
                && !getPresenter().isPrivateRating()) {
            ShareRatingDialog dialog = ShareRatingDialog.Companion.newInstance();
            dialog.setListener(new ShareListener(this));
            dialog.show(getChildFragmentManager(), "shareRatingDialog");
            // Set only after showing, so a call that was rejected can still succeed on a later
            // post.
            shareDialogShown = true;
        }
    }

    @Override
    protected RegularRatingDetailPresenter getPresenter() {
        return (RegularRatingDetailPresenter)presenter;
    }

    /**
     * Holds the presenter weakly so a dialog that outlives the screen does not keep the presenter
     * reachable; once it is collected, accepting does nothing.
     */
    private static class ReportConfirmationListener
        implements PrivacyDialogFragment.PrivacyDialogListener {

        private final WeakReference presenterRef;

        private ReportConfirmationListener(RegularRatingDetailPresenter presenter) {
            this.presenterRef = new WeakReference(presenter);
        }

        @Override
        public void onCancel() { }

        @Override
        public void onAccept() {
            RegularRatingDetailPresenter presenter =
                    (RegularRatingDetailPresenter)presenterRef.get();
            if (presenter != null) presenter.reportRating();
        }

    }

    /**
     * Same weak pattern for the share dialog, forwarding a confirmation to the fragment's
     * shareRating.
     */
    private static class ShareListener implements ShareRatingDialog.ShareRatingListener {

        private final WeakReference fragmentRef;

        private ShareListener(RegularRatingDetailFragment fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void onShareConfirmed() {
            RegularRatingDetailFragment fragment =
                    (RegularRatingDetailFragment)fragmentRef.get();
            if (fragment != null) fragment.shareRating();
        }

    }

}
