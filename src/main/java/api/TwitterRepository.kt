/*
 * Forwards tweet queries to an injectable TwitterDataSource's getFollowings.
 */
package api

import com.welmelio.guudjob.data.twitter.TwitterNetworkDataSource

class TwitterRepository(private val dataSource: TwitterDataSource = TwitterNetworkDataSource()) {
    fun queryTweets(query: String?, count: Int?) = dataSource.getFollowings(query, count)
}
