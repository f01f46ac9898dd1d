/* Stand-in for the translation service SDK: status of a file over all locales (in-process replacement, see README). */
package com.dalverix.api.sdk.file.response;

public class FileStatus {
    private final int totalWordCount;

    public FileStatus() {
        this(0);
    }

    public FileStatus(int totalWordCount) {
        this.totalWordCount = totalWordCount;
    }

    public int getTotalWordCount() {
        return totalWordCount;
    }
}
