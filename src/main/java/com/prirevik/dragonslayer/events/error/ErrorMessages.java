package com.prirevik.dragonslayer.events.error;

import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Class to facilitate translating error codes to strings the user can understand. All localizations are included as
 * resources in bundles that have a common name and differentiate on a two-character code indicating the language of the
 * resource.
 */
public abstract class ErrorMessages {
    public static String getErrorMessage(Language language, ErrorCode error) {
    	// The locale comes from the language, so an unsupported language depends on the loader's
    	// fallback rules.
    	ResourceBundle bundle = com.prirevik.dragonslayer.enummap.BundleLoader.getBundle("com.prirevik.dragonslayer.util.localization.errors", LocalizedStrings.toLocale(language));

        String string;
        try {
            string = bundle.getString(error.name());
        } catch (MissingResourceException e) {
            // A missing key shows the constant's name instead of failing, so new codes still
            // display something.
            string = error.toString();
        }

        return string;
    }

    public static String getFormattedErrorMessage(Language language, ClientErrorException errorResponse) {
        String message = getErrorMessage(language, errorResponse.getErrorCode());

        if (ErrorCode.isTeamLevelLocked(errorResponse.getErrorCode())) {
            // Formatting is limited to the team level lock message; other messages are returned
            // as-is, so a literal percent sign in them is not treated as a format specifier.
            message = String.format(message, errorResponse.getExtraCode());
        }

        return message;
    }
}
