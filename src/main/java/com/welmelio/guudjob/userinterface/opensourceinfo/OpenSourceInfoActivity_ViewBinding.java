/*
 * Implements the ButterKnife binding for OpenSourceInfoActivity: the constructor looks up the
 * toolbar by id and assigns it to the activity's field, and unbind clears that field.
 */
package com.welmelio.guudjob.userinterface.opensourceinfo;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmelio.guudjob.R;

public class OpenSourceInfoActivity_ViewBinding implements Unbinder {

    private OpenSourceInfoActivity target;

    public OpenSourceInfoActivity_ViewBinding(OpenSourceInfoActivity target, View source) {
        this.target = target;

        // Fails if source has no open_source_toolbar view or it is not a Toolbar.
        target.toolbarView = Utils.findRequiredViewAsType(source, R.id.open_source_toolbar, "field 'toolbarView'", Toolbar.class);
    }

    @Override
    public void unbind() {
        OpenSourceInfoActivity target = this.target;
        // A second unbind call throws, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarView = null;
    }
}
