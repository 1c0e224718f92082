/*
 * Each page request is the repository's companyTimeline for the given page number.
 */
package ui.profilelist

import app.actions.TimelineFactory
import lists.BaseListPager

/**
 * A [BaseListPager] for use with [ProfileListFragment].
 */
class ProfileListPager : BaseListPager() {

    override fun fetchPage(repository: TimelineFactory, page: Int): TimelineFactory.CompanyTimelineRequest {
        return repository.companyTimeline(page)
    }
}
