/* Stand-in for the translation service SDK: adding a file to a job (in-process replacement, see README). */
package com.dalverix.sdk.jobs.v3.pto;

import java.util.List;

public class TranslationJobAddFileCommandPTO {
    private String fileUri;
    private List<String> targetLocaleIds;

    public String getFileUri() {
        return fileUri;
    }

    public void setFileUri(String fileUri) {
        this.fileUri = fileUri;
    }

    public List<String> getTargetLocaleIds() {
        return targetLocaleIds;
    }

    public void setTargetLocaleIds(List<String> targetLocaleIds) {
        this.targetLocaleIds = targetLocaleIds;
    }
}
