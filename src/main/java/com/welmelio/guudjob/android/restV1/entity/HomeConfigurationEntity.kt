package com.welmelio.guudjob.android.restV1.entity

data class HomeConfigurationEntity(val id: String?)
