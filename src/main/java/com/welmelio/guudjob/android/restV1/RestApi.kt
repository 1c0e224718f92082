/*
 * Declares the backend calls as a Retrofit 1 interface. A RestAdapter builds the implementation,
 * and each method takes a Callback as its last argument. The method sends its request
 * asynchronously and returns nothing, and the parsed reply or error reaches that callback. @Path
 * arguments fill the braces in the path, @Query arguments become URL parameters, and @Field
 * arguments form the body of @FormUrlEncoded calls. @Body calls send a multipart body the caller
 * has already built. Several endpoints are shared by kind through a path segment, with the allowed
 * values noted beside them.
 */
package com.welmelio.guudjob.android.restV1

import com.welmelio.guudjob.android.restV1.entity.HomeConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.ProfileProgressEntity
import com.welmelio.guudjob.android.restV1.responses.*
import retrofit.Callback
import retrofit.http.*
import retrofit.mime.MultipartTypedOutput

/**
 * The Retrofit 1 endpoints, relative to the string api_url (`<backend>/api/`), the same base as the
 * Retrofit 2 API. Form bodies skip null fields.
 */
interface RestApi {

    @GET("/v1/users/{user_id}/edit_info")
    fun getEditUserInfo(@Path("user_id") userId: String, callback: Callback<EditUserInfoResponse>)

    @PUT("/v1/users/me")
    fun updateUser(@Body body: MultipartTypedOutput, callback: Callback<EmptyResponse>)

    @DELETE("/v1/profiles/{profile_id}")
    fun deleteProfile(@Path("profile_id") profileId: String, callback: Callback<EmptyResponse>)

    /**
     * An employee profile is tied to a place_id, while the freelance variant below carries
     * coordinates and an address instead; here only description may be dropped.
     */
    @FormUrlEncoded
    @POST("/v1/profiles/employee")
    fun createEmployeeProfession(@Field("job_id") jobId: String, @Field("place_id") placeId: String, @Field("description") description: String?, callback: Callback<EmptyResponse>)

    /**
     * latitude and longitude are non-null Doubles, so a freelance profile is always created with
     * both coordinates, while address and description are optional.
     */
    @FormUrlEncoded
    @POST("/v1/profiles/freelance")
    fun createFreelanceProfession(@Field("job_id") jobId: String, @Field("latitude") latitude: Double, @Field("longitude") longitude: Double, @Field("address") address: String?, @Field("description") description: String?, callback: Callback<EmptyResponse>)

    /**
     * Unlike creation, there is no job_id and every field is nullable, so one call may send any
     * subset of the four values, or none, to this profile's freelance path.
     */
    @FormUrlEncoded
    @PUT("/v1/profiles/{profile_id}/freelance")
    fun editFreelanceProfession(@Path("profile_id") profileId: String, @Field("latitude") latitude: Double?, @Field("longitude") longitude: Double?, @Field("address") address: String?, @Field("description") description: String?, callback: Callback<EmptyResponse>)

    /**
     * Turns an existing profile into the employee form by sending only the new place_id.
     */
    @FormUrlEncoded
    @PUT("/v1/profiles/{profile_id}/to_employee")
    fun toEmployeeProfession(@Path("profile_id") profileId: String, @Field("place_id") placeId: String, callback: Callback<EmptyResponse>)

    @POST("/v1/profiles/{profile_id}/leave_company")
    fun leaveCompany(@Path("profile_id") profileId: String, callback: Callback<EmptyResponse>)

    /**
     * The position goes in the query string, so this GET has no body.
     */
    @GET("/v1/geofences")
    fun getGeofences(@Query("latitude") latitude: Double, @Query("longitude") longitude: Double, callback: Callback<GeofencesResponse>)

    @POST("/v1/geofences/{geofence_id}/notification_read")
    fun markGeofenceNotificationAsRead(@Path("geofence_id") geofenceId: String, callback: Callback<EmptyResponse>)

    @FormUrlEncoded
    @POST("/v1/geofences/triggered")
    fun sendTriggeredGeofences(@Field("geofence_ids[]") geofenceIds: List<String>, @Field("latitude") latitude: Double, @Field("longitude") longitude: Double, @Field("accuracy") accuracy: Double, callback: Callback<EmptyResponse>)

