/*
 * Receives internal recognitions already wrapped in a paginated object, or onError with no
 * details.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.RecognitionObjectsPaginated

interface GetInternalRecognitionsCallback {
    fun onSuccess(recognitionObjectsPaginated: RecognitionObjectsPaginated)

    fun onError()
}
