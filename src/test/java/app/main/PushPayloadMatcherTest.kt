/*
 * Robolectric tests that fix which keys make PushPayloadMatcher treat a payload as Mixpanel, link
 * or chat.
 */
package app.main

import android.os.Bundle
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The push payload shapes that decide how a push or a launch intent is routed. */
@RunWith(RobolectricTestRunner::class)
class PushPayloadMatcherTest {

    private val matcher = PushPayloadMatcher()

    /**
     * Every key gets the value "1", so only the key names matter.
     */
    private fun bundleOf(vararg keys: String) = Bundle().apply { keys.forEach { putString(it, "1") } }

    @Test
    fun mixpanelPayloadsAreRecognisedByTheirPrefix() {
        assertTrue(matcher.hasMixpanelKeys(mapOf("mp_message" to "hi", "title" to "t")))
        // With no key starting with "mp_", even a link_type key does not make the payload
        // Mixpanel.
        assertFalse(matcher.hasMixpanelKeys(mapOf("title" to "t", "link_type" to "2")))
    }

    @Test
    fun anyLinkKeyMakesALinkPayload() {
        assertTrue(matcher.hasLinkExtras(bundleOf("geofence_id")))
        assertTrue(matcher.hasLinkExtras(bundleOf("other", "resource_id")))
        // Keys are matched with case: a capitalised Link_Type does not count, and neither does
        // messageId.
        assertFalse(matcher.hasLinkExtras(bundleOf("Link_Type", "messageId")))
    }

    @Test
    fun chatKeysAreMatchedExactly() {
        assertTrue(matcher.hasChatExtras(bundleOf("channelId")))
        // channel_id is not channelId, and a link key does not make a chat payload.
        assertFalse(matcher.hasChatExtras(bundleOf("channel_id", "link_type")))
    }
}
