package com.welmelio.guudjob.userinterface.rating.validation

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.welmelio.guudjob.R

/**
 * Tells the rater that the rating (extra "ratingId") is published once it has been validated, and
 * returns to the rating screen.
 */
class RatingValidationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rating_validation)
        findViewById<TextView>(R.id.close).setOnClickListener { finish() }
    }
}
