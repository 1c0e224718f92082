package com.welmelio.guudjob.android.models

import java.io.Serializable

/** What a recognition is given for (an award). */
data class AcknowledgementReason(val id: String, val name: String) : Serializable
