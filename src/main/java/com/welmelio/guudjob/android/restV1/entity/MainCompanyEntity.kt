/*
 * A main company and the companies grouped under it.
 */
package com.welmelio.guudjob.android.restV1.entity

data class MainCompanyEntity(val id: String?, val name: String?, val companies: List<CompanyEntity>?)
