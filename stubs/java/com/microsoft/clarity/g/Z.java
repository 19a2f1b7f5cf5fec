// Stand-in for Microsoft Clarity's project settings com.microsoft.clarity.g.Z (not on Maven Central):
// compile-only surface for clarity/a/h.kt.
package com.microsoft.clarity.g;

public class Z {
}
