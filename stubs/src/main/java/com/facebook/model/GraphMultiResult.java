// Stand-in for the Facebook Android SDK 3.x: a Graph API answer holding a list.
package com.facebook.model;

public interface GraphMultiResult extends GraphObject {
    GraphObjectList<GraphObject> getData();
}
