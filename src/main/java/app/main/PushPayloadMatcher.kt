/*
 * Classifies push payloads by their keys. A data map counts as Mixpanel if any key starts with
 * "mp_". A Bundle counts as a link or chat push if it holds any key from a fixed name list.
 */
package app.main

import android.os.Bundle

class PushPayloadMatcher {

    fun hasMixpanelKeys(data: Map<*, *>): Boolean {
        return data.keys.any { (it as String).isMixpanelKey() }
    }

    fun hasLinkExtras(extras: Bundle): Boolean {
        return extras.keySet().any { it.isLinkKey() }
    }

    fun hasChatExtras(extras: Bundle): Boolean {
        return extras.keySet().any { it.isChatKey() }
    }

    private fun String.isMixpanelKey(): Boolean {
        return startsWith("mp_")
    }

    private fun String.isLinkKey(): Boolean {
        // The match is exact and case-sensitive, and one matching key is enough for hasLinkExtras
        // to return true.
        return this in listOf(
            "link_type",
            "resource_id",
            "geofence_id"
        )
    }

    private fun String.isChatKey(): Boolean {
        return this in listOf(
            "messageId",
            "channelId",
            "channelType"
        )
    }
}
