package app.quadalor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import androidx.paging.DataSource

class QuadaLorViewModelFactory(
    private val dataSourceFactory: DataSource.Factory<Int, OpenRatingItem>
) : ViewModelProvider.NewInstanceFactory() {

    // region Overrides of ViewModelProvider.NewInstanceFactory

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so the cast holds only when QuadaLorViewModel itself is
        // requested.
        @Suppress("UNCHECKED_CAST") return QuadaLorViewModel(dataSourceFactory) as T
    }

    // endregion
}
