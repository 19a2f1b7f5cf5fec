/*
 * A no-argument function object that reads the project id from its ClarityConfig and passes it to
 * getConfigs. If the result is a t, it saves the t's IngestConfigs through
 * DynamicConfig.updateSharedPreferences. The Application is used both as the Context for the
 * lookup and as the target of the write.
 */
package com.microsoft.clarity.a

import android.app.Application
import android.content.Context
import com.microsoft.clarity.ClarityConfig
import com.microsoft.clarity.b.a_2
import com.microsoft.clarity.g.Z
import com.microsoft.clarity.models.DynamicConfig
import com.microsoft.clarity.models.ingest.IngestConfigs
import com.microsoft.clarity.o.e
import com.microsoft.clarity.q.s
import com.microsoft.clarity.q.t
import com.microsoft.clarity.q.v

class h(
    @JvmField val a: Application,
    @JvmField val b: ClarityConfig
) : () -> Unit {
    // Fetches the ingest configs of the project and stores them in the dynamic config preferences.
    override fun invoke() {
        val projectId = b.projectId
        // Any result that is not a t yields null here, so nothing is stored.
        val defaultConfig: IngestConfigs? =
            when (val result = getConfigs(a, projectId)) {
                is t -> result.a
                else -> null
            }
        defaultConfig?.let {
            DynamicConfig.updateSharedPreferences(a, it)
        }
    }

    private fun getConfigs(context: Context, projectId: String): s {
        val projectSettings: Z = a_2.b(context, projectId)
        // The cast throws ClassCastException if a_2.a returns something other than an e.
        val configRepository = a_2.a(context, projectSettings, null) as e

        return v.a(com.microsoft.clarity.o.b(configRepository, projectId))
    }
}
