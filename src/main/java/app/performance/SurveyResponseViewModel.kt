/*
 * Holds the state of a performance survey response screen: the chosen survey and period, selected
 * block answers, and LiveData for each server request. Surveys and the profile are requested as
 * soon as the model is constructed. Periods, drafts, a stored response and block submissions are
 * requested only when their method runs, and each call replaces the previous LiveData, so
 * observers must subscribe again after calling it. loadPeriods needs survey to be set.
 */
package app.performance

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import api.PerformanceSurveyRepository
import api.Resource
import api.UserRepository
import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.android.models.SurveyPeriod
import com.welmelio.guudjob.data.network.models.PerformanceSurveyBlockAnswers

@Suppress("UNCHECKED_CAST")
class SurveyResponseViewModel(private val profileId: String,
                              private val surveyResponseId: String?) : ViewModel() {

    var survey: Survey? = null
    var surveyPeriod: SurveyPeriod? = null
    val selectedIds = mutableSetOf<PerformanceSurveyBlockAnswers>()

    var periodsLiveData: LiveData<Resource>? = null
        private set

    private val repository by lazy { PerformanceSurveyRepository() }
    /**
     * This runs during construction. It can use the repository because the lazy delegate is
     * declared above.
     */
    val surveysLiveData: LiveData<Resource> = repository.getPerformanceSurveys(profileId) as LiveData<Resource>
    private val profileRepository by lazy { UserRepository() }
    val profileLiveData : LiveData<Resource> = profileRepository.getUserId(profileId) as LiveData<Resource>
    var draftLiveData: LiveData<Resource>? = null
        private set
    var submitLiveData: LiveData<Resource>? = null
        private set
    var responseLiveData: LiveData<Resource>? = null
        private set

    /**
     * survey, surveyPeriod and the period's draft id must all be non-null, or a
     * NullPointerException is thrown.
     */
    fun loadDraft() {
        draftLiveData = repository.getPerformanceSurveyDraftAnswers(profileId, survey!!.id, surveyPeriod!!.surveyResponseDraftId!!, surveyPeriod!!.id) as LiveData<Resource>
    }

    fun loadPeriods() {
        periodsLiveData = repository.getPerformanceSurveyPeriods(profileId, survey!!.id) as LiveData<Resource>
    }

    /**
     * The parameter shadows the surveyResponseId given at construction, so that value is not used
     * here.
     */
    fun loadResponse(surveyResponseId: String) {
        responseLiveData = repository.getSurveyResponse(surveyResponseId) as LiveData<Resource>
    }

    /**
     * survey must be set. The block id and answers both come from the given responses.
     */
    fun submitAnswers(responses: PerformanceSurveyBlockAnswers) {
        val blockId = responses.blockId
        // Without a selected period, the id given at construction is used instead
        submitLiveData = repository.submitBlockAnswers(blockId, profileId, survey!!.id, surveyPeriod?.id ?: surveyResponseId!!, responses.answers) as LiveData<Resource>
    }

}
