/*
 * Records which of three kinds of idea content the user opened (web view, download, external
 * video) as mutable flags, and toString prints all three.
 */
package idea

data class IdeaCompletionTracker(
    var webViewClicked: Boolean = false,
    var downloadCliked: Boolean = false,
    var externalVideoClicked: Boolean = false,
) {
    override fun toString(): String {
        return "IdeaCompletionTracker(" +
                "webViewClicked=$webViewClicked, " +
                "downloadCliked=$downloadCliked, " +
                "externalVideoClicked=$externalVideoClicked" +
                ")"
    }
}
