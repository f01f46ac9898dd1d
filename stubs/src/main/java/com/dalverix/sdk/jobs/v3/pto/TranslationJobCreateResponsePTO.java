/* Stand-in for the translation service SDK: answer to creating a job (in-process replacement, see README). */
package com.dalverix.sdk.jobs.v3.pto;

public class TranslationJobCreateResponsePTO {
    private final String translationJobUid;

    public TranslationJobCreateResponsePTO(String translationJobUid) {
        this.translationJobUid = translationJobUid;
    }

    public String getTranslationJobUid() {
        return translationJobUid;
    }
}
