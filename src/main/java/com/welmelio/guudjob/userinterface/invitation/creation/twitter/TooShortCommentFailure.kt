package com.welmelio.guudjob.userinterface.invitation.creation.twitter

/** An invitation whose comment is shorter than the minimum. */
class TooShortCommentFailure : Exception()
