package deeplink

/** The signed-in user's own profile (the "my profile" launcher shortcut). */
class MyProfileDeepLink : DeepLink(Kind.MY_PROFILE)
