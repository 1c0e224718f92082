package com.welmelio.guudjob.android.restV1.entity

data class ProfileEntity(val id: String?)
