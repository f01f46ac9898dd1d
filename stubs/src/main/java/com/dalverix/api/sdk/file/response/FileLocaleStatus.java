/* Stand-in for the translation service SDK: string and word counts of a file for one locale (in-process replacement, see README). */
package com.dalverix.api.sdk.file.response;

public class FileLocaleStatus {
    private int totalStringCount;
    private int completedStringCount;
    private int authorizedStringCount;
    private int excludedStringCount;
    private int totalWordCount;

    public FileLocaleStatus() {
    }

    /** authorized = strings authorized and still awaiting translation; completed = strings translated. */
    public FileLocaleStatus(int total, int completed, int authorized, int excluded, int totalWordCount) {
        this.totalStringCount = total;
        this.completedStringCount = completed;
        this.authorizedStringCount = authorized;
        this.excludedStringCount = excluded;
        this.totalWordCount = totalWordCount;
    }

    public int getTotalStringCount() {
        return totalStringCount;
    }

    public int getCompletedStringCount() {
        return completedStringCount;
    }

    public int getAuthorizedStringCount() {
        return authorizedStringCount;
    }

    public int getExcludedStringCount() {
        return excludedStringCount;
    }

    public int getTotalWordCount() {
        return totalWordCount;
    }

    @Override
    public String toString() {
        return "FileLocaleStatus[total=" + totalStringCount + ", completed=" + completedStringCount + ", authorized="
                + authorizedStringCount + ", excluded=" + excludedStringCount + ", words=" + totalWordCount + "]";
    }
}
