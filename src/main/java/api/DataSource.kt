/*
 * Declares the backend operations as one interface, which the repositories reach under the aliases
 * at the end. Most calls return LiveData<Any>, so the caller casts what it observes. The paged
 * lists take an offset and answer through a typed callback instead. Two calls return
 * MutableLiveData rather than LiveData.
 */
package api

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.welmelio.guudjob.data.network.response.CreateIdeaCommentCallback
import com.welmelio.guudjob.data.network.response.CreateIdeaVoteCallback
import com.welmelio.guudjob.data.network.response.DestroyIdeaCommentCallback
import com.welmelio.guudjob.data.network.response.DestroyIdeaVoteCallback
import com.welmelio.guudjob.data.network.response.GetAvailablePushSurveysCallback
import com.welmelio.guudjob.data.network.response.GetEmployeesToEvaluateCallback
import com.welmelio.guudjob.data.network.response.GetIdeaCommentsCallback
import com.welmelio.guudjob.data.network.response.GetInternalRecognitionsCallback
import com.welmelio.guudjob.data.network.response.GetMainSuggestionCategoriesCallback
import com.welmelio.guudjob.data.network.response.GetMainZendaLorCallback
import com.welmelio.guudjob.data.network.response.GetNewSuggestionConfigurationCallback
import com.welmelio.guudjob.data.network.response.GetPendingPerformanceSurveyResponsesCallback
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyResponsesCallback
import com.welmelio.guudjob.data.network.response.GetRatesCallback
import com.welmelio.guudjob.data.network.response.GetRoomIdeasCallback
import com.welmelio.guudjob.data.network.response.GetRoomsCallback
import com.welmelio.guudjob.data.network.response.GetTrainingsCallback

/**
 * Every call of the app's backend. The LiveData ones hold a pending Failure first, then the
 * Resource of the answer; the others answer through their callback.
 */
interface DataSource {
    /**
     * The result is LiveData<Any>, as with most calls here, so an observer must check each value's
     * runtime type before using it.
     */
    fun loginWithEmail(email: String, password: String): LiveData<Any>

    /**
     * getSentPerformanceSurveyResponses, getManagerPerformanceSurveyResponses and
     * getReceivedPerformanceSurveyResponses share this callback type, the offset and the nullable
     * profileId; the pending list has its own callback type.
     */
    fun getSentPerformanceSurveyResponses(offset: Int, profileId: String?, callback: GetPerformanceSurveyResponsesCallback)

    fun createIdeaVote2(ideaId: String, value: Int, callback: CreateIdeaVoteCallback)

    /**
     * Needs the idea id as well as the comment id; reportIdeaComment takes the same pair.
     */
    fun destroyIdeaComment2(ideaId: String, commentId: String, callback: DestroyIdeaCommentCallback)

    /**
     * Answer lists here are List<*>, so their element type is not checked at compile time and what
     * they hold is left to the caller.
     */
    fun saveAsDraftPerformanceSurveyAnswers2(profileId: String, surveyId: String, surveyPeriodId: String, blockAnswers: List<*>): LiveData<Any>

    fun getRates2(offset: Int, callback: GetRatesCallback)

    fun editReviewConfiguration2(reviewEnabled: Boolean): LiveData<Any>

    fun getPerformanceSurveyResponses(surveyResponseId: String): LiveData<Any>

    fun getInternalRecognitions2(offset: Int, callback: GetInternalRecognitionsCallback)

    /**
     * The only paged call with a limit; the others send just an offset.
     */
    fun getTrainings2(offset: Int, limit: Int, callback: GetTrainingsCallback)

    fun getManagerPerformanceSurveyResponses(offset: Int, profileId: String?, callback: GetPerformanceSurveyResponsesCallback)

    fun getDefaultRoomIdeas2(offset: Int, callback: GetRoomIdeasCallback)

    /**
     * One of two Azure sign-ins: this one takes a token, loginByAzureEmail2 an e-mail address.
     */
    fun loginByAzureToken2(token: String): LiveData<Any>

    fun createInvitation2(comment: String, professionId: Int, twitterId: String): LiveData<Any>

    fun editProfile2(profileId: String, description: String): LiveData<Any>

    /**
     * Surname and id token may be null here and in registerWithFacebook, while the e-mail register
     * requires a surname.
     */
    fun registerWithGoogle(name: String, surname: String?, email: String, googleId: String, idToken: String?): LiveData<Any>

    fun getNewSuggestionConfiguration2(callback: GetNewSuggestionConfigurationCallback)

    fun getMainSuggestionCategories2(callback: GetMainSuggestionCategoriesCallback)

    fun acceptTermsAndConditions(): LiveData<Any>

    /**
     * editGroupRecognition2 takes neither the profile list nor the anonymous flag, so in this
     * interface those are set only here.
     */
    fun createGroupRecognition2(name: String, profileIds: List<*>, reasonId: String, comment: String, anonymous: Boolean): LiveData<Any>

    fun blockIdea(ideaId: String): LiveData<Any>

    fun blockUser(userId: String): LiveData<Any>

    fun getMainZendaLor2(filter: String?, callback: GetMainZendaLorCallback)

    fun registerWithFacebook(name: String, surname: String?, email: String, facebookId: String, idToken: String?): LiveData<Any>

