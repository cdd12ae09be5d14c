/*
 * Wraps a PropertyResourceBundle and passes its keys through unchanged, but rebuilds each string
 * value by taking its ISO-8859-1 bytes and decoding them as UTF-8. UTF-8 text that was read as
 * Latin-1 characters therefore comes back as the characters it encodes.
 */
package com.prirevik.dragonslayer.enummap;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

class Utf8ResourceBundle extends ResourceBundle {
    PropertyResourceBundle source;

    Utf8ResourceBundle(PropertyResourceBundle source) {
        this.source = source;
    }

    @Override
    public Enumeration<String> getKeys() {
        return this.source.getKeys();
    }

    @Override
    protected Object handleGetObject(String key) {
        String s = null;
        String rawValue = this.source.getString(key);

        if (rawValue != null) {
            try {
                s = new String(rawValue.getBytes("ISO-8859-1"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // should never happen
            }
        }

        return s;
    }
}
