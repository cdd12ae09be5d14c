// Stand-in for Google+ (Play services): a person's profile.
package com.google.android.gms.plus.model.people;

import java.util.List;

public interface Person {
    final class Gender {
        public static final int MALE = 0;
        public static final int FEMALE = 1;
        public static final int OTHER = 2;

        private Gender() {
        }
    }

    interface AgeRange {
        boolean hasMin();

        int getMin();

        boolean hasMax();

        int getMax();
    }

    interface Name {
        boolean hasGivenName();

        String getGivenName();

        boolean hasFamilyName();

        String getFamilyName();
    }

    interface PlacesLived {
        boolean hasValue();

        String getValue();
    }

    boolean hasId();

    String getId();

    boolean hasAgeRange();

    AgeRange getAgeRange();

    boolean hasBirthday();

    String getBirthday();

    boolean hasCurrentLocation();

    String getCurrentLocation();

    boolean hasDisplayName();

    String getDisplayName();

    boolean hasGender();

    int getGender();

    boolean hasLanguage();

    String getLanguage();

    boolean hasName();

    Name getName();

    boolean hasNickname();

    String getNickname();

    boolean hasPlacesLived();

    List<PlacesLived> getPlacesLived();

    Person freeze();
}
