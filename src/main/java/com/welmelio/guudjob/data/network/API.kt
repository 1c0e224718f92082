/*
 * Declares the app's Retrofit HTTP contract, one interface whose methods each describe a single
 * request and return an unexecuted Call that the caller must execute or enqueue before any network
 * traffic happens. Annotations on each parameter decide where its value goes: @Path fills a
 * placeholder in the URL path, @Query appends to the query string, @Body is serialized by the
 * converter configured on the Retrofit instance, and @Field is written into a form-encoded body.
 * The endpoints cover sign-up and login, account and profile settings, several kinds of survey,
 * recognitions, ideas and rooms, trainings, user moderation, suggestions and search. The interface
 * holds no state; Retrofit generates its implementation, and relative paths resolve against that
 * instance's base URL.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.android.restV1.entity.LocaleOptionEntity
import com.welmelio.guudjob.data.network.models.AzureSSO
import com.welmelio.guudjob.data.network.models.GroupRecognitionBody
import com.welmelio.guudjob.data.network.models.IdeaCommentForCreation
import com.welmelio.guudjob.data.network.models.InternalSurveyMultipleAnswer
import com.welmelio.guudjob.data.network.models.LoginWithEmail
import com.welmelio.guudjob.data.network.models.PerformanceSurveyMultipleAnswer
import com.welmelio.guudjob.data.network.models.PerformanceSurveySingleBlockAnswers
import com.welmelio.guudjob.data.network.models.PushSurveySingleBlockAnswers
import com.welmelio.guudjob.data.network.models.ReviewConfigurationBody
import com.welmelio.guudjob.data.network.response.CreateIdeaVoteNetworkResponse
import com.welmelio.guudjob.data.network.response.CreateInternalSurveyAnswersResponse
import com.welmelio.guudjob.data.network.response.CreateInvitationNetworkResponse
import com.welmelio.guudjob.data.network.response.CreatePerformanceSurveyAnswersResponse
import com.welmelio.guudjob.data.network.response.CreatePerformanceSurveyBlockAnswersResponse
import com.welmelio.guudjob.data.network.response.CreatePushSurveyBlockAnswersResponse
import com.welmelio.guudjob.data.network.response.CreateUserNetworkResponse
import com.welmelio.guudjob.data.network.response.DestroyIdeaVoteNetworkResponse
import com.welmelio.guudjob.data.network.response.GetAccountConfigurationNetworkResponse
import com.welmelio.guudjob.data.network.response.GetAvailablePushSurveysNetworkResponse
import com.welmelio.guudjob.data.network.response.GetBlockQuestionNetworkResponse
import com.welmelio.guudjob.data.network.response.GetEditProfileConfigurationNetworkResponse
import com.welmelio.guudjob.data.network.response.GetIdeaNetworkResponse
import com.welmelio.guudjob.data.network.response.GetIdeasConfigurationNetworkResponse
import com.welmelio.guudjob.data.network.response.GetInternalRecognitionsNetworkResponse
import com.welmelio.guudjob.data.network.response.GetInternalSurveysNetworkResponse
import com.welmelio.guudjob.data.network.response.GetMainZendaLorNetworkResponse
import com.welmelio.guudjob.data.network.response.GetMainSuggestionCategoriesNetworkResponse
import com.welmelio.guudjob.data.network.response.GetNewSuggestionConfigurationNetworkResponse
import com.welmelio.guudjob.data.network.response.GetPerformancePendingSurveyItemsNetworkResponse
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyDraftAnswersNetworkResponse
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyEmployeesToEvaluateNetworkResponse
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyItemsNetworkResponse
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyPeriodsNetworkResponse
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveysNetworkResponse
import com.welmelio.guudjob.data.network.response.GetProfileSingleInfoNetworkResponse
import com.welmelio.guudjob.data.network.response.GetRatesNetworkResponse
import com.welmelio.guudjob.data.network.response.GetRoomIdeasNetworkResponse
import com.welmelio.guudjob.data.network.response.GetRoomsNetworkResponse
import com.welmelio.guudjob.data.network.response.GetSearchConfigurationNetworkResponse
import com.welmelio.guudjob.data.network.response.GetSurveyBlockNetworkResponse
import com.welmelio.guudjob.data.network.response.GetTrainingNetworkResponse
import com.welmelio.guudjob.data.network.response.GetTrainingsNetworkResponse
import com.welmelio.guudjob.data.network.response.GetUserIdNetworkResponse
import com.welmelio.guudjob.data.network.response.GetUserProfilesNetworkResponse
import com.welmelio.guudjob.data.network.response.IdeaCommentNetworkResponse
import com.welmelio.guudjob.data.network.response.IdeaCommentsNetworkResponse
import com.welmelio.guudjob.data.network.response.LoginNetworkResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import common.GenericResponse

/**
 * Paths without a leading slash are appended to the base URL's path, and the two that start with a
 * slash resolve from the host root instead. Methods sharing a name, such as createUser and login,
 * are Kotlin overloads that callers select by their argument list.
 */
