package notifications

/**
 * What a tap on a notification opens. The notifications screen opens each target; the rows name
 * some targets in their own words, which lead to the screen's handler of the same target.
 */
interface NotificationListener {
    fun openTraining(knowledgeResourceId: String?)
    fun openAcknowledgementDetail(ackId: String?)
    fun openInternalRating(ratingId: String?)
    fun openHome(roomId: String?)
    fun openEditUser()
    fun openAgileFeedback(token: String?, title: String?)
    fun openGroupAcknowledgementDetail(ackId: String?)
    fun sendEmail()
    fun openIdea(roomId: String?)
    fun openPerformanceSurvey(token: String?)
    fun shareRating(ratingId: String?)
    fun openLink(link: String?)
    fun openUserProfile()
    fun openCompany(companyId: String?)
    fun openPushSurvey(token: String?, title: String?, submitAction: String?, retrieveAction: Boolean)
    fun openOpenRatingDetail(roomId: String?)

    fun openExternalLink(link: String?) = openLink(link)

    fun openAcknowledgement(ackId: String?) = openAcknowledgementDetail(ackId)

    /** The communication tab of home, on this room. */
    fun openRoom(roomId: String?) = openHome(roomId)

    fun openRating(ratingId: String?) = openOpenRatingDetail(ratingId)

    /** The summary is the user's own profile. */
    fun openWeeklySummary() = openUserProfile()

    fun openSelfEvaluation(profileId: String) = openPerformanceSurvey(profileId)

    fun openSurveyByName(surveyId: String, surveyName: String) = openAgileFeedback(surveyId, surveyName)
}
