package com.welmelio.guudjob.android.models

import java.io.Serializable

/**
 * A reference to something by id alone, such as the blocks of a survey.
 */
data class Identifiable(val id: String) : Serializable
