// Stand-in for Microsoft Clarity's config fetch com.microsoft.clarity.o.b (not on Maven Central):
// compile-only surface for clarity/a/h.kt, which builds one for a repository and project id.
package com.microsoft.clarity.o;

public class b {
    public b(e repository, String projectId) {
    }
}
