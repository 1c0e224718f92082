/*
 * Checks how user notifications become rows and where a tap on each row leads. The first test
 * loads the seeded notifications for ana through UserNotificationsViewModel. The second builds
 * notification entities from JSON with Gson and passes them through UserNotificationMapper. In
 * both tests every row reports its tap to a recording NotificationListener, and the recorded list
 * shows, in order, what each tap would open.
 */
package com.welmelio.guudjob.userinterface.usernotification

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.welmelio.guudjob.android.restV1.entity.UserNotificationEntity
import com.welmelio.guudjob.android.restV1.mapper.UserNotificationMapper
import notifications.NotificationListener
import notifications.UserNotificationsViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.Backend
import testing.waitFor

/**
 * Runs under Robolectric so that titles and descriptions can be read from the application's
 * resources.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationKindsTest {

    @get:Rule
    val backend = Backend("ana")

    private val context = RuntimeEnvironment.getApplication()

    /** Records what each tap opens. */
    private class Taps : NotificationListener {
        // Each listener call appends one line made of the target kind and its id, so the order of
        // entries follows the order of the rows.
        val opened = mutableListOf<String>()
        override fun openTraining(knowledgeResourceId: String?) { opened += "training $knowledgeResourceId" }
        override fun openAcknowledgementDetail(ackId: String?) { opened += "acknowledgement $ackId" }
        override fun openInternalRating(ratingId: String?) { opened += "internal rating $ratingId" }
        override fun openHome(roomId: String?) { opened += "room $roomId" }
        override fun openEditUser() { opened += "edit user" }
        override fun openAgileFeedback(token: String?, title: String?) { opened += "agile feedback $token" }
        override fun openGroupAcknowledgementDetail(ackId: String?) { opened += "group acknowledgement $ackId" }
        override fun sendEmail() { opened += "email" }
        override fun openIdea(roomId: String?) { opened += "idea $roomId" }
        override fun openPerformanceSurvey(token: String?) { opened += "performance survey $token" }
        override fun shareRating(ratingId: String?) { opened += "share rating $ratingId" }
        override fun openLink(link: String?) { opened += "link $link" }
        override fun openUserProfile() { opened += "own profile" }
        override fun openCompany(companyId: String?) { opened += "company $companyId" }
        override fun openPushSurvey(token: String?, title: String?, submitAction: String?, retrieveAction: Boolean) { opened += "push survey $token" }
        override fun openOpenRatingDetail(roomId: String?) { opened += "open rating $roomId" }
    }

    @Test
    fun theSeededNotificationsShowTheirTextAndOpenTheirTargets() {
        val model = UserNotificationsViewModel()
        // The model starts loading when it is created, and the notifications are read only after
        // its state reaches Success.
        waitFor { model.state.value == UserNotificationsViewModel.LoadState.Success }

        val rows = model.notifications.value!!.toNotificationItems()
        assertEquals(listOf("Bob Lopez commented on your idea", "Bob Lopez", "Survey available"), rows.map { it.getTitle(context) })
        // The first notification has a title but an empty description.
        assertEquals(listOf("", "Bob Lopez liked your recognition", "Annual review 2026 is open"), rows.map { it.getDescription(context) })
        val taps = Taps()
        rows.forEach { it.notifyListener(taps) }
        // Each row calls one listener method: the comment opens idea 3, the like opens
        // acknowledgement 4, and the survey opens company 1.
        assertEquals(listOf("idea 3", "acknowledgement 4", "company 1"), taps.opened)
    }

    @Test
    fun eachKindOpensItsOwnTarget() {
        // Snake-case keys such as room_id and external_link map to camelCase fields on the entity.
        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
        val sent = listOf(
            """{"type": "new_room", "room_id": "3"}""",
            """{"type": "open_rating_liked", "rating": {"id": "1"}}""",
            """{"type": "regular_rating_liked", "rating": {"id": "2"}}""",
            """{"type": "internal_rating_liked", "rating": {"id": "3"}}""",
            """{"type": "weekly_summary"}""",
            """{"type": "internal_invitation_received"}""",
            """{"type": "performance_survey_created_with_link", "self_evaluation": true, "profile_id": "7"}""",
            """{"type": "someone_completed_self_evaluation", "external_link": "https://x.test/r"}""",
            """{"type": "new_onboarding_created", "training_id": "1"}""",
            """{"type": "a_kind_not_known"}""",
            """{"type": "ack_liked"}"""
        ).map { gson.fromJson(it, UserNotificationEntity::class.java) }

        // transform returns null for the entries it drops, and mapNotNull removes them before the
        // rows are built.
        val rows = sent.mapNotNull(UserNotificationMapper::transform).toNotificationItems()
        val taps = Taps()
        // Eleven entries go in and nine taps come out. a_kind_not_known and ack_liked, which
        // carries no ids, produce nothing, while weekly_summary opens the own profile and
        // internal_invitation_received opens the user editor.
        rows.forEach { it.notifyListener(taps) }

        // Unknown kinds, and kinds without what they point at, are left out.
        assertEquals(
            listOf("room 3", "open rating 1", "share rating 2", "internal rating 3", "own profile", "edit user",
                "performance survey 7", "link https://x.test/r", "training 1"),
            taps.opened
        )
    }
}
