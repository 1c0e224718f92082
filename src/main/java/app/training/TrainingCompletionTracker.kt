/*
 * Mutable flags recording which of three training actions were clicked.
 */
package app.training

data class TrainingCompletionTracker(
    var webViewClicked: Boolean = false,
    var downloadCliked: Boolean = false,
    var externalVideoClicked: Boolean = false
)
