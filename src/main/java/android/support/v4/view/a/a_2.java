/*
 * Picks one of two implementations by SDK level once, when the class loads, and wraps an
 * AccessibilityEvent in a new object on request.
 */
package android.support.v4.view.a;

import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

public class a_2 {
    private static d a;

    public a_2() {
        super();
    }

    public static am a(AccessibilityEvent event) {
        return new am(event);
    }

    static {
        if(Build.VERSION.SDK_INT >= 14) {
            a_2.a = new b();
        }
        else {
            a_2.a = new c();
        }
    }
}
