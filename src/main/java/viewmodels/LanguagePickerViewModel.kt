package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import api.DataSource
import api.Resource
import com.welmelio.guudjob.data.network.ApiRepository

/**
 * The languages the app can be shown in, asked of the server once and kept for a recreated screen.
 */
class LanguagePickerViewModel(private val dataSource: DataSource = ApiRepository()) : ViewModel() {

    private val options: LiveData<Resource> by lazy {
        Transformations.map(dataSource.getAvailableLocales()) { it as Resource }
    }

    fun getLocaleOptions(): LiveData<Resource> = options
}
