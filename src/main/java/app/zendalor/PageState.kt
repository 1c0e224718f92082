package app.zendalor

/**
 * Whether a paged list can load further pages.
 */
enum class PageState {
    MORE_PAGES,
    NO_MORE_PAGES
}
