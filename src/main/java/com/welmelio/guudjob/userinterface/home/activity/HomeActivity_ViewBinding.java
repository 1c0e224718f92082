/*
 * Connects HomeActivity's five view fields to views in the given root when constructed and clears
 * them on unbind. Each lookup throws when its id is missing and names the field in the error, and
 * the typed lookups also reject a view of the wrong class. target serves as the bound flag: unbind
 * clears it before the fields, so a second call throws.
 */
package com.welmelio.guudjob.userinterface.home.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmelio.guudjob.R;
import com.welmelio.guudjob.userinterface.views.AvatarView;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    public HomeActivity_ViewBinding(HomeActivity homeActivity, View view) {
        this.target = homeActivity;
        homeActivity.toolbarView = Utils.findRequiredViewAsType(view, R.id.home_toolbar, "field 'toolbarView'", Toolbar.class);
        homeActivity.drawerLayoutView = Utils.findRequiredViewAsType(view, R.id.home_drawer_layout, "field 'drawerLayoutView'", DrawerLayout.class);
        homeActivity.toolbarProfile = Utils.findRequiredViewAsType(view, R.id.home_toolbar_user_avatar, "field 'toolbarProfile'", AvatarView.class);
        // These two fields are plain Views, so they need no typed lookup or cast.
        homeActivity.btnOrganigrama = Utils.findRequiredView(view, R.id.btnOrganigrama, "field 'btnOrganigrama'");
        homeActivity.btnSearch = Utils.findRequiredView(view, R.id.btnSearch, "field 'btnSearch'");
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        HomeActivity homeActivity = this.target;
        if (homeActivity != null) {
            this.target = null;
            // After this, every bound field on the activity is null, so any use of them after
            // onDestroy fails.
            homeActivity.toolbarView = null;
            homeActivity.drawerLayoutView = null;
            homeActivity.toolbarProfile = null;
            homeActivity.btnOrganigrama = null;
            homeActivity.btnSearch = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
