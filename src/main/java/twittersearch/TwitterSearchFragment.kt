package twittersearch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import api.Failure
import api.Loading
import api.TwitterRepository
import com.welmelio.guudjob.R

/**
 * Searches the Twitter accounts the user follows for the submitted query. Without a Twitter
 * session the search fails and says so.
 */
class TwitterSearchFragment : Fragment() {

    private val repository by lazy { TwitterRepository() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_twitter_search, container, false)

    fun search(query: String?) {
        repository.queryTweets(query, null).observe(viewLifecycleOwner) { result ->
            val view = view ?: return@observe
            view.findViewById<View>(R.id.progress).visibility = if (result is Loading) View.VISIBLE else View.GONE
            view.findViewById<TextView>(R.id.messageText).text =
                if (result is Failure) getString(R.string.twitter_search_error) else ""
        }
    }

    companion object {
        fun newInstance() = TwitterSearchFragment()
    }
}
