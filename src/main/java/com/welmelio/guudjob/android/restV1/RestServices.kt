/*
 * Provides one process-wide client over RestApi. getInstance builds the Retrofit 1 adapter on
 * first use and caches it. Each public method then forwards its arguments to the matching RestApi
 * call, wrapping the listener in a callback class. Some methods do more than forward. The like,
 * dislike and can-rate groups fix the kind or action path segment. createCompanyOpenRating
 * reorders its arguments, createPlaceOpenRating unpacks a Place, and createAcknowledgement turns a
 * flag into a number. Every method returns at once, and results arrive later through the listener.
 */
package com.welmelio.guudjob.android.restV1

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Place
import com.welmelio.guudjob.android.restV1.callbacks.*
import com.welmelio.guudjob.android.restV1.interfaces.*
import com.welmelio.guudjob.data.network.AuthorizationTokenUtils
import retrofit.RestAdapter
import retrofit.converter.GsonConverter
import retrofit.mime.MultipartTypedOutput

/**
 * The Retrofit 1 side of the server: each operation wraps its listener in the matching callback,
 * which turns errors into the listener's failure handlers. Sends the same bearer token as Retrofit 2.
 */
class RestServices private constructor(private val api: RestApi) {

    /**
     * Holds the lazily built singleton; with the constructor private, getInstance is the only way
     * to obtain one.
     */
    companion object {
        /**
         * Null until the first getInstance call and never cleared afterwards, so the endpoint and
         * converter chosen then last for the whole process.
         */
        private var instance: RestServices? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): RestServices = instance ?: RestServices(
                RestAdapter.Builder()
                        .setEndpoint(Guudjob.getInstance().getString(R.string.api_url))
                        .setConverter(GsonConverter(GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()))
                        .setRequestInterceptor { it.addHeader("Authorization", "Bearer ${AuthorizationTokenUtils.userToken()}") }
                        .build()
                        .create(RestApi::class.java)
        ).also { instance = it }
    }

    /**
     * Each method returns whatever the RestApi call returns, which is Unit for these
     * callback-style calls; the reply reaches the listener only through the wrapping callback.
     */
    fun getEditUserInfo(userId: String, callback: IEditUserInfoInterface) = api.getEditUserInfo(userId, EditUserInfoCallback(callback))

    /**
     * SuccessCallback is shared by many of the calls below whose reply is EmptyResponse, so they
     * all report through a plain success listener.
     */
    fun updateUser(body: MultipartTypedOutput, callback: ISuccessInterface) = api.updateUser(body, SuccessCallback(callback))

    fun deleteProfile(profileId: String, callback: ISuccessInterface) = api.deleteProfile(profileId, SuccessCallback(callback))

    /**
     * Creating an employee profession and moving a profile to employee both use
     * CreateEmployeeProfessionCallback, so both report through ICreateEmployeeProfessionInterface.
     */
    fun createEmployeeProfession(jobId: String, placeId: String, description: String?, callback: ICreateEmployeeProfessionInterface) =
            api.createEmployeeProfession(jobId, placeId, description, CreateEmployeeProfessionCallback(callback))

    fun createFreelanceProfession(jobId: String, latitude: Double, longitude: Double, address: String?, description: String?, callback: ISuccessInterface) =
            api.createFreelanceProfession(jobId, latitude, longitude, address, description, SuccessCallback(callback))

    fun editFreelanceProfession(profileId: String, latitude: Double?, longitude: Double?, address: String?, description: String?, callback: ISuccessInterface) =
            api.editFreelanceProfession(profileId, latitude, longitude, address, description, SuccessCallback(callback))

    fun toEmployeeProfession(profileId: String, placeId: String, callback: ICreateEmployeeProfessionInterface) =
            api.toEmployeeProfession(profileId, placeId, CreateEmployeeProfessionCallback(callback))

    fun leaveCompany(profileId: String, callback: ISuccessInterface) = api.leaveCompany(profileId, SuccessCallback(callback))

    fun getGeofences(latitude: Double, longitude: Double, callback: IGeofencesInterface) = api.getGeofences(latitude, longitude, GeofencesCallback(callback))

    fun markGeofenceNotificationAsRead(geofenceId: String, callback: ISuccessInterface) = api.markGeofenceNotificationAsRead(geofenceId, SuccessCallback(callback))

    fun sendTriggeredGeofences(geofenceIds: List<String>, latitude: Double, longitude: Double, accuracy: Double, callback: ISuccessInterface) =
            api.sendTriggeredGeofences(geofenceIds, latitude, longitude, accuracy, SuccessCallback(callback))

    fun getHomeConfiguration(callback: IHomeConfigurationInterface) = api.getHomeConfiguration(HomeConfigurationCallback(callback))

    fun createInternalInvitation(userId: String, invitationsCount: Int, comment: String, callback: IInternalInvitationInterface) =
            api.createInternalInvitation(userId, invitationsCount, comment, InternalInvitationCallback(callback))

    fun getJobRanking(userId: String, includeAttendance: Boolean, callback: IRatedRankingInterface) = api.getJobRanking(userId, includeAttendance, RatedRankingCallback(callback))

    fun getProfileProgress(profileId: String, callback: IProfileProgressInterface) = api.getProfileProgress(profileId, ProfileProgressCallback(callback))

    fun getSplashImage(callback: IGetSplashImageInterface) = api.getSplashImage(SplashImageCallback(callback))

    /**
     * The company and global timelines share TimelineCallback; only the global one is paged.
     */
    fun getCompanyTimeline(companyId: Int, callback: ITimelineInterface) = api.getCompanyTimeline(companyId, TimelineCallback(callback))

    fun getGlobalTimeline(page: Int, callback: ITimelineInterface) = api.getGlobalTimeline(page, TimelineCallback(callback))

    fun getDepartmentOptionsById(departmentId: String, callback: IDepartmentOptionsInterface) = api.getDepartmentOptionsById(departmentId, DepartmentOptionsCallback(callback))

    fun getAlertCounts(callback: IGetAlertCountsUnseenInterface) = api.getAlertCounts(AlertCountsCallback(callback))

    fun getAvailableGlobalProducts(callback: IGetAvailableGlobalproductsInterface) = api.getAvailableGlobalProducts(AvailableGlobalProductsCallback(callback))

    /**
     * The ten like and dislike wrappers differ only in the fixed kind they pass (acks,
     * regular_ratings, open_ratings, internal_ratings or group_acks); likeOpenRating("5", l), for
     * example, posts to /v1/open_ratings/5/likes.
     */
    fun likeAck(ackId: String, callback: ILikeRatingInterface) = api.like("acks", ackId, LikeRatingCallback(callback))

    fun dislikeAck(ackId: String, likeId: String, callback: ILikeRatingInterface) = api.dislike("acks", ackId, likeId, LikeRatingCallback(callback))

    fun likeRegularRating(ratingId: String, callback: ILikeRatingInterface) = api.like("regular_ratings", ratingId, LikeRatingCallback(callback))

    fun dislikeRegularRating(ratingId: String, likeId: String, callback: ILikeRatingInterface) = api.dislike("regular_ratings", ratingId, likeId, LikeRatingCallback(callback))

    fun likeOpenRating(ratingId: String, callback: ILikeRatingInterface) = api.like("open_ratings", ratingId, LikeRatingCallback(callback))

    fun dislikeOpenRating(ratingId: String, likeId: String, callback: ILikeRatingInterface) = api.dislike("open_ratings", ratingId, likeId, LikeRatingCallback(callback))

    fun likeInternalRating(ratingId: String, callback: ILikeRatingInterface) = api.like("internal_ratings", ratingId, LikeRatingCallback(callback))

    fun dislikeInternalRating(ratingId: String, likeId: String, callback: ILikeRatingInterface) = api.dislike("internal_ratings", ratingId, likeId, LikeRatingCallback(callback))

    fun likeGroupAck(ackId: String, callback: ILikeRatingInterface) = api.like("group_acks", ackId, LikeRatingCallback(callback))

    fun dislikeGroupAck(ackId: String, likeId: String, callback: ILikeRatingInterface) = api.dislike("group_acks", ackId, likeId, LikeRatingCallback(callback))

    /**
     * The argument order differs from RestApi: companyId is fourth here but first in the API call,
     * so createCompanyOpenRating("x", "good", 5, "42", null, null, l) posts name x to
     * /v1/companies/42/open_ratings with no location.
     */
    fun createCompanyOpenRating(name: String, comment: String, rating: Int, companyId: String, latitude: Double?, longitude: Double?, callback: ICreateOpenRatingInterface) =
            api.createCompanyOpenRating(companyId, name, comment, rating, latitude, longitude, CreateOpenRatingCallback(callback))

    /**
     * The Place is split into its id, name and address, which fill place_id, place_name and
     * place_address in that order.
     */
    fun createPlaceOpenRating(name: String, comment: String, rating: Int, place: Place, latitude: Double?, longitude: Double?, callback: ICreateOpenRatingInterface) =
            api.createPlaceOpenRating(place.id, place.name, place.address, name, comment, rating, latitude, longitude, CreateOpenRatingCallback(callback))

    fun getCompaniesForMainCompany(mainCompanyId: String, callback: IMainCompanyInterface) = api.getCompaniesForMainCompany(mainCompanyId, MainCompanyCallback(callback))

    fun getQuadaLorForCompanyWithId(companyId: String, page: Int, callback: IQuadaLorInterface) = api.getQuadaLorForCompanyWithId(companyId, page, QuadaLorCallback(callback))

    /**
     * The three can-rate checks share one endpoint and CanRateCallback, differing only in the
     * action segment: can_acknowledge, can_rate or can_internal_rate.
     */
    fun canAcknowledgeProfile(profileId: String, callback: ICanRateInterface) = api.canRateProfile(profileId, "can_acknowledge", CanRateCallback(callback))

    fun canRateProfile(profileId: String, callback: ICanRateInterface) = api.canRateProfile(profileId, "can_rate", CanRateCallback(callback))

    fun canInternalRateProfile(profileId: String, callback: ICanRateInterface) = api.canRateProfile(profileId, "can_internal_rate", CanRateCallback(callback))

    /**
     * The configuration fetch and the creation below report to the same IRegularRatingInterface
     * listener through different callback classes.
     */
    fun getRegularRatingConfiguration(profileId: String, callback: IRegularRatingInterface) =
            api.getRegularRatingConfiguration(profileId, RegularRatingConfigurationCallback(callback))

    /**
     * visibility is passed through as the caller's raw number, with no mapping as in
     * createAcknowledgement.
     */
    fun createRegularRating(profileId: String, value: Int, comment: String, visibility: Int, latitude: Double?, longitude: Double?, callback: IRegularRatingInterface) =
            api.createRegularRating(profileId, value, comment, visibility, latitude, longitude, CreateRegularRatingCallback(callback))

    fun updateSocialAccessToken(socialId: String, socialNetwork: String, accessToken: String, expirationDate: String, callback: ISuccessInterface) =
            api.updateSocialAccessToken(socialId, socialNetwork, accessToken, expirationDate, SuccessCallback(callback))

    /**
     * The company, department and subsection profile lists all report through ProfilesCallback; a
     * null name is left out of the query.
     */
    fun getZendaLor(companyId: String, name: String?, page: Int, callback: IProfilesInterface) = api.getZendaLor(companyId, name, page, ProfilesCallback(callback))

    fun getDepartmentProfiles(departmentId: String, name: String?, page: Int, callback: IProfilesInterface) =
            api.getDepartmentProfiles(departmentId, name, page, ProfilesCallback(callback))

    fun getSubsectionProfiles(subsectionId: String, name: String?, page: Int, callback: IProfilesInterface) =
            api.getSubsectionProfiles(subsectionId, name, page, ProfilesCallback(callback))

    fun getDepartmentsInCompany(companyId: String, callback: IDepartmentsInterface) = api.getDepartmentsInCompany(companyId, DepartmentsCallback(callback))

    fun getSubsectionsInDepartment(departmentId: String, callback: ISubsectionsInterface) = api.getSubsectionsInDepartment(departmentId, SubsectionsCallback(callback))

    /**
     * The IAskForRatingsInterface listener is handed to SuccessCallback, so this call reports like
     * the other plain-success calls.
     */
    fun askForRatings(profileId: String, emails: List<String>, callback: IAskForRatingsInterface) = api.askForRatings(profileId, emails, SuccessCallback(callback))

    fun createSuggestion(body: MultipartTypedOutput, callback: ISuccessInterface) = api.createSuggestion(body, SuccessCallback(callback))

    fun createIdea(body: MultipartTypedOutput, callback: ISuccessInterface) = api.createIdea(body, SuccessCallback(callback))

    fun updateIdea(ideaId: String, body: MultipartTypedOutput, callback: ISuccessInterface) = api.updateIdea(ideaId, body, SuccessCallback(callback))

    /**
     * kind goes through unchanged; its accepted values are noted beside the RestApi method.
     */
    fun getProfileRatings(profileId: String, kind: String, page: Int, perPage: Int?, callback: IRatingsInterface) =
            api.getProfileRatings(profileId, kind, page, perPage, RatingsCallback(callback))

    /**
     * Regular and internal ratings report to the same IRatingInterface type but through different
     * callbacks, RatingCallback and InternalRatingCallback.
     */
    fun getRegularRating(ratingId: String, callback: IRatingInterface) = api.getRegularRating(ratingId, RatingCallback(callback))

    fun getInternalRating(ratingId: String, callback: IRatingInterface) = api.getInternalRating(ratingId, InternalRatingCallback(callback))

    fun getOpenRating(ratingId: String, callback: IOpenRatingInterface) = api.getOpenRating(ratingId, OpenRatingCallback(callback))

    fun getAcknowledgement(ackId: String, callback: IAcknowledgementInterface) = api.getAcknowledgement(ackId, AcknowledgementCallback(callback))

    fun getGroupAcknowledgement(ackId: String, callback: IGroupAcknowledgementInterface) = api.getGroupAcknowledgement(ackId, GroupAcknowledgementCallback(callback))

    /**
     * Unlike the like wrappers, kind comes from the caller, so it must be one of the segment
     * values the replies path accepts.
     */
    fun replyRating(kind: String, ratingId: String, comment: String, callback: ISuccessInterface) = api.replyRating(kind, ratingId, comment, SuccessCallback(callback))

    fun reportRating(ratingId: String, callback: ISuccessInterface) = api.reportRating(ratingId, SuccessCallback(callback))

    fun editAcknowledgement(ackId: String, comment: String, callback: ISuccessInterface) = api.editAcknowledgement(ackId, comment, SuccessCallback(callback))

    fun getCompany(companyId: String, callback: ICompanyInterface) = api.getCompany(companyId, CompanyCallback(callback))

    fun checkCompanyOptions(companyId: String, callback: ICheckCompanyOptionsInterface) =
            api.checkCompanyOptions(companyId, CheckCompanyOptionsCallback(callback))

    fun getDepartment(departmentId: String, callback: IDepartmentInterface) = api.getDepartment(departmentId, DepartmentCallback(callback))

    fun deleteAccount(callback: ISuccessInterface) = api.deleteAccount(SuccessCallback(callback))

    fun getUser(userId: String, callback: IUserDetailInterface) = api.getUser(userId, UserDetailCallback(callback))

    fun getNotifications(page: Int, callback: INotificationsInterface) = api.getNotifications(page, NotificationsCallback(callback))

    fun getUserKind(callback: IUserKindInterface) = api.getUserKind(UserKindCallback(callback))

    fun submitUserKind(kind: String, callback: ISuccessInterface) = api.submitUserKind(kind, SuccessCallback(callback))

    fun getInternalRatingConfiguration(profileId: String, callback: IInternalRatingConfigurationInterface) =
            api.getInternalRatingConfiguration(profileId, InternalRatingConfigurationCallback(callback))

    fun createInternalRating(profileId: String, value: Int, comment: String, callback: ICreateInternalRatingInterface) =
            api.createInternalRating(profileId, value, comment, CreateInternalRatingCallback(callback))

    fun searchCompanies(name: String?, latitude: Double?, longitude: Double?, callback: ICompanySearchCallback) =
            api.searchCompanies(name, latitude, longitude, CompanySearchCallback(callback))

    fun getAcknowledgementConfiguration(profileId: String, callback: IAcknowledgementConfigurationInterface) =
            api.getAcknowledgementConfiguration(profileId, AcknowledgementConfigurationCallback(callback))

    /**
     * isPrivate picks the visibility number: true sends 2 and false sends 1, so
     * createAcknowledgement(p, a, c, true, l) posts visibility=2.
     */
    fun createAcknowledgement(profileId: String, awardId: String, comment: String, isPrivate: Boolean, callback: ICreateAckInterface) =
            api.createAcknowledgement(profileId, awardId, comment, if (isPrivate) 2 else 1, CreateAckCallback(callback))

    fun submitAnswers(ratingId: String, answers: Map<String, String>, callback: ISuccessInterface) = api.submitAnswers(ratingId, answers, SuccessCallback(callback))

    /**
     * An id or a slug goes into the same path segment unchanged.
     */
    fun getProfile(profileIdOrSlug: String, callback: IProfileInterface) = api.getProfile(profileIdOrSlug, ProfileCallback(callback))

    /**
     * Reaches the /v3 profiles path through the same adapter and bearer token as the /v1 calls.
     */
    fun getProfileOptions(userId: String, callback: IProfileOptionsInterface) = api.getProfileOptions(userId, ProfileOptionsCallback(callback))
}
