package app.quadalor

import androidx.lifecycle.t0_2
import androidx.lifecycle.w0_2

import j0.c_2

class QuadaLorViewModelFactory(
    private val dataSourceFactory: c_2.c_3<Int, OpenRatingItem>
) : w0_2.c_2() {

    // region Overrides of w0_2.c_2

    override fun <T : t0_2> create(modelClass: Class<T>): T {
        // modelClass is ignored, so the cast holds only when QuadaLorViewModel itself is
        // requested.
        @Suppress("UNCHECKED_CAST") return QuadaLorViewModel(dataSourceFactory) as T
    }

    // endregion
}
