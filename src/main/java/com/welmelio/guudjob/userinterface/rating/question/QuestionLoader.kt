/*
 * Sends answers by passing the inherited rating id and questions to a lazily created ActionLoader
 * with a PresenterCallback.
 */
package com.welmelio.guudjob.userinterface.rating.question

import android.content.Context
import actions.ActionLoader

class QuestionLoader(context: Context, ratingId: String): QuestionsPresenter(context, ratingId) {

    private val loader: ActionLoader by lazy { ActionLoader() }

    override fun sendAnswers() {
        loader.submitAnswers(ratingId, questions, PresenterCallback(this))
    }

}
