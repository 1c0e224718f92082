package com.welmelio.guudjob.android.models

/**
 * A page of the recognitions timeline; the objects are individual and group recognitions.
 */
data class RecognitionObjectsPaginated(val recognitionObjects: List<Any>, val pagination: Pagination)
