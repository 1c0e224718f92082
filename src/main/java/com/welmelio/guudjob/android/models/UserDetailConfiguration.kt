package com.welmelio.guudjob.android.models

/** What a user's detail screen may show, loaded with the user. */
class UserDetailConfiguration
