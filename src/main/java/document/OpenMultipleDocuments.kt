/*
 * Opens the system document picker for any openable file and turns its result into a list of URIs.
 * createIntent builds the request, and parseResult reads either one URI or every clipData item.
 */
package document

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

class OpenMultipleDocuments : ActivityResultContract<Unit, List<Uri>>() {
    override fun createIntent(context: Context, input: Unit) = buildIntent(context, input)

    /**
     * context and input are never read; the intent is the same on every call.
     */
    @Suppress("UNUSED_PARAMETER")
    fun buildIntent(context: Context, input: Unit) = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
        type = "*/*"
        addCategory(Intent.CATEGORY_OPENABLE)
        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
    }

    private fun toUriList(data: ClipData?): List<Uri> = data?.let {
        val result = mutableListOf<Uri>()
        var index = 0
        val itemCount = it.itemCount

        while (index < itemCount) {
            result.add(it.getItemAt(index).uri)
            index++
        }

        result
    } ?: emptyList()

    /**
     * With RESULT_OK and data set, the result is a one-item list and clipData is skipped. With
     * RESULT_OK, null data and a clipData of three items, the loop adds items 0, 1 and 2. Any
     * other result code gives an empty list.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
        val singleUri = intent?.data?.takeIf { resultCode == Activity.RESULT_OK }

        return singleUri?.let { listOf(singleUri) }
            ?: toUriList(intent?.clipData?.takeIf { resultCode == Activity.RESULT_OK })
    }
}
