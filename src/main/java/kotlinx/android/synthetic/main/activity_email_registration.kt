/*
 * Extension getters on Activity for the views of the e-mail registration form. Every read runs
 * findViewById again, and the result is null when the current content view has no view with that
 * id. A view of another class under an id fails with a ClassCastException when it is read.
 */
package kotlinx.android.synthetic.main.activity_email_registration

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.textfield.TextInputLayout
import com.welmelio.guudjob.R

// The views of layout/activity_email_registration.xml, as the synthetic-view plugin used to give them.
val Activity.emailRegistrationMainToolbar get() = findViewById<Toolbar>(R.id.emailRegistrationMainToolbar)
val Activity.emailRegistrationCollapsingToolbar get() = findViewById<CollapsingToolbarLayout>(R.id.emailRegistrationCollapsingToolbar)
/**
 * emailRegistrationContent, emailRegistrationProgress and emailRegistrationGdprError are typed as
 * View, so callers get only View members such as visibility unless they cast.
 */
val Activity.emailRegistrationContent get() = findViewById<View>(R.id.emailRegistrationContent)
val Activity.emailRegistrationProgress get() = findViewById<View>(R.id.emailRegistrationProgress)
/**
 * Each text field has an EditText getter and a TextInputLayout getter named with the same stem
 * plus Container, and each of the two looks up its own id.
 */
val Activity.emailRegistrationName get() = findViewById<EditText>(R.id.emailRegistrationName)
val Activity.emailRegistrationNameContainer get() = findViewById<TextInputLayout>(R.id.emailRegistrationNameContainer)
val Activity.emailRegistrationSurname get() = findViewById<EditText>(R.id.emailRegistrationSurname)
val Activity.emailRegistrationSurnameContainer get() = findViewById<TextInputLayout>(R.id.emailRegistrationSurnameContainer)
val Activity.emailRegistrationEmail get() = findViewById<EditText>(R.id.emailRegistrationEmail)
val Activity.emailRegistrationEmailContainer get() = findViewById<TextInputLayout>(R.id.emailRegistrationEmailContainer)
val Activity.emailRegistrationPassword get() = findViewById<EditText>(R.id.emailRegistrationPassword)
val Activity.emailRegistrationPasswordContainer get() = findViewById<TextInputLayout>(R.id.emailRegistrationPasswordContainer)
val Activity.emailRegistrationGdprCheckbox get() = findViewById<CheckBox>(R.id.emailRegistrationGdprCheckbox)
val Activity.emailRegistrationGdprConsent get() = findViewById<TextView>(R.id.emailRegistrationGdprConsent)
val Activity.emailRegistrationGdprError get() = findViewById<View>(R.id.emailRegistrationGdprError)
val Activity.emailRegistrationRegisterButton get() = findViewById<Button>(R.id.emailRegistrationRegisterButton)
