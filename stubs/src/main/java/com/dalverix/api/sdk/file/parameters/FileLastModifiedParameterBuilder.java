/* Stand-in for the translation service SDK: parameters of a last-modified request (in-process replacement, see README). */
package com.dalverix.api.sdk.file.parameters;

public class FileLastModifiedParameterBuilder {
    private final String fileUri;

    public FileLastModifiedParameterBuilder(String fileUri) {
        this.fileUri = fileUri;
    }

    public String getFileUri() {
        return fileUri;
    }
}
