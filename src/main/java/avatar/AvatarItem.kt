package avatar

/**
 * What AvatarView shows: the name's initial over the picture at imageUrl, if any.
 */
data class AvatarItem(val name: String, val imageUrl: String?)