interface API {
    /**
     * Every user and social-account value is sent in the query string, and no body is sent.
     * Retrofit leaves a null surname or avatar URL out of the URL entirely rather than sending an
     * empty value.
     */
    @POST("v2/users/create_with_social")
    fun createUser(
        @Query("user[name]") name: String,
        @Query("user[surname]") surname: String?,
        @Query("user[email]") email: String,
        @Query("user[os]") os: Int,
        @Query("user[locale]") locale: String,
        @Query("user[country]") countryCode: String,
        @Query("social_account[provider]") socialProvider: String,
        @Query("social_account[social_id]") socialId: String,
        @Query("social_account[avatar_url]") urlImage: String?
    ) : Call<CreateUserNetworkResponse>

    @FormUrlEncoded
    @POST("v2/users/create_with_email")
    fun createUser(
        @Query("user[name]") name: String,
        @Query("user[surname]") surname: String,
        @Query("user[email]") email: String,
        @Field("user[password]") password: String,
        @Query("user[os]") os: Int,
        @Query("user[locale]") locale: String,
        @Query("user[country]") countryCode: String
    ) : Call<CreateUserNetworkResponse>

    /**
     * Email credentials are serialized from LoginWithEmail into the JSON body, whereas the social
     * login overload below passes its values as query parameters.
     */
    @POST("v3/login_with_email")
    fun login(@Body loginWithEmail: LoginWithEmail) : Call<LoginNetworkResponse>

    @POST("v2/login_with_social")
    fun login(
        @Query("social_account[email]") email: String,
        @Query("social_account[provider]") socialProvider: String,
        @Query("social_account[social_id]") socialId: String) : Call<LoginNetworkResponse>

    @GET("v1/users/me/account_configuration")
    fun getAccountConfiguration() : Call<GetAccountConfigurationNetworkResponse>

    /**
     * The whole ReviewConfigurationBody is sent with PUT, so the server receives it as the full
     * replacement configuration for the current user.
     */
    @PUT("v1/users/me/review_configuration")
    fun editReviewConfiguration(@Body reviewConfiguration: ReviewConfigurationBody) : Call<GenericResponse>

    /**
     * The leading slash makes Retrofit ignore any path segment in the base URL, so this request
     * goes to /api/v1/... on the host regardless of how the base URL ends.
     */
    @POST("/api/v1/users/me/accept_terms_conditions_no_premium")
    fun acceptTermsAndConditions() : Call<GenericResponse>

    /**
     * The acceptance date is passed as an already formatted string; nothing here formats or checks
     * it, so the caller must produce the format the server expects.
     */
    @POST("/api/v1/users/me/accepted_rgpd")
    fun acceptGDPR(@Query("rgpd_accepted_at") dateString: String) : Call<GenericResponse>

    /**
     * Profiles are looked up from a user id, and getUserId below goes the other way, from a
     * profile id back to its user id.
     */
    @GET("v3/users/{user_id}/profiles")
    fun getUserProfiles(@Path("user_id") userId: String) : Call<GetUserProfilesNetworkResponse>

    @GET("v1/profiles/{profile_id}/get_user_id")
    fun getUserId(@Path("profile_id") profileId: String) : Call<GetUserIdNetworkResponse>

    @GET("v2/profiles/{profile_id}/profile_single_info")
    fun getProfileSingleInfo(@Path("profile_id") profileId: String) : Call<GetProfileSingleInfoNetworkResponse>

    @POST("v1/profiles/{profileId}/leave_company")
    fun leaveCompany(@Path("profileId") profileId: String) : Call<GenericResponse>

