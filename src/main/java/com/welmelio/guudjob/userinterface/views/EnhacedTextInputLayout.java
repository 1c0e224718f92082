/*
 * Extends TextInputLayout with a helper-text line that takes turns with the error text, and an
 * optional clear icon inside the input frame that is visible while the field has text. The
 * constructor reads the helper text, its color and the clear-icon flag from styled attributes.
 * addView shows the stored helper text once the EditText arrives and remembers the input frame,
 * and onFinishInflate adds the text watcher and creates the icon. Turning the error on removes the
 * helper view, and turning the error off shows the helper text again.
 */
package com.welmelio.guudjob.userinterface.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import com.google.android.material.textfield.TextInputLayout;
import com.welmelio.guudjob.R;

import app.resources2.StyleableIds;
import app.util.KeyboardUtils;

import java.lang.ref.WeakReference;

public class EnhacedTextInputLayout extends TextInputLayout
{
    /**
     * Shared by the 200 ms helper-text fade-in and fade-out.
     */
    static final Interpolator interpolator = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();

    private TextView helperTextView;
    /**
     * Kept even while the helper view is removed, so the text can be shown again when the error is
     * turned off.
     */
    private CharSequence helperText;
    private ColorStateList helperTextColor;

    /**
     * These flags let both setters return early on repeated calls, and let setErrorEnabled and
     * setHelperTextEnabled switch each other off.
     */
    private boolean helperTextEnabled = false;
    private boolean errorEnabled = false;

    private boolean showClearIcon = false;
    private FrameLayout inputFrame;
    private ImageView clearIcon;

    public EnhacedTextInputLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Index 2 is read as the helper text color, 1 as the helper text and 0 as the clear-icon
        // flag, so these indices must match the order of the styleable array.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableIds.enhancedTextInputLayout, 0, 0);