    /**
     * The reply is parsed straight into an entity type rather than a response wrapper, as is the
     * profile progress reply below.
     */
    @GET("/v1/users/me/home_configuration")
    fun getHomeConfiguration(callback: Callback<HomeConfigurationEntity>)

    @FormUrlEncoded
    @POST("/v1/users/{user_id}/internal_invitations")
    fun createInternalInvitation(@Path("user_id") userId: String, @Field("invitations_count") invitationsCount: Int, @Field("comment") comment: String, callback: Callback<InternalInvitationResponse>)

    /**
     * The Boolean is written into the query as true or false.
     */
    @GET("/v1/users/{user_id}/job_ranking")
    fun getJobRanking(@Path("user_id") userId: String, @Query("include_attendance") includeAttendance: Boolean, callback: Callback<RatedRankingResponse>)

    @GET("/v1/profiles/{profile_id}/progress")
    fun getProfileProgress(@Path("profile_id") profileId: String, callback: Callback<ProfileProgressEntity>)

    @GET("/v1/splash_image")
    fun getSplashImage(callback: Callback<SplashImageResponse>)

    /**
     * company_id is an Int here, while the other company paths take a String.
     */
    @GET("/v1/companies/{company_id}/timeline")
    fun getCompanyTimeline(@Path("company_id") companyId: Int, callback: Callback<TimelineResponse>)

    /**
     * Paged by the page query; the company timeline above returns the same TimelineResponse but
     * takes no page.
     */
    @GET("/v1/timeline")
    fun getGlobalTimeline(@Query("page") page: Int, callback: Callback<TimelineResponse>)

    @GET("/v1/departments/{department_id}/options")
    fun getDepartmentOptionsById(@Path("department_id") departmentId: String, callback: Callback<DepartmentOptionsResponse>)

    @GET("/v1/users/me/alert_counts")
    fun getAlertCounts(callback: Callback<AlertCountsResponse>)

    @GET("/v1/global_products/availables")
    fun getAvailableGlobalProducts(callback: Callback<AvailableGlobalProductsResponse>)

    // {kind}: acks, regular_ratings, open_ratings, internal_ratings or group_acks
    @POST("/v1/{kind}/{rating_id}/likes")
    fun like(@Path("kind") kind: String, @Path("rating_id") ratingId: String, callback: Callback<LikeRatingResponse>)

    /**
     * Removal targets one like by its id, so the caller must already hold the like_id as well as
     * the rating id.
     */
    @DELETE("/v1/{kind}/{rating_id}/likes/{like_id}")
    fun dislike(@Path("kind") kind: String, @Path("rating_id") ratingId: String, @Path("like_id") likeId: String, callback: Callback<LikeRatingResponse>)

    /**
     * latitude and longitude are nullable, so the rating may be sent without a location; name,
     * comment and rating are always present.
     */
    @FormUrlEncoded
    @POST("/v1/companies/{company_id}/open_ratings")
    fun createCompanyOpenRating(@Path("company_id") companyId: String, @Field("name") name: String, @Field("comment") comment: String, @Field("rating") rating: Int, @Field("latitude") latitude: Double?, @Field("longitude") longitude: Double?, callback: Callback<CreateOpenRatingResponse>)

    /**
     * Every place field is nullable, so a rating can name its place by place_id, by name and
     * address, or by whatever mix the caller has.
     */
    @FormUrlEncoded
    @POST("/v1/places/open_ratings")
    fun createPlaceOpenRating(@Field("place_id") placeId: String?, @Field("place_name") placeName: String?, @Field("place_address") placeAddress: String?, @Field("name") name: String, @Field("comment") comment: String, @Field("rating") rating: Int, @Field("latitude") latitude: Double?, @Field("longitude") longitude: Double?, callback: Callback<CreateOpenRatingResponse>)

    @GET("/v1/main_companies/{main_company_id}/companies")
    fun getCompaniesForMainCompany(@Path("main_company_id") mainCompanyId: String, callback: Callback<MainCompanyResponse>)

    @GET("/v1/companies/{company_id}/open_ratings")
    fun getQuadaLorForCompanyWithId(@Path("company_id") companyId: String, @Query("page") page: Int, callback: Callback<QuadaLorResponse>)

    // {action}: can_acknowledge, can_rate or can_internal_rate
    @GET("/v1/profiles/{profile_id}/{action}")
    fun canRateProfile(@Path("profile_id") profileId: String, @Path("action") action: String, callback: Callback<CanRateResponse?>)

