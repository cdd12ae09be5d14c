// Stand-in for Google+ (Play services): a buffer of people.
package com.google.android.gms.plus.model.people;

public interface PersonBuffer {
    int getCount();

    Person get(int position);

    void close();
}
