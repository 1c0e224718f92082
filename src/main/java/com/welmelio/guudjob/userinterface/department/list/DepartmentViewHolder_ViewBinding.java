/*
 * Binds nameView and profileCountView of a DepartmentViewHolder to their ids as required
 * TextViews, so a missing or mistyped view throws with the field name. unbind nulls target first
 * and then both views, so a second call throws IllegalStateException.
 */
package com.welmelio.guudjob.userinterface.department.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmelio.guudjob.R;

public class DepartmentViewHolder_ViewBinding implements Unbinder {

    private DepartmentViewHolder target;

    @UiThread
    public DepartmentViewHolder_ViewBinding(DepartmentViewHolder target, View source) {
        this.target = target;

        target.nameView = Utils.findRequiredViewAsType(source, R.id.item_department_name, "field 'nameView'", TextView.class);
        target.profileCountView = Utils.findRequiredViewAsType(source, R.id.item_deparment_profile_count, "field 'profileCountView'", TextView.class);
    }

    @Override
    public void unbind() {
        DepartmentViewHolder target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.nameView = null;
        target.profileCountView = null;
    }
}
