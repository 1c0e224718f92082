/*
 * Hosts one ratings fragment under the tag "ratings", with a toolbar whose title and fragment come
 * from subclasses. onCreate sets the layout and action bar, then adds the fragment only when no
 * fragment with that tag exists yet.
 */
package ratings

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.resources2.ResourceIds
import com.welmelio.guudjob.R

abstract class RatingsActivity : AppCompatActivity() {
    private fun findRatingsFragment(): RatingsFragment? {
        return supportFragmentManager.findFragmentByTag("ratings") as? RatingsFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ratings)
        // A null result of findCachedView leaves no support action bar.
        setSupportActionBar(findCachedView(ResourceIds.toolbar) as Toolbar?)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            title = getTitleText()
        }

        // Checking the tag first keeps a fragment the manager has already restored instead of
        // adding a second one after recreation.
        if (findRatingsFragment() == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.ratings, createRatingsFragment(), "ratings")
                .commit()
        }
    }

    protected abstract fun getTitleText(): String
    protected abstract fun createRatingsFragment(): RatingsFragment

    val cache: MutableMap<Int, View> = mutableMapOf()

    /**
     * A found view is cached by id, but a null lookup is not cached and is retried on the next
     * call.
     */
    open fun findCachedView(id: Int): View? = cache[id] ?: findViewById<View>(id)?.also { cache[id] = it }
}
