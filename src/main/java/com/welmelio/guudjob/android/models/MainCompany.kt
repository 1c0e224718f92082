package com.welmelio.guudjob.android.models

/**
 * A group of companies under one name.
 */
data class MainCompany(val id: String?, val name: String?, val companies: List<Company>)
