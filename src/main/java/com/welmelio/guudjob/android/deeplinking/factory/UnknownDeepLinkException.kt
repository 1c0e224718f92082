package com.welmelio.guudjob.android.deeplinking.factory

/** A link, push or chat payload that names no screen of the app. */
class UnknownDeepLinkException(message: String) : Exception(message)
