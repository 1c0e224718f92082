/*
 * Binds the fragment's barView and progressView by id, on top of the bindings from
 * OldPresenterFragment_ViewBinding, and clears them again in unbind. Both views are required: a
 * missing id or a wrong type makes the lookup throw, with the field name in the message. unbind
 * may run only once; a second call throws IllegalStateException because target is already null.
 */
package com.welmelio.guudjob.userinterface.common.userprogress;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.welmelio.guudjob.R;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment_ViewBinding;
import com.welmelio.guudjob.userinterface.views.ranking.rankingview.UserRankingView;

public class UserProgressFragment_ViewBinding extends OldPresenterFragment_ViewBinding {

    private UserProgressFragment target;

    @UiThread
    public UserProgressFragment_ViewBinding(UserProgressFragment target, View source) {
        super(target, source);

        this.target = target;

        target.barView = Utils.findRequiredViewAsType(source, R.id.user_progress_bar, "field 'barView'", UserRankingView.class);
        target.progressView = Utils.findRequiredView(source, R.id.user_progress_progress, "field 'progressView'");
    }

    @Override
    public void unbind() {
        UserProgressFragment target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // target is cleared before the fields so a repeated unbind fails fast; the parent bindings
        // are released last.
        this.target = null;

        target.barView = null;
        target.progressView = null;

        super.unbind();
    }
}
