/*
 * Sets a toolbar with an up arrow as the action bar and, on first creation, adds the fragment a
 * subclass builds from the rating id; the up arrow just finishes the screen.
 */
package com.welmelio.guudjob.userinterface.rating.detail.common;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.welmelio.guudjob.R;

/**
 * Hosts one rating's detail fragment; the rating id comes in the "destinationParam" extra.
 */
public abstract class RatingDetailActivity extends AppCompatActivity {

    protected abstract Fragment createFragment(String ratingId);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating_detail);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // After recreation the manager restores the detail fragment, so adding it again would
        // stack a second one.
        if (savedInstanceState == null) {
            String ratingId = getIntent().getStringExtra("destinationParam");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ratingDetailContainer, createFragment(ratingId != null ? ratingId : ""), "detail")
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
