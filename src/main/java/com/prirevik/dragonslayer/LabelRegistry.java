/*
 * Builds, once at class load, strings made of a fixed prefix plus each Region value. Callers can
 * then fetch a ready-made label by prefix and value and skip concatenating on every call. Four
 * prefixes are registered for all Region values.
 */
package com.prirevik.dragonslayer;

import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.dragonslayer.effect.actor.Region;

public class LabelRegistry {
    private static ObjectMap<String, ObjectMap<Object, String>> labelsByPrefix;

    static {
        labelsByPrefix = new ObjectMap();
        registerLabels(Region.values(), "RepresentationManager.render ");
        registerLabels(Region.values(), "RepresentationManager.render-render");
        registerLabels(Region.values(), "RepresentationManager.render-flush");
        registerLabels(Region.values(), "RepresentationManager.update ");
    }

    /**
     * Each label is prefix + String.valueOf(value), keyed by the value itself. Registering the
     * same prefix again replaces its earlier map.
     */
    public static void registerLabels(Object[] values, String prefix) {
        ObjectMap<Object, String> labelsByValue = new ObjectMap();
        for (Object value : values) {
            labelsByValue.put(value, prefix + value);
        }
        labelsByPrefix.put(prefix, labelsByValue);
    }

    /**
     * The prefix must already be registered. Otherwise the outer get returns null and the call
     * throws NullPointerException. An unregistered value returns null.
     */
    public static String lookupLabel(String prefix, Object value) {
        return (String) ((ObjectMap) labelsByPrefix.get(prefix)).get(value);
    }
}
