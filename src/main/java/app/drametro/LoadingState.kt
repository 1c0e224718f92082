/*
 * Router state that, when replayed, tells the fragment loading is underway.
 */
package app.drametro

internal class LoadingState: RouterState() {
    override fun applyTo(fragment: ProfileRouterFragment) {
        super.applyTo(fragment)
        fragment.dispatchLoading()
    }
}
