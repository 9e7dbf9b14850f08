// Stand-in for the survey SDK: the callback that receives the targeting result per intercept.
package com.qualtrics.digital;

import java.util.Map;

public interface IQualtricsProjectEvaluationCallback {
    void run(Map<String, TargetingResult> results);
}
