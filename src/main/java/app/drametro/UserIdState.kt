/*
 * State that carries the loaded user id, which may be null, and replays it to the fragment.
 */
package app.drametro

internal class UserIdState(private val userId: String?): RouterState() {
    override fun applyTo(fragment: ProfileRouterFragment) {
        super.applyTo(fragment)
        fragment.dispatchUserId(userId)
    }
}
