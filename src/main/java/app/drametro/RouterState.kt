/*
 * Base of the replayable states; by default, applyTo does nothing.
 */
package app.drametro

abstract class RouterState {
    open fun applyTo(fragment: ProfileRouterFragment) {
    }
}
