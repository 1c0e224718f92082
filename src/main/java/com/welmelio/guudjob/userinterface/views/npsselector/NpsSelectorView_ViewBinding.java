/*
 * Looks up the inner radio group of NpsSelectorView in the inflated source and stores it in the
 * target's field; findRequiredViewAsType fails if the id is missing or the view has another type.
 * unbind clears the field, and calling it a second time throws.
 */
package com.welmelio.guudjob.userinterface.views.npsselector;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmelio.guudjob.R;

public class NpsSelectorView_ViewBinding implements Unbinder {
    private NpsSelectorView target;

    public NpsSelectorView_ViewBinding(NpsSelectorView target, View source) {
        this.target = target;

        target.parentRadioGroupView = Utils.findRequiredViewAsType(source, R.id.parent_nps_radio_group, "field 'parentRadioGroupView'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        NpsSelectorView target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.parentRadioGroupView = null;
    }
}
