/*
 * Base for replayable results; the default perform leaves the fragment untouched.
 */
package user.urlrouter

internal abstract class FragmentAction {

    open fun perform(fragment: UserUrlRouterFragment)
    {

    }

}
