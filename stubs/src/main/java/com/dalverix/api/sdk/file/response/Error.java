/* Stand-in for the translation service SDK: one error of a failed file API call (in-process replacement, see README). */
package com.dalverix.api.sdk.file.response;

public class Error {
    private final String key;

    public Error(String key) {
        this.key = key;
    }

    /** e.g. "file.not.found". */
    public String getKey() {
        return key;
    }
}
