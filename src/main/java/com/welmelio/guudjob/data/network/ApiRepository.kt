/*
 * Implements DataSource by turning each call into a request on a Retrofit API interface. That
 * interface is built lazily on first use with Gson conversion, an OkHttp client carrying an
 * authorization interceptor, and the main thread as callback executor. Most methods create a
 * MutableLiveData seeded with Failure, enqueue the request with a ResponseCallback whose
 * ResponseMapper wraps a per-endpoint mapper, and return the LiveData at once. The other methods
 * return nothing and pass the reply to a caller-supplied callback through a dedicated adapter
 * class. Sign-up requests share a backend code, locale and country that are each resolved once and
 * then reused.
 */
package com.welmelio.guudjob.data.network

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.DataSource
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.BlockQuestionResponse
import com.welmelio.guudjob.android.models.BlockQuestionResponseSerializer
import com.welmelio.guudjob.data.network.models.AzureSSO
import com.welmelio.guudjob.data.network.models.GroupRecognitionBody
import com.welmelio.guudjob.data.network.models.GroupRecognitionCreate
import com.welmelio.guudjob.data.network.models.IdeaCommentForCreation
import com.welmelio.guudjob.data.network.models.InternalSurveyBlockAnswers
import com.welmelio.guudjob.data.network.models.InternalSurveyMultipleAnswer
import com.welmelio.guudjob.data.network.models.LoginWithEmail
import com.welmelio.guudjob.data.network.models.PerformanceSurveyMultipleAnswer
import com.welmelio.guudjob.data.network.models.PerformanceSurveySingleBlockAnswers
import com.welmelio.guudjob.data.network.models.PushSurveySingleBlockAnswers
import com.welmelio.guudjob.data.network.models.ReviewConfigurationBody
import com.welmelio.guudjob.data.network.response.CreateIdeaCommentCallback
import com.welmelio.guudjob.data.network.response.CreateIdeaVoteCallback
import com.welmelio.guudjob.data.network.response.DestroyIdeaCommentCallback
import com.welmelio.guudjob.data.network.response.DestroyIdeaVoteCallback
import com.welmelio.guudjob.data.network.response.GetAvailablePushSurveysCallback
import com.welmelio.guudjob.data.network.response.GetEmployeesToEvaluateCallback
import com.welmelio.guudjob.data.network.response.GetIdeaCommentsCallback
import com.welmelio.guudjob.data.network.response.GetInternalRecognitionsCallback
import com.welmelio.guudjob.data.network.response.GetMainZendaLorCallback
import com.welmelio.guudjob.data.network.response.GetMainSuggestionCategoriesCallback
import com.welmelio.guudjob.data.network.response.GetNewSuggestionConfigurationCallback
import com.welmelio.guudjob.data.network.response.GetPendingPerformanceSurveyResponsesCallback
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyResponsesCallback
import com.welmelio.guudjob.data.network.response.GetRatesCallback
import com.welmelio.guudjob.data.network.response.GetRoomIdeasCallback
import com.welmelio.guudjob.data.network.response.GetRoomsCallback
import com.welmelio.guudjob.data.network.response.GetTrainingsCallback
import com.welmelio.guudjob.data.network.response.CreateUserNetworkResponse
import com.welmelio.guudjob.data.network.response.LoginNetworkResponse
import app.data.response.ResponseCallback
import app.data.response.ResponseMapper
import app.mapper.AccountConfigurationMapper
import app.mapper.AvailableLocalesMapper
import app.mapper.BlockQuestionMapper
import app.mapper.CreateUserMapper
import app.mapper.EditProfileConfigMapper
import app.mapper.IdeaCommentsMapper
import app.mapper.IdeaMapper
import app.mapper.IdeaVoteMapper
import app.mapper.IdeasConfigMapper
import app.mapper.InvitationMapper
import app.mapper.LoginMapper
import app.mapper.RatingsMapper
import app.mapper.RecognitionsMapper
import app.mapper.RoomMapper
import app.mapper.SearchConfigMapper
import app.mapper.SurveyAnswerMapper
import app.mapper.SurveyBlockMapper
import app.mapper.SurveyMapper
import app.mapper.SurveyPeriodMapper
import app.mapper.SurveysMapper
import app.mapper.TrainingsMapper
import app.mapper.ProfileResponseMapper
import app.util.AppCodeMapper
import app.util.AzureConfigWriter
import app.util.DateUtils
import app.json.GsonSettings
import api.Failure
import session.AppSession
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Date

/**
 * Communicates with API
 */
