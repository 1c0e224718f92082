/*
 * Adds the fragment's recyclerView binding on top of OldPresenterFragment_ViewBinding, looking up
 * R.id.department_list_recycler_view as a required RecyclerView. A missing or mistyped view throws
 * with the field name. unbind clears this field first and then the parent bindings; calling it
 * twice throws IllegalStateException.
 */
package com.welmelio.guudjob.userinterface.department.list;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.welmelio.guudjob.R;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment_ViewBinding;

public class DepartmentListFragment_ViewBinding extends OldPresenterFragment_ViewBinding {

    private DepartmentListFragment target;

    @UiThread
    public DepartmentListFragment_ViewBinding(DepartmentListFragment target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.department_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DepartmentListFragment target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.recyclerView = null;

        super.unbind();
    }
}
