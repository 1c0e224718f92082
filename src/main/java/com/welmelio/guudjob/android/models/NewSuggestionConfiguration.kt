package com.welmelio.guudjob.android.models

data class NewSuggestionConfiguration(val canBeConfidential: Boolean)
