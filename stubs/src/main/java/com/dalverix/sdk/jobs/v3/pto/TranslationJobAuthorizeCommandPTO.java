/* Stand-in for the translation service SDK: authorizing a job (in-process replacement, see README). */
package com.dalverix.sdk.jobs.v3.pto;

import java.util.List;

public class TranslationJobAuthorizeCommandPTO {
    private List<String> localeWorkflows;

    /** Workflows are not modelled: every locale of the job goes through the one default workflow. */
    public void setLocaleWorkflows(List<String> localeWorkflows) {
        this.localeWorkflows = localeWorkflows;
    }
}
