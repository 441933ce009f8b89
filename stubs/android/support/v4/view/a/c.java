package android.support.v4.view.a;

/**
 * Stand-in for the old support library's AccessibilityEventCompat implementation for releases
 * before API 14 (AccessibilityEventStubImpl, obfuscated as android.support.v4.view.a.c).
 */
class c implements d {
}
