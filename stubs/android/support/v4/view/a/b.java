package android.support.v4.view.a;

/**
 * Stand-in for the old support library's AccessibilityEventCompat implementation for API 14 and
 * later (AccessibilityEventIcsImpl, obfuscated as android.support.v4.view.a.b).
 */
class b implements d {
}
