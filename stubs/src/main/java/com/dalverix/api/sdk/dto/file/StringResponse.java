/* Stand-in for the translation service SDK: a downloaded file as text (in-process replacement, see README). */
package com.dalverix.api.sdk.dto.file;

public class StringResponse {
    private final String contents;
    private final byte[] raw;
    private final String encoding;
    private final boolean text;

    public StringResponse(String contents, byte[] raw, String encoding, boolean text) {
        this.contents = contents;
        this.raw = raw;
        this.encoding = encoding;
        this.text = text;
    }

    public String getContents() {
        return contents;
    }
}
