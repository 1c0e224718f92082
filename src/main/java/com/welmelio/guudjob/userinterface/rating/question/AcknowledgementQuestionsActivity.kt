/*
 * Returns a QuestionsFragment built from the rating id and question list; all other behaviour
 * comes from AbstractQuestionsActivity.
 */
package com.welmelio.guudjob.userinterface.rating.question

import com.welmelio.guudjob.android.models.OpenQuestion
import questions.QuestionsFragment

class AcknowledgementQuestionsActivity : AbstractQuestionsActivity() {

    override fun createFragment(questions: List<OpenQuestion>, ratingId: String): QuestionsFragment =
            QuestionsFragment.newInstance(ratingId, questions)

    companion object
}
