package com.welmelio.guudjob.userinterface.invitation.creation.twitter

/** An invitation without a rating. */
class NoRatingSelectedFailure : Exception()
