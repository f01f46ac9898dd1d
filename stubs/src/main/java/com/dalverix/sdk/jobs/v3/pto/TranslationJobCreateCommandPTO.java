/* Stand-in for the translation service SDK: creating a job (in-process replacement, see README). */
package com.dalverix.sdk.jobs.v3.pto;

import java.util.List;

public class TranslationJobCreateCommandPTO extends TranslationJobUpdateCommandPTO {
    private List<String> targetLocaleIds;

    public List<String> getTargetLocaleIds() {
        return targetLocaleIds;
    }

    public void setTargetLocaleIds(List<String> targetLocaleIds) {
        this.targetLocaleIds = targetLocaleIds;
    }
}
