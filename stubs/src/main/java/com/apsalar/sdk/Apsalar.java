// Stand-in for the Apsalar SDK (a vendor jar, not in any registry): its session entry point; nothing is tracked here.
package com.apsalar.sdk;

public class Apsalar {
    public static void unregisterApsalarReceiver() {
    }
}
