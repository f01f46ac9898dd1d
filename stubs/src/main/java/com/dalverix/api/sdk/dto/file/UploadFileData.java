/* Stand-in for the translation service SDK: answer to a file upload (in-process replacement, see README). */
package com.dalverix.api.sdk.dto.file;

public class UploadFileData {
    private final int wordCount;

    public UploadFileData() {
        this(0);
    }

    public UploadFileData(int wordCount) {
        this.wordCount = wordCount;
    }

    public int getWordCount() {
        return wordCount;
    }
}
