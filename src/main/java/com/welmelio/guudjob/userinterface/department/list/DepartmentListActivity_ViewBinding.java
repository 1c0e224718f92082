/*
 * Binds the activity's toolbarView to R.id.toolbar and clears it on unbind. The view is required,
 * so a missing or mistyped view throws with the field name. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.welmelio.guudjob.userinterface.department.list;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmelio.guudjob.R;

public class DepartmentListActivity_ViewBinding implements Unbinder {

    private DepartmentListActivity target;

    @UiThread
    public DepartmentListActivity_ViewBinding(DepartmentListActivity target, View source) {
        this.target = target;

        target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", Toolbar.class);
    }

    @Override
    public void unbind() {
        DepartmentListActivity target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // target is nulled before the field so repeated unbinds fail fast.
        this.target = null;

        target.toolbarView = null;
    }
}
