/*
 * Turns one UserNotificationEntity into the UserNotification subclass that matches its type
 * string, then stamps the fields every notification shares. Each type reads only the entity fields
 * it uses. Unknown types return null, and so do some known types when a field they need is
 * missing.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.notification.*
import com.welmelio.guudjob.android.restV1.entity.UserNotificationEntity

object UserNotificationMapper {

    /**
     * The notification of the entity's kind, or null for a kind this app does not know or one
     * missing what its row needs.
     */
    @JvmStatic
    fun transform(entity: UserNotificationEntity): UserNotification? = entity.run {
        // Each return null here leaves transform itself, so a dropped entity never reaches the
        // shared fields below. Both ack_left types need a company and read a missing remaining
        // count as 0; the liked, replied and sent types need a rating. received_push_survey needs
        // a survey with id and name, a profile with id, and a non-empty block list whose first
        // block has an id; if the first block lacks an id, the entity is dropped even when later
        // blocks have one. Other types pass their fields on unchecked, with only a few defaults,
        // such as selfEvaluation falling back to false.
        val notification = when (type) {
            "ack_left_first" -> AckLeftFirstNotification(company ?: return null, ackRemaining ?: 0)
            "ack_left_second" -> AckLeftSecondNotification(company ?: return null, ackRemaining ?: 0)
            "ack_liked" -> AckLikedNotification(rating ?: return null)
            "ack_replied" -> AckRepliedNotification(rating ?: return null)
            "open_rating_sent" -> OpenRatingSentNotification(rating ?: return null)
            "internal_rating_liked" -> InternalRatingLikedNotification(rating ?: return null)
            "regular_rating_liked" -> RegularRatingLikedNotification(rating ?: return null)
            "open_rating_liked" -> OpenRatingLikedNotification(rating ?: return null)
            "acknowledgement_received" -> AcknowledgementReceivedNotification(ackId)
            "group_acknowledgement_like" -> GroupAcknowledgementLikeNotification(ackId)
            "group_acknowledgement_received" -> GroupAcknowledgementReceivedNotification(ackId)
            "admin_submitted_idea" -> AdminSubmittedIdeaNotification(ideaId, ideaTitle, companyName.orEmpty())
            "commented_on_idea" -> CommentedOnIdeaNotification(ideaId, userName)
            "voted_on_idea" -> VotedOnIdeaNotification(ideaId, userName)
            "mentioned_in_communication" -> MentionedInCommunicationNotification(ideaId, title)
            "new_idea_created" -> NewIdeaCreatedNotification(ideaId, employeeName, roomName, ideaTitle)
            "new_room" -> NewRoomNotification(roomId, roomTitle)
            "employee_training_available" -> EmployeeTrainingAvailableNotification(trainingId, trainingTitle)
            "new_onboarding_created" -> NewOnboardingCreatedNotification(trainingId, trainingTitle)
            "employee_training_pending" -> EmployeeTrainingPendingNotification(trainingId, trainingTitle, daysToComplete)
            "employee_was_evaluated" -> EmployeeWasEvaluatedNotification(externalLink, surveyName, employeeName)
            "evaluation_results_ready" -> EvaluationResultsReadyNotification(externalLink, surveyName)
            "someone_completed_self_evaluation" -> SomeoneCompletedSelfEvaluationNotification(surveyName, userName, externalLink)
            "performance_survey_about_you" -> PerformanceSurveyAboutYouNotification(externalLink, userName)
            "performance_survey_15_days_left" -> PerformanceSurvey15DaysLeftNotification(companyId, surveyName)
            "performance_survey_available" -> PerformanceSurveyAvailableNotification(companyId, surveyName)
            "performance_survey_new_period" -> PerformanceSurveyNewPeriodNotification(companyId, surveyName)
            "performance_survey_created_with_link" -> PerformanceSurveyCreatedWithLinkNotification(selfEvaluation ?: false, profileId, surveyId, surveyName)
            "performance_survey_end_period_with_link" -> PerformanceSurveyEndPeriodWithLinkNotification(selfEvaluation ?: false, profileId, surveyId, surveyName)
            "performance_survey_start_period_with_link" -> PerformanceSurveyStartPeriodWithLinkNotification(selfEvaluation ?: false, profileId, surveyId, surveyName)
            "peer_received_internal_recognition" -> PeerReceivedInternalRecognitionNotification(recognitionId, userName, companyName)
            "internal_invitation_received" -> InternalInvitationReceivedNotification()
            "weekly_summary" -> WeeklySummaryNotification()
            "received_push_survey" ->
                if (survey?.id == null || survey.name == null || profile?.id == null || blocks.isNullOrEmpty() || blocks.first().id == null) return null
                else ReceivedPushSurveyNotification(survey, profile, blocks)
            else -> return null
        }
        // A missing id or sender name becomes an empty string, and a missing read flag counts as
        // unread; imageUrl may stay null. Because also returns the notification itself, it becomes
        // the result of the run block.
        notification.also {
            it.id = id.orEmpty()
            it.senderName = senderName.orEmpty()
            it.imageUrl = imageUrl
            it.read = read ?: false
        }
    }
}