    @GET("v2/profiles/{profileId}/edit")
    fun getEditProfileConfiguration(@Path("profileId") profileId: String) : Call<GetEditProfileConfigurationNetworkResponse>

    /**
     * Both fields are nullable, and Retrofit drops null query values, so a caller can send only
     * the description, only the job id, or neither.
     */
    @PUT("v2/profiles/{profileId}")
    fun editProfile(@Path("profileId") profileId: String, @Query("profile[description]") description: String?, @Query("profile[job_id]") jobId: String?) : Call<GenericResponse>

    /**
     * Version 1 of the SAML login sends the email and company code as query values, either of
     * which is omitted when null; loginByAzureToken uses version 2 with a JSON body instead.
     */
    @POST("v1/sso/login_with_saml")
    fun loginByAzureEmail(
        @Query("user[email]") email: String?,
        @Query("main_company_code") mainCompanyCode: String?
    ) : Call<LoginNetworkResponse>

    /**
     * The response is decoded straight into a list of LocaleOptionEntity rather than into a
     * wrapper response type.
     */
    @GET("v1/available_locales")
    fun getAvailableLocales() : Call<List<LocaleOptionEntity>>

    @POST("v2/sso/login_with_saml")
    fun loginByAzureToken(@Body azureSSO: AzureSSO) : Call<LoginNetworkResponse>

    @GET("v1/profiles/{profileId}/get_all_internal_service_surveys")
    fun getInternalSurveys(@Path("profileId") profileId: String) : Call<GetInternalSurveysNetworkResponse>

    @GET("v2/profiles/{profileId}/get_all_performance_surveys")
    fun getPerformanceSurveys(@Path("profileId") profileId: String) : Call<GetPerformanceSurveysNetworkResponse>

    /**
     * All answers for one internal survey go in a single request as one
     * InternalSurveyMultipleAnswer body, with the survey id filling the path.
     */
    @POST("v1/internal_service_surveys/{survey_id}/internal_service_answers/create_multiple")
    fun createInternalSurveyAnswers(
        @Path("survey_id") surveyId: String,
        @Body internalSurveyMultipleAnswer: InternalSurveyMultipleAnswer
    ) : Call<CreateInternalSurveyAnswersResponse>

    @POST("v1/review_surveys/{survey_id}/interaction_answers/create_multiple")
    fun createRegularRatingSurveyAnswers(
        @Path("survey_id") surveyId: String?,
        @Query("rate_id") recognizableId: String?,
        @Body internalSurveyMultipleAnswer: InternalSurveyMultipleAnswer
    ) : Call<CreateInternalSurveyAnswersResponse>

    /**
     * Mirrors createRegularRatingSurveyAnswers for recognition surveys, linking the answers
     * through internal_recognition_id instead of rate_id; the same non-null requirement applies to
     * the path value.
     */
    @POST("v1/recognition_surveys/{survey_id}/interaction_answers/create_multiple")
    fun createInternalRecognitionSurveyAnswers(
        @Path("survey_id") surveyId: String?,
        @Query("internal_recognition_id") recognizableId: String?,
        @Body internalSurveyMultipleAnswer: InternalSurveyMultipleAnswer
    ) : Call<CreateInternalSurveyAnswersResponse>

    /**
     * Periods are fetched per survey and per profile, and the period ids returned are what the
     * survey_period_id parameters of the block, draft and answer calls below expect.
     */
    @GET("v1/performance_surveys/{surveyId}/survey_periods")
    fun getPerformanceSurveyPeriods(
        @Path("surveyId") surveyId: String,
        @Query("profile_id") profileId: String
    ) : Call<GetPerformanceSurveyPeriodsNetworkResponse>

    @GET("v3/push_surveys/availables")
    fun getAvailablePushSurveys() : Call<GetAvailablePushSurveysNetworkResponse>

    /**
     * Same path shape and response type as getSurveyBlock but under version 1, so either can feed
     * code that reads GetSurveyBlockNetworkResponse.
     */
    @GET("v1/surveys/{survey_id}/blocks/{block_id}")
    fun getSurveyBlockV1(
        @Path("survey_id") surveyId: String,
        @Path("block_id") blockId: String
    ) : Call<GetSurveyBlockNetworkResponse>

