// Stand-in for the Facebook Android SDK 3.x: a Graph API place.
package com.facebook.model;

public interface GraphPlace extends GraphObject {
    String getName();
}
