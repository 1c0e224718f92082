/*
 * Binds the subsection list fragment's RecyclerView from the layout view on construction, after
 * the parent binding has bound its own fields, and clears it again on unbind. The target field
 * shows whether bindings are live: unbind nulls it first, so a second call throws.
 */
package com.welmelio.guudjob.userinterface.department.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.welmelio.guudjob.R;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment_ViewBinding;

public class SubsectionListFragment_ViewBinding extends OldPresenterFragment_ViewBinding {
    private SubsectionListFragment target;

    public SubsectionListFragment_ViewBinding(SubsectionListFragment subsectionListFragment, View view) {
        super(subsectionListFragment, view);
        this.target = subsectionListFragment;
        // The lookup throws when the id is missing or the view is not a RecyclerView, and the
        // quoted field name appears in that error.
        subsectionListFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.department_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override // com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment_ViewBinding, butterknife.Unbinder
    public void unbind() {
        SubsectionListFragment subsectionListFragment = this.target;
        if (subsectionListFragment != null) {
            this.target = null;
            subsectionListFragment.recyclerView = null;
            // The parent bindings are cleared only after this class's own field.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