class ApiRepository(
    val context: Context = Guudjob.getInstance(),
    private val session: AppSession = AppSession.getInstance()
) : DataSource {

    /**
     * Built on first access, so the base URL resource, converter and client are resolved only when
     * the first request is made; every method then shares this one instance. Gson's
     * LOWER_CASE_WITH_UNDERSCORES policy turns a field such as inReplyToId into the JSON key
     * in_reply_to_id, while fields already written with underscores, such as client_access_token,
     * keep their names. BlockQuestionResponse values are written by their registered serializer
     * rather than by Gson's reflective one.
     */
    private val api: API by lazy {
        val builder = Retrofit.Builder()
            .baseUrl(context.getString(R.string.api_url))
            // Answers reach the main thread, as Retrofit does by itself only where it finds Dalvik.
            .callbackExecutor(ContextCompat.getMainExecutor(context))
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder().setDateFormat(GsonSettings.provide())
                        .setFieldNamingPolicy(
                            FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
                        )
                        .registerTypeAdapter(
                            BlockQuestionResponse::class.java,
                            BlockQuestionResponseSerializer()
                        )
                        .create()
                )
            )
        // The client must be set before build(). A Retrofit built without one falls back to a
        // plain OkHttpClient, and AuthorizationTokenInterceptor would then not run on any request.
        configureClient(builder)
        builder
            .build()
            .create(API::class.java)
    }

    /**
     * Read once from an integer resource and sent with both the email sign-up and the social
     * sign-up.
     */
    private val backendCode: Int by lazy {
        context.resources.getInteger(R.integer.android_backend_code)
    }

    /**
     * Resolved once on first use. Later sign-ups on the same repository reuse this first value
     * rather than calling the provider again.
     */
    private val locale: String by lazy {
        LanguageProvider()
    }

    /**
     * Like locale, computed a single time and then reused by every createUser call made through
     * this instance.
     */
    private val country: String by lazy {
        CountryCodeProvider()
    }

    private val defaultLazy: Lazy<OkHttpClient> = lazy {
        UnsafeHttpClientProvider()
    }

    /**
     * Builds a fresh OkHttpClient whose one added interceptor is AuthorizationTokenInterceptor. It
     * runs only from inside the lazy api initializer, so it executes once per repository.
     */
    private fun configureClient(builder: Retrofit.Builder) {
        val token = OkHttpClient.Builder()
            .addInterceptor(AuthorizationTokenInterceptor()).build()

        builder.client(token)
    }

    /**
     * Wraps the given LiveData so a sign-up reply is mapped through CreateUserMapper. Both
     * register and registerSocial use it, so the two sign-up paths post the same result shape.
     */
    private fun authCallback(liveData: MutableLiveData<Any>): ResponseCallback<CreateUserNetworkResponse, *> {
        return ResponseCallback(liveData, ResponseMapper(
            CreateUserMapperLambda(CreateUserMapper())
        ))
    }

    /**
     * Shared by every login path: email, Google, Facebook and both Azure variants. All of them
     * therefore post a LoginMapper result into the LiveData they return.
     */
    private fun loginCallback(liveData: MutableLiveData<Any>): ResponseCallback<LoginNetworkResponse, *> {
        return ResponseCallback(liveData, ResponseMapper(
            LoginMapperFunction(LoginMapper())
        ))
    }

    /**
     * Shared by the Google and Facebook sign-ups. The password slot carries the provider's id
     * token, which may be null; it is not sent, and no avatar URL goes with the sign-up.
     */
    private fun registerSocial(
        name: String, surname: String?, email: String, provider: String,
        providerId: String, password: String?
    ): LiveData<Any> {
        // Seeded with Failure, so an observer reading before the reply arrives sees a failure
        // rather than null; ResponseCallback replaces it later. Setting value is a LiveData
        // setValue, which must run on the main thread. This method and every LiveData method below
        // must therefore be called from the main thread. The later update already arrives there
        // through the main callback executor.
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        // Uses the nine-argument createUser form. The provider name and the provider's account id
        // take the place of a password, and the last argument is null.
        api.createUser(name, surname, email, backendCode, locale, country, provider, providerId, null)
            .enqueue(authCallback(callback))
        return callback
    }

    /**
     * type is the provider name, either "google" or "facebook" from the callers shown, and
     * providerId is the account id at that provider. No password or token is sent.
     */
    private fun loginWithProvider(
        email: String, type: String, providerId: String
    ): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        api.login(email, type, providerId).enqueue(loginCallback(callback))
        return callback
    }

    override fun loginWithEmail(email: String, password: String): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        // Beyond the credentials, every email login carries the app code from AppCodeMapper and
        // the fixed userType of 1.
        api.login(
            LoginWithEmail(
                email = email,
                password = password,
                appCode =
                AppCodeMapper.getAppCode(),
                userType = 1
            )
        ).enqueue(loginCallback(callback))
        return callback
    }

    /**
     * Sent, received and manager lists use the PerformanceSurveyResponsesCallbackOne, Two and
     * Three adapters. All three deliver to the same GetPerformanceSurveyResponsesCallback type.
     * profileId may be null and is passed through as it is.
     */
    override fun getSentPerformanceSurveyResponses(offset: Int, profileId: String?, callback: GetPerformanceSurveyResponsesCallback) {
        api.getPerformanceSurveySentResponses(offset, profileId)
            .enqueue(PerformanceSurveyResponsesCallbackOne(callback))
    }

    /**
     * Callback-style method that returns nothing. The reply is delivered on the main thread to
     * IdeaVoteCallbackAdapter, which receives a new IdeaVoteMapper together with the caller's
     * callback.
     */
    override fun createIdeaVote2(ideaId: String, value: Int, callback: CreateIdeaVoteCallback) {
        api.createIdeaVote(ideaId, value)
            .enqueue(
                IdeaVoteCallbackAdapter(
                    IdeaVoteMapper(), callback
                )
            )
    }

    override fun destroyIdeaComment2(ideaId: String, commentId: String, callback: DestroyIdeaCommentCallback) {
        // The comment id goes to the adapter as well as into the request, so the adapter still
        // holds it when the reply comes back.
        api.destroyIdeaComment(ideaId, commentId)
            .enqueue(DestroyIdeaCommentRetrofitCallback(callback, commentId))
    }

    override fun saveAsDraftPerformanceSurveyAnswers2(
        profileId: String,
        surveyId: String,
        surveyPeriodId: String,
        blockAnswers: List<*>
    ): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }

        // Drafts post the whole answer list in the same PerformanceSurveyMultipleAnswer body that
        // createPerformanceSurveyAnswers2 uses for final submission. Only the endpoint and the
        // mapper object differ. The body pairs the profile id with the answers, while the survey
        // and period go into the request itself.
        api.saveAsDraftPerformanceSurveyAnswers(
            surveyId,
            surveyPeriodId,
            PerformanceSurveyMultipleAnswer(profileId, blockAnswers)
        )
            .enqueue(
                ResponseCallback(
                    callback,
                    ResponseMapper(
                        PerformanceSurveyAnswersIdentity
                    )
                )
            )
        return callback
    }

    override fun getRates2(offset: Int, callback: GetRatesCallback) {
        // Only the offset is sent; no page size is passed from here.
        api.getRates(offset)
            .enqueue(
                RatesRetrofitCallback(
                    RatingsMapper(),
                    callback
                )
            )
    }

    override fun editReviewConfiguration2(reviewEnabled: Boolean): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        // The flag travels as an integer: true becomes 1 and false becomes 0.
        api.editReviewConfiguration(
            ReviewConfigurationBody(
                reviewEnabled = if (reviewEnabled) 1 else 0
            )
        )
            .enqueue(
                ResponseCallback(
                    callback,
                    ResponseMapper(
                        NoOpUnitConsumerOne
                    )
                )
            )
        return callback
    }

    override fun getPerformanceSurveyResponses(surveyResponseId: String): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }

        // The reply is requested by the response id alone, with no profile id. It is mapped
        // through IdentitySurveyAnswersMapperOne.
        api.performanceSurveyResponses(surveyResponseId)
            .enqueue(
                ResponseCallback(
                    callback,
                    ResponseMapper(
                        IdentitySurveyAnswersMapperOne
                    )
                )
            )
        return callback
    }

    override fun getInternalRecognitions2(offset: Int, callback: GetInternalRecognitionsCallback) {
        // Paged by offset. The reply goes to RecognitionsCallbackAdapter together with a new
        // RecognitionsMapper.
        api.getInternalRecognitions(offset)
            .enqueue(
                RecognitionsCallbackAdapter(
                    RecognitionsMapper(), callback
                )
            )
    }

    override fun getTrainings2(offset: Int, limit: Int, callback: GetTrainingsCallback) {
        // The API takes limit before offset, the reverse of this method's parameter order.
        // Swapping them here would request the wrong page. For example, offset 20 and limit 10 go
        // out as getTrainings(10, 20).
        api.getTrainings(limit, offset)
            .enqueue(GetTrainingsCallbackAdapter(TrainingsMapper(), callback))
    }

    override fun getManagerPerformanceSurveyResponses(
        offset: Int,
        profileId: String?,
        callback: GetPerformanceSurveyResponsesCallback
    ) {
        // Same list type as the sent and received variants, requested through the manager
        // endpoint.
        api.getPerformanceSurveyResponsesAsManager(offset, profileId)
            .enqueue(PerformanceSurveyResponsesCallbackThree(callback))
    }

    override fun getDefaultRoomIdeas2(offset: Int, callback: GetRoomIdeasCallback) {
        // The default room is requested with no room id and uses RoomIdeasNotFoundCallbackAdapter.
        // getRoomIdeas2, for a given room, uses RoomIdeasCallbackAdapter instead; both get a new
        // RoomMapper.
        api.getDefaultRoomIdeas(offset).enqueue(
            RoomIdeasNotFoundCallbackAdapter(
                RoomMapper(), callback
            )
        )
    }

    override fun loginByAzureToken2(token: String): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        // The token goes out with the signature hash read from a new AzureConfigWriter built on
        // the context. loginByAzureEmail2 sends the same hash alongside an email.
        api.loginByAzureToken(
            AzureSSO(
                client_access_token = token,
                signature_hash = AzureConfigWriter(context).signatureHash
            )
        ).enqueue(loginCallback(callback))
        return callback
    }

    override fun createInvitation2(
        comment: String,
        professionId: Int,
        twitterId: String
    ): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        // The invitation channel is always the fixed string "twitter"; twitterId and professionId
        // are passed as given.
        api.createInvitation(comment, professionId, twitterId, "twitter")
            .enqueue(
                ResponseCallback(
                    callback,
                    ResponseMapper(
                        InvitationMapperFunction(
                            InvitationMapper()
                        )
                    )
                )
            )
        return callback
    }

    override fun editProfile2(profileId: String, description: String): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        // Sends the description and null for the job, while editProfileJob sends a job and a null
        // description through the same endpoint. Each call fills one of the two fields.
        api.editProfile(profileId, description, null)
            .enqueue(
                ResponseCallback(
                    callback,
                    ResponseMapper(NoOpUnitConsumerOne)
                )
            )
        return callback
    }

    override fun registerWithGoogle(
        name: String, surname: String?, email: String,
        googleId: String, idToken: String?
    ): LiveData<Any> {
        // The Google id token is passed in the password position of registerSocial, which does
        // not send it.
        return registerSocial(name, surname, email, "google", googleId, idToken)
    }

    override fun getNewSuggestionConfiguration2(callback: GetNewSuggestionConfigurationCallback) {
        // Here the adapter takes only the caller's callback, with no mapper argument, as does the
        // suggestion-categories call below.
        api.getNewSuggestionConfiguration()
            .enqueue(NewSuggestionConfigurationCallbackAdapter(callback))
    }

    override fun getMainSuggestionCategories2(callback: GetMainSuggestionCategoriesCallback) {
        api.getMainSuggestionCategories()
            .enqueue(SuggestionCategoriesCallbackAdapter(callback))
    }

    override fun acceptTermsAndConditions(): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        // The reply goes through NoOpUnitConsumerOne, the same mapper used by the block, report,
        // destroy, mark-as-read and profile-edit calls in this class.
        api.acceptTermsAndConditions()
            .enqueue(
                ResponseCallback(
                    callback,
                    ResponseMapper(
                        NoOpUnitConsumerOne
                    )
                )
            )
        return callback
    }

    override fun createGroupRecognition2(
        name: String,
        profileIds: List<*>,
        reasonId: String,
        comment: String,
        anonymous: Boolean
    ): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        // The name argument fills profile_id, the selected profiles fill
        // acknowledgable_profile_ids and reasonId fills award_id. anonymous maps inversely onto
        // should_email_user: true sends 0 and false sends 1.
        api.createGroupRecognition(
            GroupRecognitionBody(
                GroupRecognitionCreate(
                    profile_id = name,
                    acknowledgable_profile_ids = profileIds,
                    award_id = reasonId,
                    comment = comment,
                    should_email_user = if (anonymous) 0 else 1
                )
            )
        )
            .enqueue(
                ResponseCallback(
                    callback,
                    ResponseMapper(NoOpUnitConsumerOne)
                )
            )
        return callback
    }

    override fun blockIdea(ideaId: String): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        api.blockIdea(ideaId)
            .enqueue(
                ResponseCallback(
                    callback,
                    ResponseMapper(
                        NoOpUnitConsumerOne
                    )
                )
            )
        return callback
    }

    override fun blockUser(userId: String): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        api.blockUser(userId)
            .enqueue(
                ResponseCallback(
                    callback,
                    ResponseMapper(
                        NoOpUnitConsumerOne
                    )
                )
            )
        return callback
    }

    override fun getMainZendaLor2(filter: String?, callback: GetMainZendaLorCallback) {
        // A null filter is sent as the empty string, so the request always carries a filter value.
        api.getMainZendaLor(filter ?: "").enqueue(
            ZendaLorCallbackAdapter(
                callback
            )
        )
    }

    override fun registerWithFacebook(
        name: String, surname: String?, email: String,
        facebookId: String, idToken: String?
    ): LiveData<Any> {
        // Same path as registerWithGoogle, with the provider name "facebook". The token again
        // fills registerSocial's unsent password slot.
        return registerSocial(name, surname, email, "facebook", facebookId, idToken)
    }

    /**
     * Returns MutableLiveData rather than LiveData, so callers can also write to it;
     * markTrainingAsViewed does the same.
     */
    override fun destroyIdea(ideaId: String): MutableLiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        api.destroyIdea(ideaId)
            .enqueue(
                ResponseCallback(
                    callback,
                    ResponseMapper(
                        NoOpUnitConsumerOne
                    )
                )
            )
        return callback
    }

    override fun editProfileJob(profileId: String, jobId: String): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        // Mirror of editProfile2: the description is null and only the job id is sent.
        api.editProfile(profileId, null, jobId)
            .enqueue(
                ResponseCallback(
                    callback,
                    ResponseMapper(NoOpUnitConsumerOne)
                )
            )
        return callback
    }

    override fun createIdeaComment2(
        ideaId: String,
        comment: String,
        inReplyToId: String?,
        callback: CreateIdeaCommentCallback?
    ) {
        val liveData = MutableLiveData<Any>().apply {
            value = Failure()
        }
        val mapper = ResponseMapper(CreateIdeaCommentNoOpFunction)
        // Only IdeaCommentCreateCallbackAdapter receives the reply, built with the caller's
        // callback, which may be null. Gson omits null fields unless serializeNulls is set, and
        // this builder does not set it. A null inReplyToId is therefore left out of the JSON,
        // while a non-null one goes out as in_reply_to_id.
        api.createIdeaComment(
            ideaId,
            IdeaCommentForCreation(
                comment = comment,
                inReplyToId = inReplyToId
            )
        )
            .enqueue(
                IdeaCommentCreateCallbackAdapter(
                    callback
                )
            )
    }

    override fun register(
        name: String, surname: String, email: String,
        password: String
    ): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        // Email sign-up uses the seven-argument createUser form with the password. Social sign-up
        // goes through registerSocial instead, and both share authCallback.
        api.createUser(name, surname, email, password, backendCode, locale, country)
            .enqueue(authCallback(callback))
        return callback
    }

    override fun getAccountConfiguration(): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        // The LiveData getters from here on differ only in endpoint, arguments and the mapper
        // wrapped in ResponseMapper. Here that mapper is AccountConfigurationMapper inside
        // AccountConfigurationMapperLambda.
        api.getAccountConfiguration()
            .enqueue(
                ResponseCallback(
                    callback, ResponseMapper(
                        AccountConfigurationMapperLambda(
                            AccountConfigurationMapper()
                        )
                    )
                )
            )
        return callback
    }

    override fun getAdditionalQuestion(questionId: String, optionId: String): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        // Both ids go into the request unchanged. The reply is mapped by BlockQuestionMapper
        // wrapped in BlockQuestionMapperLambda.
        api.getAdditionalQuestion(questionId, optionId)
            .enqueue(
                ResponseCallback(
                    callback,
                    ResponseMapper(
                        BlockQuestionMapperLambda(
                            BlockQuestionMapper()
                        )
                    )
                )
            )
        return callback
    }

    override fun getAvailableLocales(): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        // AvailableLocalesMapper is wrapped in ListMapperLambda rather than a single-object
        // wrapper like its neighbours.
        api.getAvailableLocales().enqueue(
            ResponseCallback(
                callback, ResponseMapper(
                    ListMapperLambda(
                        AvailableLocalesMapper()
                    )
                )
            )
        )
        return callback
    }

    override fun getEditProfileConfiguration(profileId: String): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        api.getEditProfileConfiguration(profileId).enqueue(
            ResponseCallback(
                callback, ResponseMapper(
                    EditProfileConfigurationMapperLambda(
                        EditProfileConfigMapper()
                    )
                )
            )
        )
        return callback
    }

    override fun getIdea(ideaId: String): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        api.getIdea(ideaId)
            .enqueue(
                ResponseCallback(
                    callback,
                    ResponseMapper(IdeaMapperLambda(IdeaMapper()))
                )
            )
        return callback
    }

    override fun getIdeasConfiguration(): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        api.getIdeasConfiguration()
            .enqueue(
                ResponseCallback(
                    callback, ResponseMapper(
                        IdeasConfigurationMapperLambda(
                            IdeasConfigMapper()
                        )
                    )
                )
            )
        return callback
    }

    override fun getInternalSurveys(profileId: String): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        api.getInternalSurveys(profileId).enqueue(
            ResponseCallback(
                callback,
                ResponseMapper(
                    SurveysMapperFunction(
                        SurveysMapper()
                    )
                )
            )
        )
        return callback
    }

    override fun getPerformanceSurveyBlock(
        surveyId: String,
        blockId: String,
        profileId: String,
        surveyPeriodId: String?
    ): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        // The API takes surveyPeriodId before profileId, the reverse of this method's parameters.
        // surveyPeriodId may be null and is passed through as it is.
        api.getPerformanceSurveyBlock(
            surveyId,
            blockId,
            surveyPeriodId, profileId
        )
            .enqueue(
                ResponseCallback(
                    callback,
                    ResponseMapper(
                        SurveyBlockMapperFunction(
                            SurveyBlockMapper()
                        )
                    )
                )
            )
        return callback
    }

    override fun getPerformanceSurveyDraftAnswers(
        profileId: String,
        surveyId: String,
        surveyResponseDraftId: String,
        periodId: String
    ): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        // At the API the order is survey, draft, period, then profile, unlike this method's
        // signature, which starts with the profile.
        api.getPerformanceSurveyDraftAnswers(
            surveyId,
            surveyResponseDraftId,
            periodId,
            profileId
        )
            .enqueue(
                ResponseCallback(
                    callback,
                    ResponseMapper(
                        DraftAnswersMapperFunction(
                            SurveyAnswerMapper()
                        )
                    )
                )
            )
        return callback
    }

    override fun getPerformanceSurveyPeriods(profileId: String, surveyId: String): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        // The API takes surveyId first and profileId second, the reverse of this method's order.
        api.getPerformanceSurveyPeriods(surveyId, profileId).enqueue(
            ResponseCallback(
                callback,
                ResponseMapper(
                    SurveyPeriodsMapperFunction(
                        SurveyPeriodMapper()
                    )
                )
            )
        )
        return callback
    }

    override fun getPerformanceSurveys(profileId: String): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        // The list reply is mapped by SurveyMapper wrapped in PerformanceSurveysListFunction.
        api.getPerformanceSurveys(profileId)
            .enqueue(
                ResponseCallback(
                    callback,
                    ResponseMapper(
                        PerformanceSurveysListFunction(
                            SurveyMapper()
                        )
                    )
                )
            )
        return callback
    }

    override fun getProfileSingleInfo(profileId: String): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        api.getProfileSingleInfo(profileId).enqueue(
            ResponseCallback(
                callback,
                ResponseMapper(
                    ProfileMapperFunction(
                        ProfileResponseMapper()
                    )
                )
            )
        )
        return callback
    }

    override fun getSearchConfiguration(): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        api.getSearchConfiguration()
            .enqueue(
                ResponseCallback(
                    callback, ResponseMapper(
                        SearchConfigurationMapperLambda(
                            SearchConfigMapper()
                        )
                    )
                )
            )
        return callback
    }

    override fun getSurveyBlock(surveyId: String, blockId: String): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        // This and getSurveyBlockV1 call different endpoints. They wrap the same SurveyBlockMapper
        // in different objects: SurveyBlockMapperLambda here and SurveyBlockMapperLambdaAlt there.
        api.getSurveyBlock(surveyId, blockId)
            .enqueue(
                ResponseCallback(
                    callback, ResponseMapper(
                        SurveyBlockMapperLambda(
                            SurveyBlockMapper()
                        )
                    )
                )
            )
        return callback
    }

    override fun getSurveyBlockV1(surveyId: String, blockId: String): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        api.getSurveyBlockV1(surveyId, blockId)
            .enqueue(
                ResponseCallback(
                    callback, ResponseMapper(
                        SurveyBlockMapperLambdaAlt(
                            SurveyBlockMapper()
                        )
                    )
                )
            )
        return callback
    }

    override fun getTraining(trainingId: String): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        // TrainingMapperLambda is built with no mapper argument, unlike most wrappers in this
        // class.
        api.getTraining(trainingId)
            .enqueue(
                ResponseCallback(
                    callback, ResponseMapper(
                        TrainingMapperLambda()
                    )
                )
            )
        return callback
    }

    override fun getUserId(profileId: String): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        // The LiveData goes straight into GetUserIdCallbackAdapter instead of a ResponseCallback.
        // That adapter, not ResponseMapper, decides what replaces the initial Failure.
        api.getUserId(profileId)
            .enqueue(
                GetUserIdCallbackAdapter(
                    callback
                )
            )
        return callback
    }

    override fun getUserProfiles(userId: String): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        // As with getUserId, the LiveData is handed directly to a dedicated adapter rather than to
        // ResponseCallback.
        api.getUserProfiles(userId).enqueue(
            GetUserProfilesCallbackAdapter(
                callback
            )
        )
        return callback
    }

    override fun getPerformanceSurveyEmployeesToEvaluate(
        performanceSurveyId: String,
        userId: String,
        profileId: String?,
        offset: Int,
        callback: GetEmployeesToEvaluateCallback
    ) {
        // Arguments go out in this method's own order: survey, user, profile, then offset.
        // profileId may be null.
        api.getPerformanceSurveyEmployeestoEvaluate(
            performanceSurveyId,
            userId,
            profileId,
            offset
        )
            .enqueue(EmployeesToEvaluateCallbackAdapter(callback))
    }

    override fun loginWithFacebook(
        email: String,
        facebookId: String
    ): LiveData<Any> {
        // Facebook login sends only the email and the Facebook account id, with the type string
        // "facebook".
        return loginWithProvider(email, "facebook", facebookId)
    }

    override fun createInternalSurveyAnswers2(
        profileId: String,
        surveyId: String,
        blockAnswers: List<*>
    ): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        // Every element must be an InternalSurveyBlockAnswers, and the lists are flattened into
        // one. For example, two blocks holding 2 and 3 answers send 5 answers. An element of any
        // other type throws ClassCastException here, before any request is enqueued, and no
        // LiveData is returned.
        api.createInternalSurveyAnswers(
            surveyId,
            InternalSurveyMultipleAnswer(
                profileId,
                blockAnswers.flatMap {
                    (it as InternalSurveyBlockAnswers).answers
                }
            )
        )
            .enqueue(
                ResponseCallback(
                    callback,
                    ResponseMapper(
                        InternalSurveyAnswersConsumer2
                    )
                )
            )
        return callback
    }

    override fun getPendingPerformanceSurveyResponses(offset: Int, profileId: String?, callback: GetPendingPerformanceSurveyResponsesCallback) {
        // Pending responses use their own adapter and callback type, unlike the sent, received and
        // manager lists.
        api.getPerformanceSurveyPendingResponses(offset, profileId)
            .enqueue(PendingPerformanceSurveyResponsesCallbackAdapter(callback))
    }

    override fun loginWithGoogle(email: String, googleId: String): LiveData<Any> {
        // Same as loginWithFacebook, with the type string "google".
        return loginWithProvider(email, "google", googleId)
    }

    override fun leaveCompany(profileId: String): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        // The profile id is the only data sent. The reply goes through NoOpUnitConsumerOne.
        api.leaveCompany(profileId)
            .enqueue(
                ResponseCallback(
                    callback,
                    ResponseMapper(NoOpUnitConsumerOne)
                )
            )
        return callback
    }

    override fun getAvailablePushSurveys2(callback: GetAvailablePushSurveysCallback) {
        // Takes no arguments; the adapter receives only the caller's callback.
        api.getAvailablePushSurveys()
            .enqueue(GetAvailablePushSurveysCallbackAdapter(callback))
    }

    override fun markIdeaAsRead(ideaId: String): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        api.markIdeaAsRead(ideaId)
            .enqueue(
                ResponseCallback(
                    callback, ResponseMapper(
                        NoOpUnitConsumerOne
                    )
                )
            )
        return callback
    }

    override fun markTrainingAsViewed(trainingId: String): MutableLiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        api.markTrainingAsViewed(trainingId)
            .enqueue(
                ResponseCallback(
                    callback, ResponseMapper(
                        NoOpUnitConsumerOne
                    )
                )
            )
        return callback
    }

    override fun createPerformanceSurveyBlockAnswers2(
        blockId: String,
        profileId: String,
        surveyId: String,
        surveyPeriodId: String,
        blockAnswers: List<*>
    ): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        // All four ids go into the request. The answers are wrapped as one block in
        // PerformanceSurveySingleBlockAnswers, while createPerformanceSurveyAnswers2 sends a
        // whole-survey PerformanceSurveyMultipleAnswer.
        api.createPerformanceSurveyBlockAnswers(
            blockId,
            profileId,
            surveyId,
            surveyPeriodId,
            PerformanceSurveySingleBlockAnswers(blockAnswers)
        )
            .enqueue(
                ResponseCallback(
                    callback,
                    ResponseMapper(
                        PerformanceSurveyBlockAnswersPassThrough
                    )
                )
            )
        return callback
    }

    override fun destroyIdeaVote2(ideaId: String, callback: DestroyIdeaVoteCallback) {
        // Removing a vote reuses IdeaVoteMapper, the same mapper createIdeaVote2 uses, but with a
        // different adapter class.
        api.destroyIdeaVote(ideaId)
            .enqueue(
                DestroyIdeaVoteRetrofitCallback(
                    IdeaVoteMapper(), callback
                )
            )
    }

    override fun submitInternalSurveyAnswers(
        profileId: String,
        surveyId: String,
        internalRecognitionId: String,
        answers: List<*>,
        isExternal: Boolean
    ): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        // One ResponseCallback serves whichever endpoint is chosen below. Both paths therefore
        // post to the same LiveData through the same mapper.
        val responseCallback = ResponseCallback(
            callback,
            ResponseMapper(
                InternalSurveyAnswersConsumer
            )
        )

        // Unlike createInternalSurveyAnswers2, the answers are sent as given, without flattening
        // or casting.
        val answer = InternalSurveyMultipleAnswer(profileId, answers)

        // When isExternal is true the body goes to the internal-recognition endpoint, and when
        // false to the regular-rating endpoint. internalRecognitionId and surveyId are sent in
        // both cases.
        if (isExternal)
            api.createInternalRecognitionSurveyAnswers(
                surveyId,
                internalRecognitionId,
                answer
            ).enqueue(responseCallback)
        else
            api.createRegularRatingSurveyAnswers(
                surveyId,
                internalRecognitionId,
                answer
            ).enqueue(responseCallback)

        return callback
    }

    override fun createPushSurveyBlockAnswers2(
        blockId: String,
        blockAnswers: List<*>
    ): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        // The cast to List<BlockQuestionResponse> is unchecked: generic types are erased, so the
        // elements are not inspected at this point.
        api.createPushSurveyBlockAnswers(
            blockId,
            PushSurveySingleBlockAnswers(blockAnswers as List<BlockQuestionResponse>)
        )
            .enqueue(
                ResponseCallback(
                    callback,
                    ResponseMapper(
                        PushSurveyBlockAnswersIdentity
                    )
                )
            )
        return callback
    }

    override fun getRooms2(callback: GetRoomsCallback) {
        // Takes no arguments and no mapper; GetRoomsCallbackAdapter receives only the caller's
        // callback.
        api.getRooms().enqueue(GetRoomsCallbackAdapter(callback))
    }

    override fun reportIdea(ideaId: String): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        api.reportIdea(ideaId).enqueue(
            ResponseCallback(
                callback, ResponseMapper(
                    NoOpUnitConsumerOne
                )
            )
        )
        return callback
    }

    override fun reportIdeaComment(ideaId: String, ideaCommentId: String): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        // Both the idea id and the comment id are sent, so a comment is reported within its idea.
        api.reportIdeaComment(ideaId, ideaCommentId)
            .enqueue(
                ResponseCallback(
                    callback, ResponseMapper(
                        NoOpUnitConsumerOne
                    )
                )
            )
        return callback
    }

    override fun reportUser(userId: String): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        // Reports by user id; the reply goes through NoOpUnitConsumerOne like the other report
        // calls.
        api.reportUser(userId)
            .enqueue(
                ResponseCallback(
                    callback, ResponseMapper(
                        NoOpUnitConsumerOne
                    )
                )
            )
        return callback
    }

    override fun createTrainingSurveyAnswers2(
        profileId: String,
        surveyId: String,
        blockAnswers: List<*>
    ): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        // Training answers reuse the PerformanceSurveyMultipleAnswer body, with the profile id and
        // the block answers as given.
        api.createTrainingSurveyAnswers(
            surveyId,
            surveyId, PerformanceSurveyMultipleAnswer(profileId, blockAnswers)
        )
            .enqueue(
                ResponseCallback(
                    callback,
                    ResponseMapper(
                        IdentitySurveyAnswersMapperTwo
                    )
                )
            )
        return callback
    }

    override fun acceptGdpr(): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        // The recorded moment is the device's current time when this method runs, formatted by
        // DateUtils.formatDate. A call made later records that later time.
        api.acceptGDPR(DateUtils.formatDate(Date()))
            .enqueue(
                ResponseCallback(
                    callback,
                    ResponseMapper(
                        NoOpUnitConsumerOne
                    )
                )
            )
        return callback
    }

    override fun getReceivedPerformanceSurveyResponses(offset: Int, profileId: String?, callback: GetPerformanceSurveyResponsesCallback) {
        // Received responses use the Two adapter. The request takes the offset first and profileId
        // second, which may be null.
        api.getPerformanceSurveyReceivedResponses(offset, profileId)
            .enqueue(PerformanceSurveyResponsesCallbackTwo(callback))
    }

    override fun editGroupRecognition2(
        acknowledgementId: String,
        name: String,
        reasonId: String,
        comment: String
    ): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        // The body carries an empty profile id list. name and reasonId fill profile_id and
        // award_id as in createGroupRecognition2, and the recognition id selects which one is
        // edited.
        api.editGroupRecognition(
            acknowledgementId,
            GroupRecognitionBody(
                GroupRecognitionCreate(
                    profile_id = name,
                    acknowledgable_profile_ids = listOf(),
                    award_id = reasonId,
                    comment = comment
                )
            )
        )
            .enqueue(
                ResponseCallback(
                    callback,
                    ResponseMapper(NoOpUnitConsumerOne)
                )
            )
        return callback
    }

    override fun getRoomIdeas2(roomId: String, offset: Int, callback: GetRoomIdeasCallback) {
        // The room id comes first, then the page offset, and a new RoomMapper goes to the adapter.
        api.getRoomIdeas(roomId, offset).enqueue(
            RoomIdeasCallbackAdapter(
                RoomMapper(), callback
            )
        )
    }

    override fun createPerformanceSurveyAnswers2(
        profileId: String,
        surveyId: String,
        surveyPeriodId: String,
        blockAnswers: List<*>
    ): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        // Final submission: same body and argument layout as saveAsDraftPerformanceSurveyAnswers2,
        // sent to the create endpoint and mapped by PerformanceSurveyAnswersPassThrough.
        api.createPerformanceSurveyAnswers(
            surveyId,
            surveyPeriodId,
            PerformanceSurveyMultipleAnswer(profileId, blockAnswers)
        )
            .enqueue(
                ResponseCallback(
                    callback,
                    ResponseMapper(
                        PerformanceSurveyAnswersPassThrough
                    )
                )
            )
        return callback
    }

    override fun loginByAzureEmail2(email: String): LiveData<Any> {
        val callback = MutableLiveData<Any>().apply {
            value = Failure()
        }
        // The email goes out with the same context-derived signature hash as loginByAzureToken2,
        // and the reply shares loginCallback with every other login.
        api.loginByAzureEmail(
            email, AzureConfigWriter(context).signatureHash
        )
            .enqueue(loginCallback(callback))
        return callback
    }

    override fun getIdeaComments2(ideaId: String, offset: Int, callback: GetIdeaCommentsCallback) {
        // Paged by offset within one idea. IdeaCommentsMapper and the callback both go to
        // GetIdeaCommentsCallbackAdapter.
        api.getIdeaComments(ideaId, offset)
            .enqueue(
                GetIdeaCommentsCallbackAdapter(
                    IdeaCommentsMapper(), callback
                )
            )
    }
}
