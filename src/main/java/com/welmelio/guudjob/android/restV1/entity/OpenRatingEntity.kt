package com.welmelio.guudjob.android.restV1.entity

data class OpenRatingEntity(val id: String?)
