/*
 * Sends a survey's answered blocks to the repository and exposes the result as LiveData.
 * Performance surveys go through the period-based submit call and training surveys through the
 * save call. Both paths, and loadAnswers, first drop blocks whose answers list is empty.
 */
package app.performance

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import api.PerformanceSurveyRepository
import api.Resource
import com.welmelio.guudjob.data.network.models.PerformanceSurveyBlockAnswers

@Suppress("UNCHECKED_CAST")
class SurveyAnswersViewModel(private val profileId: String,
                             private val surveyId: String,
                             private val blockAnswers: Collection<PerformanceSurveyBlockAnswers>,
                             private val surveyType: String,
                             private val periodId: String?) : ViewModel() {

    private val repository by lazy { PerformanceSurveyRepository() }

    /**
     * Built once, on first read. The performance branch needs a non-null periodId, and any
     * surveyType other than "performance" or "training" throws when this property is first read.
     */
    val liveData: LiveData<Resource> by lazy {
        if (surveyType == "performance") {
            repository.submitSurveyResponses(profileId, surveyId, periodId!!, blockAnswers.filter { it.answers.isNotEmpty() }) as LiveData<Resource>
        } else {
            if (surveyType == "training") {
                repository.saveSurveyAnswers(profileId, surveyId, blockAnswers.filter { it.answers.isNotEmpty() }) as LiveData<Resource>
            } else {
                throw RuntimeException("Invalid survey type")
            }
        }
    }

    /**
     * Unlike liveData, this calls the repository again on every invocation, and it needs periodId
     * to be non-null.
     */
    fun loadAnswers(): LiveData<Resource> {
        return repository.submitSurveyPeriodAnswers(profileId, surveyId, periodId!!, blockAnswers.filter { it.answers.isNotEmpty() }) as LiveData<Resource>
    }

}