    @GET("/v1/profiles/{profile_id}/rate_configuration")
    fun getRegularRatingConfiguration(@Path("profile_id") profileId: String, callback: Callback<RegularRatingConfigurationResponse>)

    @FormUrlEncoded
    @POST("/v1/rates")
    fun createRegularRating(@Field("profile_id") profileId: String, @Field("value") value: Int, @Field("comment") comment: String, @Field("visibility") visibility: Int, @Field("latitude") latitude: Double?, @Field("longitude") longitude: Double?, callback: Callback<CreateRegularRatingResponse>)

    @FormUrlEncoded
    @PUT("/v1/users/me/social_access_token")
    fun updateSocialAccessToken(@Field("social_id") socialId: String, @Field("social_network") socialNetwork: String, @Field("access_token") accessToken: String, @Field("expiration_date") expirationDate: String, callback: Callback<EmptyResponse>)

    /**
     * A null name is dropped from the query and only page remains; the department and subsection
     * variants below share this shape and ProfilesResponse.
     */
    @GET("/v1/companies/{company_id}/profiles")
    fun getZendaLor(@Path("company_id") companyId: String, @Query("name") name: String?, @Query("page") page: Int, callback: Callback<ProfilesResponse>)

    @GET("/v1/departments/{department_id}/profiles")
    fun getDepartmentProfiles(@Path("department_id") departmentId: String, @Query("name") name: String?, @Query("page") page: Int, callback: Callback<ProfilesResponse>)

    @GET("/v1/subsections/{subsection_id}/profiles")
    fun getSubsectionProfiles(@Path("subsection_id") subsectionId: String, @Query("name") name: String?, @Query("page") page: Int, callback: Callback<ProfilesResponse>)

    @GET("/v1/companies/{company_id}/departments")
    fun getDepartmentsInCompany(@Path("company_id") companyId: String, callback: Callback<DepartmentsResponse>)

    @GET("/v1/departments/{department_id}/subsections")
    fun getSubsectionsInDepartment(@Path("department_id") departmentId: String, callback: Callback<SubsectionsResponse>)

    /**
     * Each address becomes its own emails[] field, so a list of three sends three fields and an
     * empty list sends none.
     */
    @FormUrlEncoded
    @POST("/v1/profiles/{profile_id}/rating_requests")
    fun askForRatings(@Path("profile_id") profileId: String, @Field("emails[]") emails: List<String>, callback: Callback<EmptyResponse>)

    @POST("/v1/suggestions")
    fun createSuggestion(@Body body: MultipartTypedOutput, callback: Callback<EmptyResponse>)

    @POST("/v1/ideas")
    fun createIdea(@Body body: MultipartTypedOutput, callback: Callback<EmptyResponse>)

    /**
     * Same multipart body as createIdea, sent with PUT to an existing idea's path.
     */
    @PUT("/v1/ideas/{idea_id}")
    fun updateIdea(@Path("idea_id") ideaId: String, @Body body: MultipartTypedOutput, callback: Callback<EmptyResponse>)

    // {kind}: regular, internal or acknowledgement (with the group ones)
    @GET("/v1/profiles/{profile_id}/ratings")
    fun getProfileRatings(@Path("profile_id") profileId: String, @Query("kind") kind: String, @Query("page") page: Int, @Query("per_page") perPage: Int?, callback: Callback<RatingsResponse>)

    @GET("/v1/regular_ratings/{rating_id}")
    fun getRegularRating(@Path("rating_id") ratingId: String, callback: Callback<RegularRatingResponse>)

    @GET("/v1/internal_ratings/{rating_id}")
    fun getInternalRating(@Path("rating_id") ratingId: String, callback: Callback<InternalRatingResponse>)

    @GET("/v1/open_ratings/{rating_id}")
    fun getOpenRating(@Path("rating_id") ratingId: String, callback: Callback<GetOpenRatingResponse>)

    @GET("/v1/acks/{ack_id}")
    fun getAcknowledgement(@Path("ack_id") ackId: String, callback: Callback<AcknowledgementResponse?>)

    @GET("/v1/group_acks/{ack_id}")
    fun getGroupAcknowledgement(@Path("ack_id") ackId: String, callback: Callback<GroupAcknowledgementResponse>)

    // {kind}: as for likes
    @FormUrlEncoded
    @POST("/v1/{kind}/{rating_id}/replies")
    fun replyRating(@Path("kind") kind: String, @Path("rating_id") ratingId: String, @Field("comment") comment: String, callback: Callback<EmptyResponse>)

