/* Stand-in for the translation service SDK: parameters of a file download (in-process replacement, see README). */
package com.dalverix.api.sdk.file.parameters;

public class GetFileParameterBuilder {
    private final String fileUri;
    private final String locale;
    private RetrievalType retrievalType;

    public GetFileParameterBuilder(String fileUri, String locale) {
        this.fileUri = fileUri;
        this.locale = locale;
    }

    /** Kept for completeness; the replacement answers every type with the same content. */
    public GetFileParameterBuilder retrievalType(RetrievalType retrievalType) {
        this.retrievalType = retrievalType;
        return this;
    }

    public String getFileUri() {
        return fileUri;
    }

    public String getLocale() {
        return locale;
    }
}
