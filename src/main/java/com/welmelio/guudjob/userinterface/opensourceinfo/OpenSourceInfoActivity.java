/*
 * Hosts the open-source screen: it sets the activity_open_source layout, binds the toolbar with
 * ButterKnife, installs it as the action bar with an up arrow, and closes when that arrow is
 * tapped. The binding is released in onDestroy.
 */
package com.welmelio.guudjob.userinterface.opensourceinfo;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welmelio.guudjob.R;

public class OpenSourceInfoActivity extends AppCompatActivity {

    @BindView(R.id.open_source_toolbar)
    Toolbar toolbarView;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_source);
        // Binding must follow setContentView, because it looks up views in the content just set.
        unbinder = ButterKnife.bind(this);
        setupToolbar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // android.R.id.home is the up arrow enabled in setupToolbar; it finishes this activity
        // instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void setupToolbar() {
        setSupportActionBar(toolbarView);
        ActionBar supportActionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the up arrow is enabled only when a bar exists.
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
