/*
 * Implements the ButterKnife binding for OpenSourceFragment: the constructor looks up the recycler
 * by id and assigns it to the fragment's field, and unbind clears that field again.
 */
package com.welmelio.guudjob.userinterface.opensourceinfo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmelio.guudjob.R;

public class OpenSourceFragment_ViewBinding implements Unbinder {

    private OpenSourceFragment target;

    public OpenSourceFragment_ViewBinding(OpenSourceFragment target, View source) {
        this.target = target;

        // Fails if source has no open_source_recycler view or it is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.open_source_recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OpenSourceFragment target = this.target;
        // A second unbind call throws, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
