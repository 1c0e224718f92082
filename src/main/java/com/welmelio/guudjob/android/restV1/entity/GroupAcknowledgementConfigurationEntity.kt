package com.welmelio.guudjob.android.restV1.entity

import com.welmelio.guudjob.android.models.AcknowledgementReason

/** What a group recognition may be given for. */
data class GroupAcknowledgementConfigurationEntity(val awards: List<AcknowledgementReason>?)
