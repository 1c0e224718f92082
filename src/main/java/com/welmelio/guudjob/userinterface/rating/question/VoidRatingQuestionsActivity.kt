package com.welmelio.guudjob.userinterface.rating.question

import com.welmelio.guudjob.android.models.OpenQuestion
import questions.QuestionsFragment

/**
 * The questions asked after an open rating of a company or a place.
 */
class VoidRatingQuestionsActivity : AbstractQuestionsActivity() {

    override fun createFragment(questions: List<OpenQuestion>, ratingId: String): QuestionsFragment =
            QuestionsFragment.newInstance(ratingId, questions)
}
