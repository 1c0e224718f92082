/*
 * Tests the idea detail screen on one seeded idea: its comments, posting a comment, replying under
 * a comment, and liking and unliking. Each change is checked on screen after polling and again
 * against what the backend stores, read through apiGet. The helpers open the screen the way a feed
 * row does and lay out the comment list so its first row can be inspected.
 */
package com.welmelio.guudjob.userinterface.ideas

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.Backend
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class IdeaActivityTest {

    @get:Rule
    val backend = Backend("ana")

    /** As a row of the room feed opens it (IdeaActivity.open), on the seeded idea "Standing desks". */
    private fun open(): IdeaActivity {
        // The id passed in the extra is the same one the API paths below use.
        val intent = Intent(RuntimeEnvironment.getApplication(), IdeaActivity::class.java).putExtra("idea_id_extra", "1")
        val activity = Robolectric.buildActivity(IdeaActivity::class.java, intent).setup().get()
        // The title text is the signal that the idea has finished loading.
        waitFor { activity.findViewById<TextView>(R.id.txtIdeaTitle).text.toString() == "Standing desks" }
        return activity
    }

    private fun IdeaActivity.firstRow(): View {
        // Under Robolectric the list has no size until measured and laid out, so no rows are
        // bound. The 1000 by 4000 box is enough room for the first row.
        val list = findViewById<RecyclerView>(R.id.idea_activity_comment_list).apply { measure(0, 0); layout(0, 0, 1000, 4000) }
        // The !! fails when position 0 has no bound row, for example when the list is empty.
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    private fun IdeaActivity.firstComment(): String = firstRow().findViewById<TextView>(R.id.txtIdeaComment).text.toString()

    @Test
    fun showsTheIdeaWithItsCommentsAndStoresANewComment() {
        val activity = open()
        waitFor { activity.findViewById<RecyclerView>(R.id.idea_activity_comment_list).adapter!!.itemCount > 0 }
        assertEquals("Good one, let's budget it.", activity.firstComment())

        activity.findViewById<EditText>(R.id.idea_comment_edit_text).setText("Count me in")
        activity.findViewById<TextView>(R.id.idea_activity_comment_submit_button).performClick()
        // The new comment must appear at position 0, so the list shows the newest comment first.
        waitFor { activity.firstComment() == "Count me in" }

        val stored = apiGet("v2/ideas/1/idea_comments").getAsJsonArray("comments").map { it.asJsonObject["comment"].asString }
        assertTrue("Count me in" in stored)
    }

    @Test
    fun aReplyStaysUnderItsCommentWhenTheRowIsShownAgain() {
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.idea_activity_comment_list)
        waitFor { list.adapter!!.itemCount > 0 }
        // The row is looked up again on every call, because a rebind may hand position 0 a
        // different view.
        fun replies() = activity.firstRow().findViewById<RecyclerView>(R.id.recCommentReplies).adapter!!.itemCount
        val before = replies()
        activity.firstRow().findViewById<EditText>(R.id.edtReplyComment).setText("Agreed")
        activity.firstRow().findViewById<View>(R.id.btnSubmitReply).performClick()
        waitFor { replies() == before + 1 }

        // This rebinds every row from the adapter's data, so the count survives only if the reply
        // was stored in that data and not just added to the row's view.
        list.adapter!!.notifyDataSetChanged()
        assertEquals(before + 1, replies())
    }

    @Test
    fun aSecondTapTakesTheVoteBack() {
        val activity = open()
        val like = activity.findViewById<ToggleButton>(R.id.toggleLike)
        val likes = activity.findViewById<TextView>(R.id.txtLikeCount)
        assertEquals("1", likes.text.toString())

        like.performClick()
        // Waiting for both the button enabled again and the new count ensures the vote call has
        // finished before the checked state and the backend are read.
        waitFor { like.isEnabled && likes.text.toString() == "2" }
        assertTrue(like.isChecked)
        // The stored vote goes from 0 to 1 after the first tap and back to 0 after the second.
        assertEquals(1, apiGet("v2/ideas/1").getAsJsonObject("idea")["my_vote"].asInt)

        like.performClick()
        waitFor { like.isEnabled && likes.text.toString() == "1" }
        assertFalse(like.isChecked)
        assertEquals(0, apiGet("v2/ideas/1").getAsJsonObject("idea")["my_vote"].asInt)
    }
}
