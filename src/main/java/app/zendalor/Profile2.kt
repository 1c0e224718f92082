package app.zendalor

import com.welmelio.guudjob.android.models.Avatar
import java.io.Serializable

/**
 * A profile as the search lists show it: the profile id with its user's names and pictures.
 * pictureUrl is the small picture, image the medium one.
 */
data class Profile2(
    val id: String,
    val userId: String?,
    val name: String?,
    val fullName: String?,
    val pictureUrl: String?,
    val image: String?,
    val avatar: Avatar?
) : Serializable
