/*
 * Binds the activity's toolbar field to its view in the content layout and clears it again on
 * unbind; a second unbind throws because the target reference is already cleared.
 */
package com.welmelio.guudjob.userinterface.rating.creation.regular;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmelio.guudjob.R;

public class CreateRegularRatingActivity_ViewBinding implements Unbinder {
    private CreateRegularRatingActivity target;

    public CreateRegularRatingActivity_ViewBinding(CreateRegularRatingActivity target, View source) {
        this.target = target;

        // Fails with an error naming the field if the id is missing or the view is not a Toolbar.
        target.toolbarView = Utils.findRequiredViewAsType(source, R.id.create_regular_rating_toolbar, "field 'toolbarView'", Toolbar.class);
    }

    @Override
    public void unbind() {
        CreateRegularRatingActivity target = this.target;

        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.toolbarView = null;
    }
}
