package com.welmelio.guudjob.userinterface.rating.question

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.welmelio.guudjob.android.models.OpenQuestion

/**
 * Asks the questions in the "questions" extra about the rating in the "ratingId" extra, in the
 * fragment the subclass creates.
 */
abstract class AbstractQuestionsActivity : AppCompatActivity() {

    abstract fun createFragment(questions: List<OpenQuestion>, ratingId: String): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            val questions = intent.getSerializableExtra("questions") as? List<OpenQuestion> ?: emptyList()
            supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, createFragment(questions, intent.getStringExtra("ratingId")!!))
                    .commit()
        }
    }
}
