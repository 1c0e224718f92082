package com.welmelio.guudjob.android.restV1.entity

data class EditUserInfoEntity(val id: String?)
