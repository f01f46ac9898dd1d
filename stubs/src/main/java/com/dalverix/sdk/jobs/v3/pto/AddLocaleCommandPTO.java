/* Stand-in for the translation service SDK: options of adding a locale to a job (in-process replacement, see README). */
package com.dalverix.sdk.jobs.v3.pto;

public class AddLocaleCommandPTO {
    private final boolean syncContent;

    /** syncContent: also add the locale to the files already in the job. */
    public AddLocaleCommandPTO(boolean syncContent) {
        this.syncContent = syncContent;
    }

    public boolean isSyncContent() {
        return syncContent;
    }
}
