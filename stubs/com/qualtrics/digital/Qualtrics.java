// Stand-in for the survey SDK. No survey service can be reached here: no intercept is
// shown and no contact id is known.
package com.qualtrics.digital;

import android.content.Context;

public class Qualtrics {
    private static final Qualtrics INSTANCE = new Qualtrics();

    public static Qualtrics instance() {
        return INSTANCE;
    }

    public void displayIntercept(Context context, String interceptId) {
    }

    public String getQualtricsContactId(String interceptId) {
        return null;
    }
}
