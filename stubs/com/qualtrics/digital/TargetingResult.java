// Stand-in for the survey SDK: the targeting result of one intercept (only used as a map value).
package com.qualtrics.digital;

public class TargetingResult {
}
