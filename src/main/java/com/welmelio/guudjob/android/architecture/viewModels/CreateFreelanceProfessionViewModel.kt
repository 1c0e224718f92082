/*
 * Freelance version of the profession form. The state is a RankingResult over a
 * FreelanceProfession, seeded with all-null fields. createProfession requires a job and a
 * location, sets the state to loading, then sends the job id, coordinates, raw address and
 * description. FreelanceProfessionCallback writes the outcome back into professionState.
 */
package com.welmelio.guudjob.android.architecture.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welmelio.guudjob.android.models.FreelanceProfession
import com.welmelio.guudjob.android.restV1.RestServices
import app.results.RankingResult

class CreateFreelanceProfessionViewModel : ViewModel() {

    val professionState = MutableLiveData<RankingResult>()

    private val callbackLazy = lazy { FreelanceProfessionCallback(this) }
    private val callback by callbackLazy

    init {
        professionState.value = RankingResult.create().of(FreelanceProfession(null, null, null, null))
    }

    fun createProfession() {
        val state = professionState.value
        val job = state?.data<FreelanceProfession>()?.job ?: throw MissingJobException()
        // Checks only that a location object exists. Its latitude and longitude are asserted
        // non-null with !! when the request is built.
        val location = state?.data<FreelanceProfession>()?.location ?: throw MissingLocationException()

        // Here state is non-null, because the job lookup above would have thrown otherwise.
        professionState.value = state!!.loading()
        RestServices.getInstance().createFreelanceProfession(
            job.id,
            location.latitude!!,
            location.longitude!!,
            location.rawAddress,
            state.data<FreelanceProfession>()?.description,
            callback
        )
    }

    class MissingJobException : Exception()
    class MissingLocationException : Exception()
}
