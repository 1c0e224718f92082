/*
 * Extension getters on Activity for the idea form. Each read runs findViewById again, without
 * caching, and gives null when the current content lacks the id.
 */
package kotlinx.android.synthetic.main.activity_submit_idea

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.welmelio.guudjob.R

// The views of layout/activity_submit_idea.xml, as the synthetic-view plugin used to give them.
val Activity.title_input get() = findViewById<EditText>(R.id.title_input)
val Activity.content_input get() = findViewById<EditText>(R.id.content_input)
/**
 * post_button and the section, label and loading getters below it are plain View, so only View
 * members are available without a cast.
 */
val Activity.post_button get() = findViewById<View>(R.id.post_button)
val Activity.post_picture_section get() = findViewById<View>(R.id.post_picture_section)
val Activity.pictureSectionGroup get() = findViewById<View>(R.id.pictureSectionGroup)
val Activity.post_picture_placeholder get() = findViewById<ImageView>(R.id.post_picture_placeholder)
val Activity.video_label get() = findViewById<View>(R.id.video_label)
val Activity.loading_screen get() = findViewById<View>(R.id.loading_screen)
