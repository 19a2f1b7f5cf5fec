// Stand-in for Microsoft Clarity's DynamicConfig (not on Maven Central): compile-only surface for
// clarity/a/h.kt; nothing in the app calls it.
package com.microsoft.clarity.models;

import android.content.Context;

import com.microsoft.clarity.models.ingest.IngestConfigs;

public final class DynamicConfig {
    private DynamicConfig() {
    }

    /** Keeps the ingest configs for the next start. IngestConfigs carries no fields here, so there is nothing to write. */
    public static void updateSharedPreferences(Context context, IngestConfigs configs) {
    }
}
