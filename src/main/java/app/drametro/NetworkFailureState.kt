/*
 * Router state that, when replayed, reports a network failure to the fragment.
 */
package app.drametro

internal class NetworkFailureState: RouterState() {
    override fun applyTo(fragment: ProfileRouterFragment) {
        super.applyTo(fragment)
        fragment.dispatchNetworkFailure()
    }
}
