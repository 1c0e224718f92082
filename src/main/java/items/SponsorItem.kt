package items

/**
 * What SponsorView shows: the sponsor's picture at imageUrl, if any.
 */
data class SponsorItem(val imageUrl: String?)
