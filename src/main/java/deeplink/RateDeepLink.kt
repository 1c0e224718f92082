package deeplink

/** The search for someone to rate (the "rate" launcher shortcut). */
class RateDeepLink : DeepLink(Kind.RATE)
