/*
 * Registers an androidx.startup initializer that loads ThreeTenABP time-zone data by launching a
 * coroutine in ScopeProvider's scope that calls AndroidThreeTen.init.
 */
package com.qualerex.sdk.chat.startup

import android.content.Context
import androidx.startup.Initializer
import com.jakewharton.threetenabp.AndroidThreeTen
import coroutines.ScopeProvider
import kotlinx.coroutines.launch

class ThreeTenInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        // create returns once the coroutine is launched, so ThreeTen may not be initialized yet
        // when startup moves on.
        initInBackground(context)
    }

    fun initInBackground(context: Context) {
        ScopeProvider.scope().launch {
            initializeThreeTen(this@ThreeTenInitializer, context)
        }
    }

    private fun initializeThreeTen(
        initializer: ThreeTenInitializer,
        context: Context,
    ) {
        initializer.initThreeTen(context)
    }

    private fun initThreeTen(context: Context) = AndroidThreeTen.init(context)

    /**
     * An empty list means no other initializer is ordered before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
