/*
 * Inflates the detail layout, wires the reply button and turns on the options menu. When the
 * presenter binds, its state is applied to this fragment, and showRating fills the views from the
 * presenter's rating and configuration. Here the like and reply fragments default to null and
 * updateActionLabel and scheduleShareDialog are empty, for subclasses to override. The options
 * menu is rebuilt after each showRating, so report and edit follow the loaded configuration.
 */
package com.welmelio.guudjob.userinterface.rating.detail.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welmelio.guudjob.R;
import com.welmelio.guudjob.android.models.GenericRating;
import com.welmelio.guudjob.android.models.RatingDetailConfiguration;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment;
import com.welmelio.guudjob.userinterface.rating.detail.reply.RatingReplyFragment;

import like.LikeFragment;

/**
 * One rating: who gave it, its value and comment, the likes, a reply button and the options the
 * configuration allows. Subclasses give the like and reply fragments of their kind, under either
 * of the two names each has.
 */
public abstract class RatingDetailFragment extends OldPresenterFragment {

    /**
     * Found in onViewCreated; this class writes nothing to it.
     */
    protected TextView actionLabelView;

    protected RatingDetailPresenter getPresenter() {
        return (RatingDetailPresenter) presenter;
    }

    protected Fragment createDetailFragment(RatingDetailPresenter presenter) {
        return createChildPresenter(presenter);
    }

    protected LikeFragment createChildPresenter(RatingDetailPresenter presenter) {
        return null;
    }

    protected RatingReplyFragment createReplyFragment() {
        return createPageFragment();
    }

    protected RatingReplyFragment createPageFragment() {
        return null;
    }

    protected void showRatingMessage() {
        // The base label update is empty, so nothing shows here unless a subclass overrides one of
        // these.
        updateActionLabel();
    }

    protected void updateActionLabel() {
    }

    protected void scheduleShareDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rating_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionLabelView = view.findViewById(R.id.ratingDetailAction);
        view.findViewById(R.id.ratingDetailReply).setOnClickListener(v -> showReplyFragment());
    }

    @Override
    protected void onBindPresenter() {
        super.onBindPresenter();
        getPresenter().getState().apply(this);
    }

    void setProgressVisible(boolean visible) {
        View view = getView();
        // Progress and content are shown in turn; without a view nothing changes.
        if (view == null) return;
        view.findViewById(R.id.progress).setVisibility(visible ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.ratingDetailContent).setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Fills the screen from the loaded rating; the like fragment is added once.
     */
    void showRating() {
        View view = getView();
        GenericRating rating = getPresenter().getRating();
        // Does nothing until both the view and the rating exist.
        if (view == null || rating == null) return;
        // A null or empty name shows the anonymous label.
        String name = rating.getRatingUser().getFullName();
        ((TextView) view.findViewById(R.id.ratingDetailUser)).setText(
                (name == null || name.isEmpty()) ? getString(R.string.rating_anonymous_user) : name);
        TextView valueView = view.findViewById(R.id.ratingDetailValue);
        valueView.setVisibility(rating.getValue() > 0 ? View.VISIBLE : View.GONE);
        // A string of value NUL characters is turned into stars: value 3 gives "★★★", and value 0
        // gives an empty text in a hidden view.
        valueView.setText(new String(new char[rating.getValue()]).replace("\0", "★"));
        ((TextView) view.findViewById(R.id.ratingDetailComment)).setText(rating.getComment());
        // The reply button shows only when the subclass gives a reply fragment; the instance made
        // for this test is dropped, and a click makes a new one.
        view.findViewById(R.id.ratingDetailReply).setVisibility(
                createReplyFragment() != null ? View.VISIBLE : View.GONE);
        if (getPresenter().getConfiguration().getCanLike()
                && getChildFragmentManager().findFragmentByTag("like") == null) {
            Fragment likeFragment = createDetailFragment(getPresenter());
            if (likeFragment != null) getChildFragmentManager().beginTransaction()
                    .add(R.id.ratingDetailLike, likeFragment, "like").commit();
        }
        // Subclass hooks run after the base views are filled; invalidating the menu reruns
        // onCreateOptionsMenu with the loaded configuration.
        showRatingMessage();
        updateViews();
        requireActivity().invalidateOptionsMenu();
        scheduleShareDialog();
    }

    /**
     * A private rating carries the warning that only its receiver sees it.
     */
    protected void updateViews() {
        GenericRating rating = getPresenter().getRating();
        // The warning view is looked up by id and skipped when the layout has none.
        View warning = getView() == null ? null : getView().findViewById(R.id.privateWarningView);
        if (warning != null && rating != null)
            warning.setVisibility(rating.isPrivate() ? View.VISIBLE : View.GONE);
    }

    private void showReplyFragment() {
        RatingReplyFragment fragment = createReplyFragment();
        if (fragment == null) return;
        // Only a successful reply is announced; false shows nothing here.
        fragment.setReplyListener(success -> {
            if (success) showMessage(R.string.rating_reply_sent);
        });
        fragment.show(getChildFragmentManager(), "reply");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.rating_detail, menu);
        RatingDetailConfiguration configuration = getPresenter().getConfiguration();
        // With no configuration yet, both items stay hidden.
        menu.findItem(R.id.action_report_block).setVisible(configuration != null && configuration.getCanReport());
        menu.findItem(R.id.action_edit).setVisible(configuration != null && configuration.getCanEdit());
    }

    public void showErrorMessage(String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
    }

    public void showMessage(int messageId) {
        Toast.makeText(requireContext(), messageId, Toast.LENGTH_LONG).show();
    }

    /**
     * Shares the rating's comment as text through the share sheet.
     */
    protected void shareRating() {
        GenericRating rating = getPresenter().getRating();
        if (rating == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, getString(R.string.share_rating_text, rating.getComment()));
        startActivity(Intent.createChooser(intent, getString(R.string.share_rating_title)));
    }
}
