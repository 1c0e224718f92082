/*
 * Wires OpenSourceViewHolder to its row layout for ButterKnife: the constructor assigns both text
 * views by id and attaches a click listener on the root view that calls onRootClick, and unbind
 * clears the fields and detaches that listener.
 */
package com.welmelio.guudjob.userinterface.opensourceinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmelio.guudjob.R;

public class OpenSourceViewHolder_ViewBinding implements Unbinder {

    private OpenSourceViewHolder target;

    /**
     * Kept so unbind can remove the click listener attached here.
     */
    private View rootView;

    public OpenSourceViewHolder_ViewBinding(OpenSourceViewHolder target, View source) {
        this.target = target;

        target.nameView = Utils.findRequiredViewAsType(source, R.id.item_open_source_name, "field 'nameView'", TextView.class);
        target.linkView = Utils.findRequiredViewAsType(source, R.id.item_open_source_link, "field 'linkView'", TextView.class);
        View view;
        // Fails if the row layout has no item_open_source_root view.
        view = Utils.findRequiredView(source, R.id.item_open_source_root, "method 'onRootClick'");
        rootView = view;
        // DebouncingOnClickListener ignores further clicks until a posted reset runs, so a quick
        // double tap calls onRootClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRootClick();
            }
        });
    }

    @Override
    public void unbind() {
        OpenSourceViewHolder target = this.target;
        // A second unbind call throws, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameView = null;
        target.linkView = null;

        rootView.setOnClickListener(null);
        rootView = null;
    }
}
