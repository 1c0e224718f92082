package com.welmelio.guudjob.android.restV1.entity

data class TimeLineEntity(val id: String?)
