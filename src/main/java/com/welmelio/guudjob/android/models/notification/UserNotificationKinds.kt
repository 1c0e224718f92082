/*
 * Defines one UserNotification subclass per kind of notification. Each subclass adds only the
 * values its kind needs: a company and a remaining count, a rating entity, or ids, titles and
 * names of ideas, rooms, trainings, surveys and recognitions. Every subclass inherits the id,
 * sender name, image URL and read flag from UserNotification, so code tells the kinds apart by
 * their type.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.restV1.entity.CompanyEntity
import com.welmelio.guudjob.android.restV1.entity.RatingEntity

// The kinds of notification, each with the fields its row reads.

class AckLeftFirstNotification(val company: CompanyEntity, val ackRemaining: Int) : UserNotification()

/**
 * It has the same fields as AckLeftFirstNotification; only the class tells the two apart.
 */
class AckLeftSecondNotification(val company: CompanyEntity, val ackRemaining: Int) : UserNotification()

/**
 * The like and reply kinds of a recognition carry the rating entity itself, not just its id.
 */
class AckLikedNotification(val rating: RatingEntity) : UserNotification()

class AckRepliedNotification(val rating: RatingEntity) : UserNotification()

class OpenRatingSentNotification(val rating: RatingEntity) : UserNotification()

/**
 * This class is open so that the three liked kinds below share its rating field while remaining
 * separate types.
 */
open class RatingLikedNotification(val rating: RatingEntity) : UserNotification()

class InternalRatingLikedNotification(rating: RatingEntity) : RatingLikedNotification(rating)

class RegularRatingLikedNotification(rating: RatingEntity) : RatingLikedNotification(rating)

class OpenRatingLikedNotification(rating: RatingEntity) : RatingLikedNotification(rating)

/**
 * The recognition kinds keep only the recognition id, and that id may be null.
 */
class AcknowledgementReceivedNotification(val ackId: String?) : UserNotification()

class GroupAcknowledgementLikeNotification(val ackId: String?) : UserNotification()

class GroupAcknowledgementReceivedNotification(val ackId: String?) : UserNotification()

/**
 * companyName is the only extra field in this kind that cannot be null.
 */
class AdminSubmittedIdeaNotification(val ideaId: String?, val ideaTitle: String?, val companyName: String) : UserNotification()

class CommentedOnIdeaNotification(val ideaId: String?, val userName: String?) : UserNotification()

class VotedOnIdeaNotification(val ideaId: String?, val userName: String?) : UserNotification()

class MentionedInCommunicationNotification(val ideaId: String?, val title: String?) : UserNotification()

class NewIdeaCreatedNotification(val ideaId: String?, val employeeName: String?, val roomName: String?, val ideaTitle: String?) : UserNotification()

class NewRoomNotification(val roomId: String?, val roomTitle: String?) : UserNotification()

/**
 * The training and onboarding kinds refer to a training by its id and title.
 */
class EmployeeTrainingAvailableNotification(val trainingId: String?, val trainingTitle: String?) : UserNotification()

class NewOnboardingCreatedNotification(val trainingId: String?, val trainingTitle: String?) : UserNotification()

/**
 * daysToComplete is nullable, so a missing count stays distinct from 0.
 */
class EmployeeTrainingPendingNotification(val trainingId: String?, val trainingTitle: String?, val daysToComplete: Int?) : UserNotification()

/**
 * These evaluation kinds carry an externalLink instead of an in-app id.
 */
class EmployeeWasEvaluatedNotification(val externalLink: String?, val surveyName: String?, val employeeName: String?) : UserNotification()

class EvaluationResultsReadyNotification(val externalLink: String?, val surveyName: String?) : UserNotification()

class SomeoneCompletedSelfEvaluationNotification(val surveyName: String?, val userName: String?, val externalLink: String?) : UserNotification()

class PerformanceSurveyAboutYouNotification(val externalLink: String?, val userName: String?) : UserNotification()

/**
 * These three survey kinds identify the company, not a profile or a link.
 */
class PerformanceSurvey15DaysLeftNotification(val companyId: String?, val surveyName: String?) : UserNotification()

class PerformanceSurveyAvailableNotification(val companyId: String?, val surveyName: String?) : UserNotification()

class PerformanceSurveyNewPeriodNotification(val companyId: String?, val surveyName: String?) : UserNotification()

/**
 * The three WithLink kinds share the same four fields. Only selfEvaluation, a plain Boolean,
 * cannot be null.
 */
class PerformanceSurveyCreatedWithLinkNotification(val selfEvaluation: Boolean, val profileId: String?, val surveyId: String?, val surveyName: String?) : UserNotification()

class PerformanceSurveyEndPeriodWithLinkNotification(val selfEvaluation: Boolean, val profileId: String?, val surveyId: String?, val surveyName: String?) : UserNotification()

class PerformanceSurveyStartPeriodWithLinkNotification(val selfEvaluation: Boolean, val profileId: String?, val surveyId: String?, val surveyName: String?) : UserNotification()

/**
 * The recognition is referred to by its id, with the names of the user and the company.
 */
class PeerReceivedInternalRecognitionNotification(val recognitionId: String?, val userName: String?, val companyName: String?) : UserNotification()

/**
 * This kind has no fields beyond the inherited ones; its type alone carries the meaning.
 */
class InternalInvitationReceivedNotification : UserNotification()

class WeeklySummaryNotification : UserNotification()
