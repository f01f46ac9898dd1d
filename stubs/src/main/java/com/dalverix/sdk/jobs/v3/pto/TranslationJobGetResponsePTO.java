/* Stand-in for the translation service SDK: a job with its description and files (in-process replacement, see README). */
package com.dalverix.sdk.jobs.v3.pto;

import java.util.List;

public class TranslationJobGetResponsePTO extends TranslationJobListItemPTO {
    private final String description;
    private final List<SourceFilePTO> sourceFiles;

    public TranslationJobGetResponsePTO(String translationJobUid, String jobName, List<String> targetLocaleIds, String dueDate,
            String jobStatus, String description, List<SourceFilePTO> sourceFiles) {
        super(translationJobUid, jobName, targetLocaleIds, dueDate, jobStatus);
        this.description = description;
        this.sourceFiles = sourceFiles;
    }

    public String getDescription() {
        return description;
    }

    public List<SourceFilePTO> getSourceFiles() {
        return sourceFiles;
    }
}
