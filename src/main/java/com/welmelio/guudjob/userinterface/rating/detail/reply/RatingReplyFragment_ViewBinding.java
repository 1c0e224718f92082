/*
 * Binds and releases the four reply views of RatingReplyFragment by resource id; ButterKnife.bind
 * in the fragment creates it, and the fragment's unbinder calls unbind in onDestroyView.
 */
package com.welmelio.guudjob.userinterface.rating.detail.reply;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.welmelio.guudjob.R;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment_ViewBinding;

public class RatingReplyFragment_ViewBinding extends OldPresenterFragment_ViewBinding {

    private RatingReplyFragment target;

    public RatingReplyFragment_ViewBinding(RatingReplyFragment target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup throws if the id is missing from the layout or the view has another type, so
        // a layout change fails at bind time rather than later.
        target.commentContainerView = Utils.findRequiredViewAsType(
              source, R.id.rating_reply_comment_container, "field 'commentContainerView'",
              TextInputLayout.class);
        target.commentView = Utils.findRequiredViewAsType(
              source, R.id.rating_reply_comment, "field 'commentView'", EditText.class);
        target.sendButtonView = Utils.findRequiredViewAsType(
              source, R.id.rating_reply_send, "field 'sendButtonView'", Button.class);
        target.errorView = Utils.findRequiredViewAsType(
              source, R.id.rating_reply_error, "field 'errorView'", TextView.class);
    }

    @Override
    public void unbind() {
        RatingReplyFragment target = this.target;
        // A second unbind throws, so unbind must run once per bind; clearing the fields lets the
        // views be collected after the fragment's view is destroyed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.commentContainerView = null;
        target.commentView = null;
        target.sendButtonView = null;
        target.errorView = null;
        super.unbind();
    }

}
