// Stand-in for Microsoft Clarity's ClarityConfig (com.microsoft.clarity:clarity, not on Maven Central):
// compile-only surface for clarity/a/h.kt; nothing in the app calls it.
package com.microsoft.clarity;

public class ClarityConfig {
    private final String projectId;

    public ClarityConfig(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectId() {
        return projectId;
    }
}
