/*
 * Base for presenter view states; the default apply does nothing.
 */
package app.presenter

abstract class ViewState {
    open fun apply(view: PresenterView) {}
}
