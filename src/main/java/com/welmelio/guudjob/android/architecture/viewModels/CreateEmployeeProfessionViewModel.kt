/*
 * Holds the state for creating an employee profession as a RankingResult over an
 * EmployeeProfession, seeded with all-null fields. createProfession checks the job and company,
 * sets the state to loading and sends the request. EmployeeProfessionCallback then writes the
 * outcome back into professionState.
 */
package com.welmelio.guudjob.android.architecture.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welmelio.guudjob.android.models.EmployeeProfession
import com.welmelio.guudjob.android.restV1.RestServices
import app.results.RankingResult

class CreateEmployeeProfessionViewModel : ViewModel() {

    val professionState = MutableLiveData<RankingResult>()

    /**
     * The callback keeps a reference to this view model and is built the first time a request uses
     * it.
     */
    private val callbackLazy = lazy { EmployeeProfessionCallback(this) }
    private val callback by callbackLazy

    init {
        professionState.value = RankingResult.create().of(EmployeeProfession(null, null, null, null))
    }

    fun createProfession() {
        val state = professionState.value
        // Throws MissingJobException before any state change if the state, its data or its job is
        // null.
        val job = state?.data<EmployeeProfession>()?.job ?: throw MissingJobException()
        val company = state?.data<EmployeeProfession>()?.company
        // A company without a placeId counts as missing, because the request sends only the
        // placeId.
        if (company?.placeId == null) throw MissingCompanyException()

        // Here state is non-null, because the job lookup above would have thrown otherwise.
        professionState.value = state!!.loading()
        RestServices.getInstance().createEmployeeProfession(
            job.id,
            company.placeId,
            state.data<EmployeeProfession>()?.description,
            callback
        )
    }

    class MissingJobException : Exception()
    class MissingCompanyException : Exception()
}
