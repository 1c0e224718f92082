/*
 * Holds a training's state code and test result; either may be null.
 */
package com.welmelio.guudjob.android.models

data class TrainingState(val code: String?, val testResult: Double?)
