// Stand-in for the Facebook Android SDK 3.x: a Graph API location.
package com.facebook.model;

public interface GraphLocation extends GraphObject {
}
