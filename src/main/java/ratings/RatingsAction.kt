package ratings

/** A list state that knows what loading more means from it. */
interface RatingsAction {
    fun applyTo(presenter: RatingsPresenter)
}