    @GET("v3/surveys/{survey_id}/blocks/{block_id}")
    fun getSurveyBlock(
        @Path("survey_id") surveyId: String,
        @Path("block_id") blockId: String
    ) : Call<GetSurveyBlockNetworkResponse>

    /**
     * Performance blocks reuse the survey block response type but also need the profile, plus an
     * optional period that is left out of the URL when null.
     */
    @GET("v2/performance_surveys/{survey_id}/blocks/{block_id}")
    fun getPerformanceSurveyBlock(
        @Path("survey_id") surveyId: String,
        @Path("block_id") blockId: String,
        @Query("survey_period_id") surveyPeriodId: String?,
        @Query("profile_id") profileId: String
    ) : Call<GetSurveyBlockNetworkResponse>

    /**
     * Fetches the follow-up question attached to one option of a question, addressed by both ids
     * in the path.
     */
    @GET("v1/questions/{question_id}/question_options/{option_id}")
    fun getAdditionalQuestion(
        @Path("question_id") questionId: String,
        @Path("option_id") optionId: String
    ) : Call<GetBlockQuestionNetworkResponse>

    /**
     * Answers for a single push survey block are posted on their own, without the survey or period
     * context that the performance variant requires.
     */
    @POST("v1/blocks/{block_id}/push_answers")
    fun createPushSurveyBlockAnswers(
        @Path("block_id") blockId: String,
        @Body performanceSurveyMultipleAnswer: PushSurveySingleBlockAnswers
    ) : Call<CreatePushSurveyBlockAnswersResponse>

    /**
     * Unlike getPerformanceSurveyBlock, every context value here is non-null, so the profile,
     * survey and period must all be known before one block's answers can be posted.
     */
    @POST("v1/blocks/{block_id}/performance_answers")
    fun createPerformanceSurveyBlockAnswers(
        @Path("block_id") blockId: String,
        @Query("profile_id") profileId: String,
        @Query("survey_id") surveyId: String,
        @Query("survey_period_id") surveyPeriodId: String,
        @Body performanceSurveyMultipleAnswer: PerformanceSurveySingleBlockAnswers
    ) : Call<CreatePerformanceSurveyBlockAnswersResponse>

    /**
     * This list and the sent, received and manager lists that follow share the same page and
     * optional name filter; a null name is omitted from the query.
     */
    @GET("v1/performance_surveys/availables")
    fun getPerformanceSurveyPendingResponses(
        @Query("page") page: Int,
        @Query("name") name: String?
    ) : Call<GetPerformancePendingSurveyItemsNetworkResponse>

    @GET("v2/performance_surveys/sent_survey_responses")
    fun getPerformanceSurveySentResponses(
        @Query("page") page: Int,
        @Query("name") name: String?
    ) : Call<GetPerformanceSurveyItemsNetworkResponse>

    @GET("v1/performance_surveys/received_survey_responses")
    fun getPerformanceSurveyReceivedResponses(
        @Query("page") page: Int,
        @Query("name") name: String?
    ) : Call<GetPerformanceSurveyItemsNetworkResponse>

    @GET("v1/performance_surveys/survey_responses_as_manager")
    fun getPerformanceSurveyResponsesAsManager(
        @Query("page") page: Int,
        @Query("name") name: String?
    ) : Call<GetPerformanceSurveyItemsNetworkResponse>

    /**
     * Paged list of people a user can evaluate in one performance survey, optionally filtered by
     * employee name, which is dropped from the URL when null.
     */
    @GET("v1/performance_surveys/{performance_survey_id}/employees_to_evaluate")
    fun getPerformanceSurveyEmployeestoEvaluate(
        @Path("performance_survey_id") performanceSurveyId: String,
        @Query("user_id") userId: String,
        @Query("name") employeeName: String?,
        @Query("page") page: Int
    ) : Call<GetPerformanceSurveyEmployeesToEvaluateNetworkResponse>

    /**
     * Posts every answer for a survey period at once; saveAsDraftPerformanceSurveyAnswers sends
     * the same body to a save_as_draft path instead of create_multiple.
     */
    @POST("v3/performance_surveys/{performance_survey_id}/performance_answers/create_multiple")
    fun createPerformanceSurveyAnswers(
        @Path("performance_survey_id") surveyId: String,
        @Query("survey_period_id") surveyPeriodId: String,
        @Body performanceSurveyMultipleAnswer: PerformanceSurveyMultipleAnswer
    ) : Call<CreatePerformanceSurveyAnswersResponse>

