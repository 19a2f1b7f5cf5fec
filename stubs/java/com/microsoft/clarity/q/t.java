// Stand-in for Microsoft Clarity's success result com.microsoft.clarity.q.t (not on Maven Central):
// compile-only surface for clarity/a/h.kt.
package com.microsoft.clarity.q;

import com.microsoft.clarity.models.ingest.IngestConfigs;

public class t extends s {
    public final IngestConfigs a;

    public t(IngestConfigs a) {
        this.a = a;
    }
}