    /**
     * Returns MutableLiveData, as markTrainingAsViewed does, so a holder of the result can also
     * set its value.
     */
    fun destroyIdea(ideaId: String): MutableLiveData<Any>

    fun editProfileJob(profileId: String, jobId: String): LiveData<Any>

    /**
     * The only callback-style call whose callback may be null; inReplyToId may be null too.
     */
    fun createIdeaComment2(ideaId: String, comment: String, inReplyToId: String?, callback: CreateIdeaCommentCallback?)

    fun register(name: String, surname: String, email: String, password: String): LiveData<Any>

    fun getAccountConfiguration(): LiveData<Any>

    fun getAdditionalQuestion(questionId: String, optionId: String): LiveData<Any>

    fun getAvailableLocales(): LiveData<Any>

    fun getEditProfileConfiguration(profileId: String): LiveData<Any>

    fun getIdea(ideaId: String): LiveData<Any>

    fun getIdeasConfiguration(): LiveData<Any>

    fun getInternalSurveys(profileId: String): LiveData<Any>

    /**
     * surveyPeriodId may be null here, while getPerformanceSurveyDraftAnswers requires its
     * periodId.
     */
    fun getPerformanceSurveyBlock(surveyId: String, blockId: String, profileId: String, surveyPeriodId: String?): LiveData<Any>

    fun getPerformanceSurveyDraftAnswers(profileId: String, surveyId: String, surveyResponseDraftId: String, periodId: String): LiveData<Any>

    fun getPerformanceSurveyPeriods(profileId: String, surveyId: String): LiveData<Any>

    fun getPerformanceSurveys(profileId: String): LiveData<Any>

    fun getProfileSingleInfo(profileId: String): LiveData<Any>

    fun getSearchConfiguration(): LiveData<Any>

    fun getSurveyBlock(surveyId: String, blockId: String): LiveData<Any>

    /**
     * Same parameters and return type as getSurveyBlock; the caller chooses between the two by
     * name.
     */
    fun getSurveyBlockV1(surveyId: String, blockId: String): LiveData<Any>

    fun getTraining(trainingId: String): LiveData<Any>

    fun getUserId(profileId: String): LiveData<Any>

    fun getUserProfiles(userId: String): LiveData<Any>

    /**
     * userId is required while profileId may be null; results are paged by offset through the
     * callback.
     */
    fun getPerformanceSurveyEmployeesToEvaluate(performanceSurveyId: String, userId: String, profileId: String?, offset: Int, callback: GetEmployeesToEvaluateCallback)

    fun loginWithFacebook(email: String, facebookId: String): LiveData<Any>

    fun createInternalSurveyAnswers2(profileId: String, surveyId: String, blockAnswers: List<*>): LiveData<Any>

    fun getPendingPerformanceSurveyResponses(offset: Int, profileId: String?, callback: GetPendingPerformanceSurveyResponsesCallback)

    fun loginWithGoogle(email: String, googleId: String): LiveData<Any>

    fun leaveCompany(profileId: String): LiveData<Any>

    fun getAvailablePushSurveys2(callback: GetAvailablePushSurveysCallback)

    fun markIdeaAsRead(ideaId: String): LiveData<Any>

    fun markTrainingAsViewed(trainingId: String): MutableLiveData<Any>

    /**
     * Differs from createPerformanceSurveyAnswers2 only by the leading blockId.
     */
    fun createPerformanceSurveyBlockAnswers2(blockId: String, profileId: String, surveyId: String, surveyPeriodId: String, blockAnswers: List<*>): LiveData<Any>

    fun destroyIdeaVote2(ideaId: String, callback: DestroyIdeaVoteCallback)

    /**
     * isExternal and internalRecognitionId are sent with the answers, and the list is untyped like
     * the others.
     */
    fun submitInternalSurveyAnswers(profileId: String, surveyId: String, internalRecognitionId: String, answers: List<*>, isExternal: Boolean): LiveData<Any>

    fun createPushSurveyBlockAnswers2(blockId: String, blockAnswers: List<*>): LiveData<Any>

    fun getRooms2(callback: GetRoomsCallback)

    fun reportIdea(ideaId: String): LiveData<Any>

    fun reportIdeaComment(ideaId: String, ideaCommentId: String): LiveData<Any>

    fun reportUser(userId: String): LiveData<Any>

    fun createTrainingSurveyAnswers2(profileId: String, surveyId: String, blockAnswers: List<*>): LiveData<Any>

    fun acceptGdpr(): LiveData<Any>

    fun getReceivedPerformanceSurveyResponses(offset: Int, profileId: String?, callback: GetPerformanceSurveyResponsesCallback)

    fun editGroupRecognition2(acknowledgementId: String, name: String, reasonId: String, comment: String): LiveData<Any>

    fun getRoomIdeas2(roomId: String, offset: Int, callback: GetRoomIdeasCallback)

    fun createPerformanceSurveyAnswers2(profileId: String, surveyId: String, surveyPeriodId: String, blockAnswers: List<*>): LiveData<Any>

    fun loginByAzureEmail2(email: String): LiveData<Any>

    fun getIdeaComments2(ideaId: String, offset: Int, callback: GetIdeaCommentsCallback)
}

/**
 * The repositories name the same source under these names too.
 */
typealias RemoteDataSource = DataSource

/**
 * Both aliases resolve to DataSource, so either name accepts the same implementation.
 */
typealias ApiDataSource = DataSource
