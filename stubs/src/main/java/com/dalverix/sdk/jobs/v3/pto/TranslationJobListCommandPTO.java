/* Stand-in for the translation service SDK: filter of a job list (in-process replacement, see README). */
package com.dalverix.sdk.jobs.v3.pto;

import java.util.List;

public class TranslationJobListCommandPTO {
    private List<String> translationJobStatus;

    /** Status names to list; empty or null lists every job. */
    public List<String> getTranslationJobStatus() {
        return translationJobStatus;
    }

    public void setTranslationJobStatus(List<String> translationJobStatus) {
        this.translationJobStatus = translationJobStatus;
    }
}
