/*
 * ButterKnife binding that finds the warning icon in the source view and routes its clicks to the
 * target's onIconClick, holding both references until unbind releases them.
 */
package com.welmelio.guudjob.userinterface.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmelio.guudjob.R;

public class PrivateWarningView_ViewBinding implements Unbinder
{
    private PrivateWarningView target;

    private View view;

    public PrivateWarningView_ViewBinding(final PrivateWarningView target, View source)
    {
        this.target = target;

        view = Utils.findRequiredView(source, R.id.private_warning_icon, "method 'onIconClick'");

        // DebouncingOnClickListener keeps a quick burst of taps from calling onIconClick again and
        // again.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onIconClick();
            }
        });
    }

    @Override
    public void unbind()
    {
        // target is nulled by the first unbind, so a second call throws.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        } else
        {
            target = null;

            view.setOnClickListener(null);
            view = null;
        }
    }
}