    /**
     * The survey id is sent twice, once filling the path and once as the survey_id query value,
     * and the two arguments are independent, so callers supply each one.
     */
    @POST("v1/training_surveys/{survey_id}/generic_answers/create_multiple")
    fun createTrainingSurveyAnswers(
        @Path("survey_id") surveyId: String,
        @Query("survey_id") surveyIdQuery: String,
        @Body performanceSurveyMultipleAnswer: PerformanceSurveyMultipleAnswer
    ) : Call<CreatePerformanceSurveyAnswersResponse>

    /**
     * Loads a previously saved draft by survey and draft response id, scoped to a period and
     * profile so the answers can be restored.
     */
    @GET("v1/performance_surveys/{surveyId}/survey_responses/{surveyResponseDraftId}/draft")
    fun getPerformanceSurveyDraftAnswers(
        @Path("surveyId") surveyId: String,
        @Path("surveyResponseDraftId") surveyResponseDraftId: String,
        @Query("survey_period_id") periodId: String,
        @Query("profile_id") profileId: String
    ) : Call<GetPerformanceSurveyDraftAnswersNetworkResponse>

    @POST("v3/performance_surveys/{performance_survey_id}/performance_answers/save_as_draft")
    fun saveAsDraftPerformanceSurveyAnswers(
        @Path("performance_survey_id") surveyId: String,
        @Query("survey_period_id") surveyPeriodId: String,
        @Body performanceSurveyMultipleAnswer: PerformanceSurveyMultipleAnswer
    ) : Call<CreatePerformanceSurveyAnswersResponse>

    @GET("v1/survey_responses/{survey_response_id}/performance_result")
    fun performanceSurveyResponses(@Path("survey_response_id") surveyResponseId: String?) : Call<CreatePerformanceSurveyAnswersResponse>

    //Recognitions API
    @GET("v2/main_companies/current/timeline_recognitions")
    fun getInternalRecognitions(@Query("page") page: Int) : Call<GetInternalRecognitionsNetworkResponse>

    /**
     * The free-text search string goes in the name query value, and it is non-null here, so it is
     * always sent.
     */
    @GET("v1/main_companies/current/search_profiles")
    fun getMainZendaLor(@Query("name") query: String) : Call<GetMainZendaLorNetworkResponse>

    @POST("v1/groupal_recognitions")
    fun createGroupRecognition(@Body groupRecognition: GroupRecognitionBody) : Call<GenericResponse>

    /**
     * The same GroupRecognitionBody is used for creating and editing; editing uses PATCH and takes
     * the recognition id from the path.
     */
    @PATCH("v1/groupal_recognitions/{id}")
    fun editGroupRecognition(@Path("id") acknowledgementId: String, @Body groupRecognition: GroupRecognitionBody) : Call<GenericResponse>

    /**
     * Rates are paged with the same page query value used by the timeline and room lists.
     */
    @GET("v1/rates")
    fun getRates(@Query("page") page: Int) : Call<GetRatesNetworkResponse>

    //Ideas API

    @POST("v1/ideas/{idea_id}/mark_as_read")
    fun markIdeaAsRead(@Path("idea_id") ideaID: String) : Call<GenericResponse>

    /**
     * The vote value is sent as a query integer. Removing a vote is a separate POST to remove_vote
     * rather than a DELETE on idea_votes.
     */
    @POST("v1/ideas/{idea_id}/idea_votes")
    fun createIdeaVote(@Path("idea_id") ideaID: String, @Query("idea_vote[value]") value: Int) : Call<CreateIdeaVoteNetworkResponse>

    @POST("v1/ideas/{idea_id}/remove_vote")
    fun destroyIdeaVote(@Path("idea_id") ideaID: String) : Call<DestroyIdeaVoteNetworkResponse>

    /**
     * Every invitation value goes in the query string, and none is nullable, so all four are
     * always sent.
     */
    @POST("v1/invitations")
    fun createInvitation(@Query("invitation[comment]") comment: String, @Query("invitation[value]") value: Int, @Query("invitation[social_id]") toProfileIDProvider: String, @Query("invitation[social_provider]") type: String) : Call<CreateInvitationNetworkResponse>

