// Stand-in for the survey SDK: the targeting result of one intercept. With no survey service here,
// no intercept's targeting passes.
package com.qualtrics.digital;

public class TargetingResult {

    public boolean passed() {
        return false;
    }
}
