// Stand-in for Microsoft Clarity's result type com.microsoft.clarity.q.s (not on Maven Central):
// compile-only surface for clarity/a/h.kt. A plain s is a failed result.
package com.microsoft.clarity.q;

public class s {
}