        try
        {
            helperTextColor = typedArray.getColorStateList(2);
            helperText = typedArray.getText(1);
            showClearIcon = typedArray.getBoolean(0, false);
        } finally
        {
            typedArray.recycle();
        }
    }

    private void clearText()
    {
        // The EditText can be null until one has been added as a child.
        TextView editText = getEditText();

        if (editText != null)
        {
            editText.setText("");
        }
    }

    private void hideClearIcon()
    {
        if (clearIcon != null && clearIcon.getVisibility() == View.VISIBLE)
        {
            // INVISIBLE rather than GONE keeps the icon's space in the frame, and
            // showClearIconView checks for INVISIBLE.
            clearIcon.setAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
            clearIcon.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params)
    {
        // super runs first so the child is in place. When an EditText arrives, the helper text
        // read from attributes is applied. If more than one FrameLayout is added, the last one
        // becomes the frame that receives the clear icon.
        super.addView(child, index, params);

        if (child instanceof EditText && !TextUtils.isEmpty(helperText))
        {
            setHelperText(helperText);
        }

        if (child instanceof FrameLayout)
        {
            inputFrame = (FrameLayout) child;
        }
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // Runs after all XML children are added, so getEditText and inputFrame are set. The icon
        // is created before the visibility update so that pre-filled text shows it.
        addTextWatcher();

        createClearIcon();

        updateClearIconVisibility();
    }

    private void addTextWatcher()
    {
        TextView editText = getEditText();

        if (editText != null)
        {
            editText.addTextChangedListener(new ClearIconTextWatcher(this));
        }
    }

    @Override
    public void setErrorEnabled(boolean enabled)
    {
        if (this.errorEnabled == enabled)
        {
            return;
        }

        // Setting the flag before touching helper text makes any nested call with the same value
        // return at the check above.
        this.errorEnabled = enabled;

        // Error and helper text are not shown together: turning the error on removes the helper
        // view first.
        if (enabled && helperTextEnabled)
        {
            setHelperTextEnabled(false);
        }

        super.setErrorEnabled(enabled);

        // Once the error is off, the stored helper text is shown again, which re-creates the
        // helper view.
        if (!enabled && !TextUtils.isEmpty(helperText))
        {
            setHelperText(helperText);
        }
    }

    @Override
    public void setHelperText(CharSequence helperText)
    {
        this.helperText = helperText;

        // While helper text is off, empty text is only stored. Non-empty text turns the helper
        // view on first, and that also turns any error off.
        if (!helperTextEnabled)
        {
            if (TextUtils.isEmpty(helperText))
            {
                return;
            }

            setHelperTextEnabled(true);
        }

        if (!TextUtils.isEmpty(helperText))
        {
            helperTextView.setText(helperText);
            helperTextView.setVisibility(VISIBLE);

            // Starting from fully transparent makes each new text fade in.
            ViewCompat.setAlpha(helperTextView, 0F);

            // setListener(null) removes a hide-on-end listener that an earlier fade-out may have
            // left on this view's animator, so the new text is not blanked.
            ViewCompat.animate(helperTextView)
                    .alpha(1F)
                    .setDuration(200L)
                    .setInterpolator(interpolator)
                    .setListener(null)
                    .start();

        } else if (helperTextView.getVisibility() == VISIBLE)
        {
            // Only a visible helper view is faded out. When the fade ends, the listener clears the
            // text and hides the view.
            ViewCompat.animate(helperTextView)
                    .alpha(0F)
                    .setDuration(200L)
                    .setInterpolator(interpolator)
                    .setListener(new ViewPropertyAnimatorListenerAdapter()
                    {
                        @Override
                        public void onAnimationEnd(View view)
                        {
                            ((TextView) view).setText(null);
                            view.setVisibility(INVISIBLE);
                        }
                    })
                    .start();
        }

        // Lets accessibility services pick up the changed helper text.
        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
    }

    @Override
    public void setHelperTextEnabled(boolean enabled)
    {
        if (this.helperTextEnabled == enabled)
        {
            return;
        }

        if (enabled && errorEnabled)
        {
            setErrorEnabled(false);
        }

        // Checked again because setErrorEnabled(false) above may already have turned helper text
        // on through setHelperText; without this check, a second helper view would be created.
        if (this.helperTextEnabled != enabled)
        {
            if (enabled)
            {
                if (helperTextView == null)
                {
                    // Created on first enable and removed on disable, so helperTextView is null
                    // whenever helper text is off.
                    helperTextView = new TextView(getContext());
                    helperTextView.setTextAppearance(getContext(), R.style.HelperTextAppearance);

                    if (helperTextColor != null)
                    {
                        helperTextView.setTextColor(helperTextColor);
                    }

                    helperTextView.setVisibility(INVISIBLE);

                    // This goes through the addView override above; a plain TextView matches
                    // neither branch there, so it is only added.
                    addView(helperTextView);

                    if (helperTextView != null && getEditText() != null)
                    {
                        // Aligns the helper text with the EditText's start and end padding and
                        // gives it the EditText's bottom padding.
                        ViewCompat.setPaddingRelative(helperTextView, ViewCompat.getPaddingStart(getEditText()), 0, ViewCompat.getPaddingEnd(getEditText()), getEditText().getPaddingBottom());
                    }
                }

            } else
            {
                removeView(helperTextView);
                helperTextView = null;
            }

            this.helperTextEnabled = enabled;
        }
    }

    private void showClearIconView()
    {
        if (clearIcon != null && clearIcon.getVisibility() == INVISIBLE)
        {
            clearIcon.setAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
            clearIcon.setVisibility(VISIBLE);
        }
    }

    private void updateClearIconVisibility()
    {
        EditText editText = getEditText();

        if (editText != null)
        {
            Editable text = editText.getText();

            // The icon shows only when the flag is set and the field has text. For example,
            // clearText sets "", and the following update hides the icon.
            if (showClearIcon && (text != null && !text.toString().isEmpty()))
            {
                showClearIconView();

            } else
            {
                hideClearIcon();
            }
        }
    }

    private void createClearIcon()
    {
        if (inputFrame != null)
        {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // Wraps its content and sits at the end edge of the frame, centred vertically.
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;

            clearIcon = new ImageView(getContext());
            clearIcon.setImageResource(2131231035);

            int color = KeyboardUtils.getColor(R.color.gdj_material_grey_300);
            ColorStateList tint = ColorStateList.valueOf(color);

            clearIcon.setImageTintList(tint);

            // Inserted before the frame's last child, so that child is still drawn on top; in an
            // empty frame the index is -1, which appends.
            inputFrame.addView(clearIcon, inputFrame.getChildCount() - 1, params);

            // Starts invisible so that showClearIconView's INVISIBLE check can fade it in.
            clearIcon.setVisibility(INVISIBLE);

            clearIcon.setOnClickListener(new ClearIconClickListener(this));
        }
    }

    /**
     * Holds the layout weakly and does nothing once the layout has been collected. Each finished
     * edit re-checks the icon's visibility.
     */
    private static class ClearIconTextWatcher implements TextWatcher
    {
        private final WeakReference<EnhacedTextInputLayout> layoutRef;

        private ClearIconTextWatcher(EnhacedTextInputLayout layout)
        {
            this.layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            EnhacedTextInputLayout layout = layoutRef.get();

            if (layout != null)
            {
                layout.updateClearIconVisibility();
            }
        }
    }

    /**
     * Clearing the text triggers the text watcher, which then hides the icon.
     */
    private static class ClearIconClickListener implements View.OnClickListener
    {
        private final WeakReference<EnhacedTextInputLayout> layoutRef;

        private ClearIconClickListener(EnhacedTextInputLayout layout)
        {
            this.layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void onClick(View v)
        {
            EnhacedTextInputLayout layout = layoutRef.get();

            if (layout != null)
            {
                layout.clearText();
            }
        }
    }
}
