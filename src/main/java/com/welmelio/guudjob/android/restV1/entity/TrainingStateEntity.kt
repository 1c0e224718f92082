/*
 * A training state code and the test result, both nullable.
 */
package com.welmelio.guudjob.android.restV1.entity

data class TrainingStateEntity(val code: String?, val testResult: Double?)
