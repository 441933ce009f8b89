package android.support.v4.view.a;

import android.view.accessibility.AccessibilityRecord;

/**
 * Stand-in for the old support library's AccessibilityRecordCompat (obfuscated as
 * android.support.v4.view.a.am): wraps the record a_2.a(event) hands it.
 */
public class am {
	private final AccessibilityRecord record;

	public am(AccessibilityRecord record) {
		this.record = record;
	}
}
