/* Stand-in for the translation service SDK: a file of a job (in-process replacement, see README). */
package com.dalverix.sdk.jobs.v3.pto;

public class SourceFilePTO {
    private final String uri;

    public SourceFilePTO(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
