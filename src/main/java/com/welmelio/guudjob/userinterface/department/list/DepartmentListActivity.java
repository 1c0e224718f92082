/*
 * Hosts a DepartmentListFragment for the company whose id arrives in the "companyId" intent extra,
 * under a toolbar titled with the company name the fragment publishes. The fragment is added only
 * when none tagged "department_list_fragment" exists, so a restored instance is reused across
 * recreation. The activity registers as the fragment's TitleListener on resume and removes itself
 * on pause, so title updates arrive only while it is in the foreground.
 */
package com.welmelio.guudjob.userinterface.department.list;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welmelio.guudjob.R;

public class DepartmentListActivity extends AppCompatActivity implements DepartmentListFragment.TitleListener {

    @BindView(R.id.toolbar)
    Toolbar toolbarView;

    private Unbinder binder;

    // Callbacks

    @Override
    public void onTitleChanged(String title) {
        setToolbarTitle(title);
    }

    // Helpers

    private DepartmentListFragment findDepartmentListFragment() {
        FragmentManager manager = getSupportFragmentManager();
        // The tag matches the one used when the fragment is added in onCreate.
        return (DepartmentListFragment) manager.findFragmentByTag("department_list_fragment");
    }

    private void setToolbarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    // Overrides

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button.
        onBackPressed();
        return true;
    }

    // Lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_list);
        binder = ButterKnife.bind(this);

        // May be null when the extra is absent; it is passed into the fragment arguments
        // unchanged.
        String companyId = this.getIntent().getStringExtra("companyId");

        FragmentManager fragmentManager = getSupportFragmentManager();

        // Skipped on recreation because the fragment manager restores the tagged fragment; the
        // restored fragment gets its listener in onResume instead.
        if (fragmentManager.findFragmentByTag("department_list_fragment") == null) {
            DepartmentListFragment fragment = DepartmentListFragment.newInstance(companyId);
            fragment.setTitleListener(this);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // replace puts the fragment into the R.id.department_list_fragment container, and
            // commit schedules the transaction rather than running it at once.
            transaction.replace(R.id.department_list_fragment, fragment, "department_list_fragment");
            transaction.commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        binder.unbind();
        binder = null;
    }

    @Override
    protected void onPause() {
        super.onPause();

        DepartmentListFragment fragment = findDepartmentListFragment();
        if (fragment != null) {
            // Clearing the listener while paused stops the fragment calling back into a paused
            // activity.
            fragment.setTitleListener(null);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Toolbar setup happens after onCreate has set the layout and bound toolbarView.
        setSupportActionBar(toolbarView);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title stays empty until the fragment publishes the company name.
            setToolbarTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        DepartmentListFragment fragment = findDepartmentListFragment();
        if (fragment != null) {
            fragment.setTitleListener(this);
        }
    }
}
