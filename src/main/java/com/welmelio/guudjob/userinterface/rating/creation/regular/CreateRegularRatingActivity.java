/*
 * Hosts the rating creation fragment under a toolbar. onCreate reads "profileId" and an optional
 * "ratingValue" from the intent and adds a fragment only when none with the tag exists, so a
 * fragment restored on recreation is kept. The fragment reports back through
 * RatingCreationHandler: a configuration sets the title from the user's name, and finishing closes
 * the screen. The handler holds the activity weakly; it is attached in onCreate and detached in
 * onDestroy.
 */
package com.welmelio.guudjob.userinterface.rating.creation.regular;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welmelio.guudjob.R;
import com.welmelio.guudjob.android.models.RegularRatingConfiguration;
import com.welmelio.guudjob.android.models.Profile.User;

import java.lang.ref.WeakReference;

public class CreateRegularRatingActivity extends AppCompatActivity {
    @BindView(R.id.create_regular_rating_toolbar)
    Toolbar toolbarView;

    private Unbinder unbinder;

    private void showFragment(CreateRegularRatingFragment fragment) {
        // The fixed tag is what findFragment looks up later; commit is asynchronous, so the
        // fragment is not findable until the transaction runs.
        getSupportFragmentManager().beginTransaction()
        .replace(R.id.create_regular_rating_fragment_container, fragment, "createRegularRatingFragment")
        .commit();
    }

    private CreateRegularRatingFragment findFragment() {
        return (CreateRegularRatingFragment) getSupportFragmentManager().findFragmentByTag("createRegularRatingFragment");
    }

    private void showUserTitle(RegularRatingConfiguration configuration) {
        // When the profile has no user, the title stays blank as set up in setupActionBar.
        User user = configuration.getProfile().getUser();

        if (user != null)
            setTitle(user.getName());
    }

    private void closeScreen() {
        finish();
    }

    private void setupActionBar() {
        ActionBar bar = getSupportActionBar();

        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            // Blank until the fragment reports its configuration.
            bar.setTitle("");
        }
    }

    private void addFragment(String profileId) {
        CreateRegularRatingFragment fragment = findFragment();

        if (fragment == null) {
            fragment = CreateRegularRatingFragment.newInstance(profileId);
            fragment.setConfigurationListener(new RatingCreationHandler(this));

            showFragment(fragment);
        }
    }

    private void addRatedFragment(String profileId, int rating) {
        CreateRegularRatingFragment fragment = findFragment();

        if (fragment == null) {
            fragment = CreateRegularRatingFragment.newInstance(profileId, rating);
            fragment.setConfigurationListener(new RatingCreationHandler(this));

            showFragment(fragment);
        }
    }

    private void setFragmentListener(RatingCreationHandler listener) {
        CreateRegularRatingFragment fragment = findFragment();

        if (fragment != null)
            fragment.setConfigurationListener(listener);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbarView);
    }

    /**
     * A String argument resolves to this private overload rather than
     * Activity.setTitle(CharSequence), so showUserTitle lands here.
     */
    private void setTitle(String userName) {
        ActionBar bar = getSupportActionBar();

        if (bar != null)
            bar.setTitle(getString(R.string.create_regular_rating_title_template, userName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_regular_rating);
        unbinder = ButterKnife.bind(this);

        setupToolbar();
        setupActionBar();

        String profileId = getIntent().getStringExtra("profileId");
        // An absent extra gives 0; only a positive value picks the pre-rated fragment, and zero or
        // negative falls back to the plain one.
        int rating = getIntent().getIntExtra("ratingValue", 0);

        if (rating > 0)
            addRatedFragment(profileId, rating);
        else
            addFragment(profileId);

        // Covers a restored fragment, which addFragment skips; a freshly added one is not found
        // yet because its commit has not run, and the listener set in addFragment applies instead.
        setFragmentListener(new RatingCreationHandler(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the handler from the fragment if it can still be found.
        setFragmentListener(null);
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves the same as the back button.
        super.onBackPressed();
        return true;
    }
    private static class RatingCreationHandler implements CreateRegularRatingFragment.ConfigurationCallback {
        /**
         * A raw reference, hence the casts when it is read back; a null result means the activity
         * is gone and the callback is ignored.
         */
        private final WeakReference activityRef;

        private RatingCreationHandler(CreateRegularRatingActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void onConfigured(RegularRatingConfiguration configuration) {
            CreateRegularRatingActivity activity = (CreateRegularRatingActivity) activityRef.get();

            if (activity != null)
                activity.showUserTitle(configuration);
        }

        @Override
        public void onFinished() {
            CreateRegularRatingActivity activity = (CreateRegularRatingActivity) activityRef.get();

            if (activity != null)
                activity.closeScreen();
        }
    }
}
