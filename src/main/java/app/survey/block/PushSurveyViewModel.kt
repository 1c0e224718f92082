/*
 * Holds survey state that outlives the screen and starts repository calls to save a block's
 * answers and to fetch a survey response. Each call replaces the exposed LiveData, so observers
 * must subscribe again after submitAnswers or loadSurveyResponse, and both getters return null
 * until their first call.
 */
package app.survey.block

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import api.PerformanceSurveyRepository
import api.Resource
import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.data.network.models.PerformanceSurveyBlockAnswers

class PushSurveyViewModel : ViewModel() {

    /**
     * The repository is created on its first use.
     */
    private val repositoryLazy = lazy { PerformanceSurveyRepository() }
    private val repository by repositoryLazy

    var survey: Survey? = null

    private var submitResultLiveData: LiveData<Any>? = null
    val submitResult: LiveData<Any>?
        get() = submitResultLiveData

    private var surveyLiveData: LiveData<Any>? = null
    val surveyResponse: LiveData<Any>?
        get() = surveyLiveData

    val visitedBlocks = mutableSetOf<PerformanceSurveyBlockAnswers>()

    /**
     * Only the blockId and answers of the given value are sent.
     */
    fun submitAnswers(responses: PerformanceSurveyBlockAnswers) {
        submitResultLiveData = repository.saveBlockAnswers(responses.blockId, responses.answers)
    }

    fun loadSurveyResponse(surveyResponseId: String) {
        surveyLiveData = repository.getSurveyResponse(surveyResponseId)
    }
}
