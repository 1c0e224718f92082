package com.welmelio.guudjob.userinterface.rating.question

import android.content.Context
import com.welmelio.guudjob.android.models.OpenQuestion

/**
 * Holds the questions about one rating with the answers given so far; sendAnswers sends them and
 * the bound view hears how it went.
 */
abstract class QuestionsPresenter(val context: Context, val ratingId: String) {

    val questions = mutableListOf<OpenQuestion>()

    var view: View? = null

    abstract fun sendAnswers()

    interface View {
        fun onAnswersSent()

        fun onAnswersFailed()
    }
}