    @GET("v1/ideas/configuration")
    fun getIdeasConfiguration() : Call<GetIdeasConfigurationNetworkResponse>

    @GET("v2/ideas/{idea_id}")
    fun getIdea(@Path("idea_id") ideaID: String) : Call<GetIdeaNetworkResponse>

    @POST("v1/ideas/{idea_id}/report")
    fun reportIdea(@Path("idea_id") ideaId: String) : Call<GenericResponse>

    @POST("v1/ideas/{idea_id}/block")
    fun blockIdea(@Path("idea_id") ideaId: String) : Call<GenericResponse>

    /**
     * Removal is a DELETE on the idea itself, in contrast to reportIdea and blockIdea, which are
     * POSTs to sub-paths.
     */
    @DELETE("v1/ideas/{idea_id}")
    fun destroyIdea(@Path("idea_id") ideaID: String) : Call<GenericResponse>

    @POST("v2/ideas/{idea_id}/idea_comments")
    fun createIdeaComment(@Path("idea_id") ideaID: String, @Body comment: IdeaCommentForCreation) : Call<IdeaCommentNetworkResponse>

    /**
     * Comments are paged; new comments are posted as a JSON body to the same path, and
     * createIdeaComment decodes the single created comment.
     */
    @GET("v2/ideas/{idea_id}/idea_comments")
    fun getIdeaComments(@Path("idea_id") ideaID: String, @Query("page") page: Int) : Call<IdeaCommentsNetworkResponse>

    @POST("v1/ideas/{idea_id}/idea_comments/{idea_comment_id}/report")
    fun reportIdeaComment(@Path("idea_id") ideaId: String, @Path("idea_comment_id") ideaCommentId: String) : Call<GenericResponse>

    @DELETE("v1/ideas/{idea_id}/idea_comments/{comment_id}")
    fun destroyIdeaComment(@Path("idea_id") ideaID: String, @Path("comment_id") commentId: String) : Call<GenericResponse>

    /**
     * The default room and a specific room both decode to GetRoomIdeasNetworkResponse, so the same
     * handling can serve either list.
     */
    @GET("v1/rooms/default")
    fun getDefaultRoomIdeas(@Query("page") page: Int) : Call<GetRoomIdeasNetworkResponse>

    /**
     * The room id would come from the rooms listed by getRooms, and its ideas are fetched one page
     * at a time.
     */
    @GET("v1/rooms/{room_id}/ideas")
    fun getRoomIdeas(@Path("room_id") roomId: String, @Query("page") page: Int) : Call<GetRoomIdeasNetworkResponse>

    @GET("v3/rooms")
    fun getRooms() : Call<GetRoomsNetworkResponse>

    //Trainings API
    @GET("v1/trainings")
    fun getTrainings(@Query("type") traingingType: Int, @Query("page") page: Int) : Call<GetTrainingsNetworkResponse>

    /**
     * Fetches one training by id; markTrainingAsViewed below posts to the same training path with
     * a mark_as_viewed suffix.
     */
    @GET("v1/trainings/{training_id}")
    fun getTraining(@Path("training_id") trainingID: String) : Call<GetTrainingNetworkResponse>

    @POST("v1/trainings/{training_id}/mark_as_viewed")
    fun markTrainingAsViewed(@Path("training_id") trainingId: String) : Call<GenericResponse>

    //Users API
    @POST("v1/users/{user_id}/block")
    fun blockUser(@Path("user_id") userId: String) : Call<GenericResponse>

    /**
     * Reporting a user uses version 2 while blocking uses version 1, and both return only a
     * GenericResponse.
     */
    @POST("v2/users/{user_id}/report")
    fun reportUser(@Path("user_id") userId: String) : Call<GenericResponse>

    //Suggestions API
    @GET("v1/main_suggestion_categories")
    fun getMainSuggestionCategories() : Call<GetMainSuggestionCategoriesNetworkResponse>

    /**
     * Suggestion categories and the new-suggestion configuration are separate GET calls with no
     * parameters, so callers that need both make two requests.
     */
    @GET("v1/suggestions/configuration")
    fun getNewSuggestionConfiguration() : Call<GetNewSuggestionConfigurationNetworkResponse>

    //Search API
    @GET("v1/search/get_config")
    fun getSearchConfiguration() : Call<GetSearchConfigurationNetworkResponse>
}
