/*
 * Compound view that inflates the private-warning layout into itself. Through ButterKnife binding,
 * it shows the privacy warning text in a snackbar when its icon is tapped.
 */
package com.welmelio.guudjob.userinterface.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmelio.guudjob.R;

import app.extensions.EditTextUtilsKtKt;

public class PrivateWarningView extends FrameLayout
{
    public PrivateWarningView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context)
    {
        View.inflate(context, R.layout.view_private_warning, this);
        // Binding must follow inflation so the icon view exists when its click handler is
        // attached.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.private_warning_icon)
    void onIconClick()
    {
        showWarningPopup();
    }

    private void showWarningPopup()
    {
        String warning = getResources().getString(R.string.privacy_warning_content);
        EditTextUtilsKtKt.showSnackbar(this, warning);
    }
}