    @POST("/v1/regular_ratings/{rating_id}/report")
    fun reportRating(@Path("rating_id") ratingId: String, callback: Callback<EmptyResponse>)

    /**
     * The same acknowledgement is read under acks but edited under internal_recognitions, with its
     * comment in the bracketed internal_recognition[comment] key.
     */
    @FormUrlEncoded
    @PUT("/v1/internal_recognitions/{ack_id}")
    fun editAcknowledgement(@Path("ack_id") ackId: String, @Field("internal_recognition[comment]") comment: String, callback: Callback<EmptyResponse>)

    @GET("/v1/companies/{company_id}")
    fun getCompany(@Path("company_id") companyId: String, callback: Callback<CompanyResponse?>)

    @GET("/v1/companies/{company_id}/options")
    fun checkCompanyOptions(@Path("company_id") companyId: String, callback: Callback<CheckCompanyOptionsResponse>)

    @GET("/v1/departments/{department_id}")
    fun getDepartment(@Path("department_id") departmentId: String, callback: Callback<DepartmentResponse>)

    @DELETE("/v1/users/me")
    fun deleteAccount(callback: Callback<EmptyResponse>)

    @GET("/v1/users/{user_id}")
    fun getUser(@Path("user_id") userId: String, callback: Callback<UserDetailResponse>)

    @GET("/v1/notifications")
    fun getNotifications(@Query("page") page: Int, callback: Callback<NotificationsResponse>)

    @GET("/v1/users/me/user_kind")
    fun getUserKind(callback: Callback<UserKindResponse>)

    @FormUrlEncoded
    @PUT("/v1/users/me/user_kind")
    fun submitUserKind(@Field("kind") kind: String, callback: Callback<EmptyResponse>)

    @GET("/v1/profiles/{profile_id}/internal_rate_configuration")
    fun getInternalRatingConfiguration(@Path("profile_id") profileId: String, callback: Callback<InternalRatingConfigurationResponse>)

    @FormUrlEncoded
    @POST("/v1/internal_ratings")
    fun createInternalRating(@Field("profile_id") profileId: String, @Field("value") value: Int, @Field("comment") comment: String, callback: Callback<CreateInternalRatingResponse>)

    /**
     * All three parameters are nullable and dropped from the URL when null, so a search may use a
     * name, coordinates, both or neither.
     */
    @GET("/v1/companies/search")
    fun searchCompanies(@Query("name") name: String?, @Query("latitude") latitude: Double?, @Query("longitude") longitude: Double?, callback: Callback<CompanySearchResponse?>)

    /**
     * profile_id travels as a query parameter here, not as a path segment as in the other profile
     * calls.
     */
    @GET("/v1/internal_recognitions/configuration")
    fun getAcknowledgementConfiguration(@Query("profile_id") profileId: String, callback: Callback<AcknowledgementConfigurationResponse?>)

    /**
     * The bracketed keys nest the recognition fields, while visibility stays a top-level field;
     * the RestServices wrapper sends 1 or 2 for it.
     */
    @FormUrlEncoded
    @POST("/v1/internal_recognitions")
    fun createAcknowledgement(@Field("internal_recognition[profile_id]") profileId: String, @Field("internal_recognition[award_id]") awardId: String, @Field("internal_recognition[comment]") comment: String, @Field("visibility") visibility: Int, callback: Callback<CreateAckResponse>)

    /**
     * Each map entry becomes its own form field under the key as given, so the caller decides
     * every field name.
     */
    @FormUrlEncoded
    @POST("/v1/ratings/{rating_id}/answers")
    fun submitAnswers(@Path("rating_id") ratingId: String, @FieldMap answers: Map<String, String>, callback: Callback<EmptyResponse>)

    /**
     * The segment accepts either an id or a slug, placed the same way.
     */
    @GET("/v1/profiles/{profile_id}")
    fun getProfile(@Path("profile_id") profileIdOrSlug: String, callback: Callback<ProfileResponse>)

    /**
     * This is the only /v3 path in this interface; it resolves against the same base as the /v1
     * paths.
     */
    @GET("/v3/users/{user_id}/profiles")
    fun getProfileOptions(@Path("user_id") userId: String, callback: Callback<ProfileOptionsResponse>)
}
