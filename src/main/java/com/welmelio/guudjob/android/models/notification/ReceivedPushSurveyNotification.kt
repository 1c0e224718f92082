/*
 * Copies ids and display fields out of a survey, a profile and the survey's blocks into a
 * notification object when it is built.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.restV1.entity.ProfileEntity
import com.welmelio.guudjob.android.restV1.entity.SimpleSurveyEntity
import com.welmelio.guudjob.data.network.response.SurveyBlockEntity

class ReceivedPushSurveyNotification(
    surveyEntity: SimpleSurveyEntity,
    profileEntity: ProfileEntity,
    blocksEntity: List<SurveyBlockEntity>,
) : UserNotification() {

    val surveyId = surveyEntity.id!!
    val profileId = profileEntity.id!!
    /**
     * first() throws on an empty block list.
     */
    val firstBlockId = blocksEntity.first().id!!

    val name = surveyEntity.name!!
    /**
     * A missing anonymous flag counts as false.
     */
    val anonymous = surveyEntity.anonymous ?: false
}
