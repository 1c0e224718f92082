/*
 * Router state that, when replayed, reports a forbidden-access failure to the fragment.
 */
package app.drametro

internal class ForbiddenFailureState: RouterState() {
    override fun applyTo(fragment: ProfileRouterFragment) {
        super.applyTo(fragment)
        fragment.dispatchForbiddenFailure()
    }
}
