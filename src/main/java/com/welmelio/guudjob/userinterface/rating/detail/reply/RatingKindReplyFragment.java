package com.welmelio.guudjob.userinterface.rating.detail.reply;

import android.os.Bundle;

import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;

/**
 * The reply dialog for one kind of rating; the kind is the path segment of the server's rating
 * routes (regular_ratings, internal_ratings, open_ratings, acks or group_acks).
 */
public class RatingKindReplyFragment extends RatingReplyFragment {

    public static RatingKindReplyFragment newInstance(String ratingId, String kind) {
        Bundle args = new Bundle();
        args.putString("ratingId", ratingId);
        args.putString("kind", kind);
        RatingKindReplyFragment fragment = new RatingKindReplyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        Bundle args = requireArguments();
        return new RatingKindReplyPresenter(requireContext(), args.getString("ratingId", ""),
                args.getString("kind", ""));
    }
}
