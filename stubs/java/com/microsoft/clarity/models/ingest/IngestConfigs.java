// Stand-in for Microsoft Clarity's IngestConfigs (not on Maven Central): compile-only surface for
// clarity/a/h.kt.
package com.microsoft.clarity.models.ingest;

public class IngestConfigs {
}
