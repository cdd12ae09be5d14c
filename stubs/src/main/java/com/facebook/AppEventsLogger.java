// Stand-in for the Facebook Android SDK 3.x: the app events logger, handed on as a type only.
package com.facebook;

public class AppEventsLogger {
    AppEventsLogger() {
    }
}
