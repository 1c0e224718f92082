package com.welmelio.guudjob.android.restV1.entity

data class CompanyEntity(val id: String?, val name: String?)
