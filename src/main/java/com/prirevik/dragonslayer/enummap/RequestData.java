/*
 * Pairs an UpdateMode with a mutable map of named parameters, which starts empty.
 */
package com.prirevik.dragonslayer.enummap;

import java.util.HashMap;
import java.util.Map;

public class RequestData {
    public UpdateMode mode;
    public Map<String, Object> params;

    public RequestData() {
        this.params = new HashMap<String, Object>();
    }
}
