/*
 * Loads a resource bundle through the standard ResourceBundle lookup and, except on Android and
 * iOS, wraps property-file bundles in Utf8ResourceBundle so their string values are decoded again
 * as UTF-8.
 */
package com.prirevik.dragonslayer.enummap;

import com.prirevik.dragonslayer.Platform;

import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public abstract class BundleLoader {

    public static final ResourceBundle getBundle(String baseName, Locale locale) {
        ResourceBundle result = ResourceBundle.getBundle(baseName, locale);

        return wrapBundle(result);
    }

    private static ResourceBundle wrapBundle(ResourceBundle bundle) {
        if (!Platform.isAndroid() && !Platform.isIos() && bundle instanceof PropertyResourceBundle) {
            return new Utf8ResourceBundle((PropertyResourceBundle) bundle);
        }
        return bundle;
    }
}
