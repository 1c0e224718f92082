/*
 * Extension getters on Activity for the views of the invitation form. Each read calls findViewById
 * on the activity's current content, with no caching, and gives null when no view has that id.
 * toolbar is also declared in other layout packages, so a file that imports two of them needs an
 * alias.
 */
package kotlinx.android.synthetic.main.activity_create_twitter_invitation

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputLayout
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.views.ratingselector.RatingSelectorWithTextView

// The views of layout/activity_create_twitter_invitation.xml, as the synthetic-view plugin used to give them.
val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
val Activity.userInfoText get() = findViewById<TextView>(R.id.userInfoText)
val Activity.commentLayout get() = findViewById<TextInputLayout>(R.id.commentLayout)
val Activity.commentInput get() = findViewById<EditText>(R.id.commentInput)
val Activity.rateButton get() = findViewById<Button>(R.id.rateButton)
val Activity.ratingSelector get() = findViewById<RatingSelectorWithTextView>(R.id.ratingSelector)
