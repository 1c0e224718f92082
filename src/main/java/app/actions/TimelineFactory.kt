/*
 * Creates timeline requests for either the global timeline or a single company's timeline. Each
 * request is a TimelineRequest subclass. The caller chains setOnItems and setOnError and then
 * calls execute, which sends the call through the shared RestServices instance. Responses arrive
 * at an inner TimelineCallback that reads the request's current handlers, so handlers set after
 * execute but before the response are still used. Successful results are mapped to GenericRating
 * lists. Every failure becomes a FailureType.
 */
package app.actions

import failure.FailureType
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.TimeLineEntity
import com.welmelio.guudjob.android.restV1.interfaces.ITimelineInterface
import com.welmelio.guudjob.android.restV1.mapper.RatingMapper

class TimelineFactory {

    fun globalTimeline(page: Int): GlobalTimelineRequest = GlobalTimelineRequest(page)

    fun companyTimeline(companyId: Int): CompanyTimelineRequest = CompanyTimelineRequest(companyId)

    /**
     * Because the constructor is internal, outside modules cannot subclass this directly and use
     * the factory methods instead.
     */
    abstract class TimelineRequest internal constructor() {
        private var itemsAction: ((List<GenericRating>, Int?) -> Unit)? = null
        private var errorAction: ((FailureType) -> Unit)? = null

        // This returns the base type, so a chain started with setOnItems yields a TimelineRequest
        // rather than the concrete subclass, which is still enough to call execute.
        fun setOnItems(action: (List<GenericRating>, Int?) -> Unit): TimelineRequest {
            this.itemsAction = action
            return this
        }

        fun setOnError(action: (FailureType) -> Unit): TimelineRequest {
            this.errorAction = action
            return this
        }

        abstract fun execute()

        private inner class TimelineCallback : ITimelineInterface {

            override fun onNetworkFailure() {
                this@TimelineRequest.errorAction?.invoke(FailureType.NETWORK)
            }

            override fun onUserNoLongerExists() {
                this@TimelineRequest.errorAction?.invoke(FailureType.USER_NO_LONGER_EXISTS)
            }

            override fun onUserBlocked() {
                this@TimelineRequest.errorAction?.invoke(FailureType.USER_BLOCKED)
            }

            override fun onUserBanned() {
                this@TimelineRequest.errorAction?.invoke(FailureType.BANNED)
            }

            override fun onAuthenticationFailure() {
                this@TimelineRequest.errorAction?.invoke(FailureType.AUTHENTICATION)
            }

            override fun onForbiddenFailure() {
                this@TimelineRequest.errorAction?.invoke(FailureType.FORBIDDEN)
            }

            // The exception is dropped without logging; the error handler receives only UNKNOWN.
            override fun onUnknownFailure(exception: Exception?) {
                this@TimelineRequest.errorAction?.invoke(FailureType.UNKNOWN)
            }

            // This case and the mail-confirmation case both reach the error handler as
            // AUTHENTICATION, and the mail parameters are discarded.
            override fun onAccessThroughMapalError() {
                this@TimelineRequest.errorAction?.invoke(FailureType.AUTHENTICATION)
            }

            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                this@TimelineRequest.errorAction?.invoke(FailureType.AUTHENTICATION)
            }

            // nextPage is passed through unchanged and may be null. An exception from the mapper
            // or the items handler is not caught here.
            override fun onSuccess(timeLineEntities: MutableList<TimeLineEntity>, nextPage: Int?) {
                this@TimelineRequest.itemsAction?.invoke(RatingMapper.transform(timeLineEntities), nextPage)
            }
        }

        // Created once per request, so repeated execute calls on the same request reuse one
        // callback and the same handlers.
        private val timelineInterface by lazy { TimelineCallback() }

        // Protected so that only subclasses can hand this callback to RestServices.
        protected fun getTimeline(): ITimelineInterface {
            return this.timelineInterface
        }
    }

    /**
     * Unlike the global request, this request has no page parameter, so it asks for one fixed page
     * of the company's timeline.
     */
    class CompanyTimelineRequest internal constructor(private val companyId: Int) : TimelineRequest() {
        override fun execute() {
            RestServices.getInstance().getCompanyTimeline(this.companyId, this@CompanyTimelineRequest.getTimeline())
        }
    }

    class GlobalTimelineRequest internal constructor(private val page: Int) : TimelineRequest() {
        override fun execute() {
            RestServices.getInstance().getGlobalTimeline(this.page, this@GlobalTimelineRequest.getTimeline())
        }
    }
}
