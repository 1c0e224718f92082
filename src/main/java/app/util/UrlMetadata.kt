/*
 * Holds page metadata with empty-string defaults; toString lists all three fields.
 */
package app.util

data class UrlMetadata(
    val title: String = "",
    val description: String = "",
    val imageUrl : String = ""
) {
    override fun toString(): String {
        return "URLMetadata(title=$title, description=$description, imageUrl=$imageUrl)"
    }
}
