// Stand-in for Microsoft Clarity's config repository com.microsoft.clarity.o.e (not on Maven Central):
// compile-only surface for clarity/a/h.kt.
package com.microsoft.clarity.o;

public class e {
}
