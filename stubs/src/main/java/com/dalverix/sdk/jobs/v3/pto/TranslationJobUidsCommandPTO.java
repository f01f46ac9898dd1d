/* Stand-in for the translation service SDK: job uids of an async process query (in-process replacement, see README). */
package com.dalverix.sdk.jobs.v3.pto;

import java.util.List;

public class TranslationJobUidsCommandPTO {
    private List<String> translationJobUids;

    public void setTranslationJobUids(List<String> translationJobUids) {
        this.translationJobUids = translationJobUids;
    }
}
