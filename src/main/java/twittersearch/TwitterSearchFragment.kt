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
import com.welmelio.guudjob.userinterface.globalsearch.twitter.FullTwitterSearchActivity

/**
 * Searches the Twitter accounts the user follows for the submitted query. Without a Twitter
 * session the search fails and says so. As a section of the global search (isSummary) it offers
 * the full Twitter search below.
 */
class TwitterSearchFragment : Fragment() {

    private val repository by lazy { TwitterRepository() }

    private var searchGeneration = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_twitter_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // As the global search's section, its footer opens the full Twitter search, as the other
        // sections' footers open theirs.
        if (arguments?.getBoolean(ARG_SUMMARY) == true) {
            view.findViewById<View>(R.id.summaryTextView).apply {
                visibility = View.VISIBLE
                setOnClickListener { FullTwitterSearchActivity.launch(this@TwitterSearchFragment) }
            }
        }
    }

    fun search(query: String?) {
        val generation = ++searchGeneration
        repository.queryTweets(query, null).observe(viewLifecycleOwner) { result ->
            if (generation != searchGeneration) return@observe
            val view = view ?: return@observe
            view.findViewById<View>(R.id.progress).visibility = if (result is Loading) View.VISIBLE else View.GONE
            view.findViewById<TextView>(R.id.messageText).text =
                if (result is Failure) getString(R.string.twitter_search_error) else ""
        }
    }

    companion object {
        private const val ARG_SUMMARY = "isSummary"

        fun newInstance(isSummary: Boolean = false) = TwitterSearchFragment().apply {
            arguments = Bundle().apply { putBoolean(ARG_SUMMARY, isSummary) }
        }
    }
}
