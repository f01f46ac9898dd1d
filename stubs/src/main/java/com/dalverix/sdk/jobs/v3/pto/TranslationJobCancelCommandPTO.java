/* Stand-in for the translation service SDK: cancelling a job (in-process replacement, see README). */
package com.dalverix.sdk.jobs.v3.pto;

public class TranslationJobCancelCommandPTO {
    private String reason;

    public void setReason(String reason) {
        this.reason = reason;
    }
}
