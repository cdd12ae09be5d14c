/*
 * Turns the response to fetchProfile into a ProfileField map for the pending profile callback. A
 * null user means failure: the error goes to ACRA, an authentication-category error also closes
 * the session and clears the saved token, and the callback is dropped without a call. Otherwise
 * each field keeps its default when absent or of an unexpected type, the user ID is saved, and the
 * map is delivered once if a callback is still set.
 */
package com.prirevik.dragonslayer.android.social;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphLocation;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphPlace;
import com.facebook.model.GraphUser;
import com.prirevik.dragonslayer.profile.ProfileField;

import java.util.EnumMap;

import org.acra.ACRA;
import org.json.JSONException;
import org.json.JSONObject;

class ProfileRequestCallback
    implements Request.GraphUserCallback
{
    final FacebookSocial outer;

    ProfileRequestCallback(FacebookSocial paramFacebookSocial)
    {
        this.outer = paramFacebookSocial;
    }

    @Override
    public void onCompleted(GraphUser user, Response response)
    {
        // Defaults that reach the map when a value is missing: empty strings, ages 0 and timezone
        // 100, sent as the strings "0" and "100".
        String firstName = "", lastName = "", gender = "", locale = "";
        String location = "", hometown = "";
        int minAge = 0, maxAge = 0;
        int timezone = 100;

        if (user == null)
        {
            // If getError() returns null, the text is "null" and the call on the next line throws,
            // which the catch below reports.
            ACRA.getErrorReporter().handleSilentException(new Throwable("" + response.getError()));
            try
            {
                final FacebookRequestError.Category category = response.getError().getCategory();
                // Only these two categories close the session and clear the saved token.
                if ((category == FacebookRequestError.Category.AUTHENTICATION_RETRY)
                    || (category == FacebookRequestError.Category.AUTHENTICATION_REOPEN_SESSION))
                {
                    Session.getActiveSession().closeAndClearTokenInformation();
                    this.outer.clearSession();
                }
            }
            catch (Exception e)
            {
                ACRA.getErrorReporter().handleSilentException(e);
            }

            this.outer.profileCallback = null;
        }
        else
        {
            // One try covers every optional field, so an exception partway keeps the values read
            // so far and defaults for the rest, while the ID and map are still produced.
            try
            {
                firstName = user.getFirstName();
                lastName = user.getLastName();
                Object genderObj = user.getProperty("gender");
                if (genderObj != null) gender = genderObj.toString();
                Object localeObj = user.getProperty("locale");
                if (localeObj != null) locale = localeObj.toString();

                Object timezoneObj = user.getProperty("timezone");
                if (timezoneObj != null)
                {
                    // Both Integer and Double are accepted; intValue truncates toward zero, so 5.5
                    // gives 5 and -3.5 gives -3.
                    if (timezoneObj instanceof Integer)
                    {
                        timezone = ((Integer) timezoneObj).intValue();
                    }
                    else if (timezoneObj instanceof Double)
                    {
                        timezone = ((Double) timezoneObj).intValue();
                    }
                    else
                    {
                        // Any other type is reported and timezone stays 100.
                        ACRA.getErrorReporter()
                            .handleSilentException(new Throwable("Facebook timezone is not an integer or double: " + timezoneObj));
                    }
                }

                // Each key missing from the object leaves 0: {"min":21} gives MINAGE "21" and
                // MAXAGE "0".
                Object ageRange = user.getProperty("age_range");
                if (ageRange instanceof JSONObject)
                {
                    JSONObject jsonObject = (JSONObject)ageRange;
                    try
                    {
                        minAge = jsonObject.getInt("min");
                    }
                    catch (JSONException ex)
                    {
                    }
                    try
                    {
                        maxAge = jsonObject.getInt("max");
                    }
                    catch (JSONException ex)
                    {
                    }
                }
                // Only the hometown's name is kept; a non-object value leaves "".
                Object hometownObj = user.getProperty("hometown");
                if (hometownObj instanceof JSONObject)
                {
                    Object name = GraphObject.Factory.create((JSONObject)hometownObj).cast(GraphLocation.class).getProperty("name");
                    if (name != null) hometown = name.toString();
                }
                GraphPlace place = user.getLocation();
                if (place != null) location = place.getName();
            }
            catch (Exception e)
            {
                ACRA.getErrorReporter().handleSilentException(e);
            }

            // Runs even when field parsing failed, since user is non-null on this path.
            this.outer.saveUserName(user.getId());
            // EnumMap iterates in ProfileField declaration order, not in the order of the puts
            // below.
            EnumMap<ProfileField, String> fields = new EnumMap<ProfileField, String>(ProfileField.class);
            fields.put(ProfileField.ID, user.getId());
            fields.put(ProfileField.FIRSTNAME, firstName);
            fields.put(ProfileField.TIMEZONE, Integer.toString(timezone));
            fields.put(ProfileField.HOMETOWN, hometown);
            fields.put(ProfileField.LOCATION, location);
            fields.put(ProfileField.LOCALE, locale);
            fields.put(ProfileField.LASTNAME, lastName);
            fields.put(ProfileField.GENDER, gender);
            fields.put(ProfileField.MINAGE, Integer.toString(minAge));
            fields.put(ProfileField.MAXAGE, Integer.toString(maxAge));

            // After refresh or an earlier delivery the callback is null, and the map is discarded.
            if (this.outer.profileCallback != null)
            {
                this.outer.profileCallback.onFieldsLoaded(fields);
                this.outer.profileCallback = null;
            }
        }
    }
}
