/*
 * Connects CreateRegularRatingFragment's annotated fields and its rate-button click to views
 * inside the inflated layout, and undoes that connection. The constructor lets the parent binding
 * run first, then looks up each id in the source view and checks its type. unbind clears the
 * fields and the click listener before handing over to the parent.
 */
package com.welmelio.guudjob.userinterface.rating.creation.regular;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.welmelio.guudjob.R;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment_ViewBinding;
import com.welmelio.guudjob.userinterface.views.AvatarView;
import com.welmelio.guudjob.userinterface.views.SponsorView;
import com.welmelio.guudjob.userinterface.views.ratingselector.RatingSelectorWithTextView;

public class CreateRegularRatingFragment_ViewBinding extends OldPresenterFragment_ViewBinding {
  private CreateRegularRatingFragment target;

  private View rateButtonSource;

  public CreateRegularRatingFragment_ViewBinding(CreateRegularRatingFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field in that error message.
    target.progressView = Utils.findRequiredView(source, R.id.create_regular_rating_progress, "field 'progressView'");
    target.mainContainerView = Utils.findRequiredView(source, R.id.create_regular_rating_main_container, "field 'mainContainerView'");
    target.questionView = Utils.findRequiredViewAsType(source, R.id.create_regular_rating_question_text, "field 'questionView'", TextView.class);
    target.questionNameView = Utils.findRequiredViewAsType(source, R.id.create_regular_rating_question_name, "field 'questionNameView'", TextView.class);
    target.pictureView = Utils.findRequiredViewAsType(source, R.id.create_regular_rating_picture, "field 'pictureView'", AvatarView.class);
    target.sponsorView = Utils.findRequiredViewAsType(source, R.id.sponsor_regular_rating_picture, "field 'sponsorView'", SponsorView.class);
    target.jobView = Utils.findRequiredViewAsType(source, R.id.create_regular_rating_job_name, "field 'jobView'", TextView.class);
    target.selectorView = Utils.findRequiredViewAsType(source, R.id.create_regular_rating_selector, "field 'selectorView'", RatingSelectorWithTextView.class);
    target.commentInputLayoutView = Utils.findRequiredViewAsType(source, R.id.create_regular_rating_input_layout, "field 'commentInputLayoutView'", TextInputLayout.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.create_regular_rating_comment, "field 'commentView'", EditText.class);
    // A single lookup serves both the field and the click method; castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.create_regular_rating_rate_button, "field 'rateButtonView' and method 'onRateButtonClick'");
    target.rateButtonView = Utils.castView(view, R.id.create_regular_rating_rate_button, "field 'rateButtonView'", TextView.class);
    // Kept so that unbind can remove the click listener from this exact view.
    rateButtonSource = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // onRateButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    CreateRegularRatingFragment target = this.target;
    // A second unbind throws here because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressView = null;
    target.mainContainerView = null;
    target.questionView = null;
    target.questionNameView = null;
    target.pictureView = null;
    target.sponsorView = null;
    target.jobView = null;
    target.selectorView = null;
    target.commentInputLayoutView = null;
    target.commentView = null;
    target.rateButtonView = null;

    // Removing the listener stops clicks from reaching a fragment whose fields have just been
    // cleared.
    rateButtonSource.setOnClickListener(null);
    rateButtonSource = null;

    // The parent's bindings are released last, after this class has cleared its own.
    super.unbind();
  }
}
