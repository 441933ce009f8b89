package android.support.v4.view.a;

/**
 * Stand-in for the old support library's AccessibilityEventCompat version interface
 * (AccessibilityEventVersionImpl, obfuscated as android.support.v4.view.a.d), held by a_2.
 */
interface d {
}
