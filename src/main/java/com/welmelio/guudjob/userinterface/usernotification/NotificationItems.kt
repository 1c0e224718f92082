/*
 * Turns loaded notifications into rows for the notifications list. toNotificationItems passes each
 * notification to a single when expression, which matches its concrete class and wraps it in the
 * row class for that kind. A null result drops the notification, so the returned list can be
 * shorter than the input, but it keeps the input's order. The row classes carry different suffixes
 * (Content, Display, Item), yet each one is returned as a NotificationItem.
 */
package com.welmelio.guudjob.userinterface.usernotification

import com.welmelio.guudjob.android.models.notification.*

/** The rows of these notifications, each by the row of its kind; kinds without a row are left out. */
fun List<UserNotification>.toNotificationItems(): List<NotificationItem> = mapNotNull { it.toNotificationItem() }

/**
 * The is checks are tried from top to bottom, so a notification matching two branches gets the
 * first. Any class not listed falls into else and yields no row. Example: a list holding a
 * WeeklySummaryNotification, a kind not listed here and a NewRoomNotification gives two rows, the
 * weekly summary first and then the new room.
 */
private fun UserNotification.toNotificationItem(): NotificationItem? = when (this) {
    is AckLeftFirstNotification -> AckLeftFirstNotificationContent(this)
    is AckLeftSecondNotification -> AckLeftSecondNotificationContent(this)
    is AckLikedNotification -> AckLikedNotificationContent(this)
    is AckRepliedNotification -> AckRepliedNotificationContent(this)
    is AcknowledgementReceivedNotification -> AcknowledgementReceivedNotificationContent(this)
    is AdminSubmittedIdeaNotification -> AdminSubmittedIdeaNotificationDisplay(this)
    is CommentedOnIdeaNotification -> CommentedOnIdeaDisplay(this)
    is EmployeeTrainingAvailableNotification -> EmployeeTrainingAvailableDisplay(this)
    is EmployeeTrainingPendingNotification -> EmployeeTrainingPendingDisplay(this)
    is EmployeeWasEvaluatedNotification -> EmployeeWasEvaluatedDisplay(this)
    is EvaluationResultsReadyNotification -> EvaluationResultsReadyDisplay(this)
    is GroupAcknowledgementLikeNotification -> GroupAcknowledgementLikeNotificationItem(this)
    is GroupAcknowledgementReceivedNotification -> GroupAcknowledgementReceivedNotificationItem(this)
    is InternalInvitationReceivedNotification -> InternalInvitationReceivedNotificationItem(this)
    is InternalRatingLikedNotification -> InternalRatingLikedNotificationItem(this)
    is MentionedInCommunicationNotification -> MentionedInCommunicationNotificationItem(this)
    is NewIdeaCreatedNotification -> NewIdeaCreatedNotificationItem(this)
    is NewOnboardingCreatedNotification -> NewOnboardingNotificationContent(this)
    is NewRoomNotification -> NewRoomNotificationContent(this)
    is OpenRatingLikedNotification -> OpenRatingLikedNotificationContent(this)
    is OpenRatingSentNotification -> OpenRatingSentNotificationContent(this)
    is PeerReceivedInternalRecognitionNotification -> PeerReceivedInternalRecognitionNotificationContent(this)
    is PerformanceSurvey15DaysLeftNotification -> PerformanceSurvey15DaysLeftNotificationContent(this)
    is PerformanceSurveyAboutYouNotification -> PerformanceSurveyAboutYouNotificationContent(this)
    is PerformanceSurveyAvailableNotification -> PerformanceSurveyAvailableNotificationContent(this)
    is PerformanceSurveyCreatedWithLinkNotification -> PerformanceSurveyCreatedWithLinkDisplay(this)
    is PerformanceSurveyEndPeriodWithLinkNotification -> PerformanceSurveyEndPeriodWithLinkDisplay(this)
    is PerformanceSurveyNewPeriodNotification -> PerformanceSurveyNewPeriodDisplay(this)
    is PerformanceSurveyStartPeriodWithLinkNotification -> PerformanceSurveyStartPeriodWithLinkDisplay(this)
    is ReceivedPushSurveyNotification -> ReceivedPushSurveyDisplay(this)
    is RegularRatingLikedNotification -> RegularRatingLikedNotificationItem(this)
    is SomeoneCompletedSelfEvaluationNotification -> SomeoneCompletedSelfEvaluationNotificationItem(this)
    is VotedOnIdeaNotification -> VotedOnIdeaNotificationItem(this)
    is WeeklySummaryNotification -> WeeklySummaryNotificationContent(this)
    else -> null
}
