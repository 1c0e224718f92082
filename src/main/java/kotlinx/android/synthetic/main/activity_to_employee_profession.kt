/*
 * Extension getters on Activity for the profession form. Each read runs findViewById anew and
 * yields null for an absent id.
 */
package kotlinx.android.synthetic.main.activity_to_employee_profession

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputLayout
import com.welmelio.guudjob.R

// The views of layout/activity_to_employee_profession.xml, as the synthetic-view plugin used to give them.
val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
val Activity.companyTextInputLayout get() = findViewById<TextInputLayout>(R.id.companyTextInputLayout)
val Activity.companyErrorTextView get() = findViewById<TextView>(R.id.companyErrorTextView)
/**
 * companyButton and progressView are typed as plain View, so they offer only View members.
 */
val Activity.companyButton get() = findViewById<View>(R.id.companyButton)
val Activity.progressView get() = findViewById<View>(R.id.progressView)
