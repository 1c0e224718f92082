/*
 * Describes a sponsor, known only by its image, which may be null.
 */
package com.welmelio.guudjob.android.models

import java.io.Serializable

data class Sponsor(val image: Avatar?) : Serializable
