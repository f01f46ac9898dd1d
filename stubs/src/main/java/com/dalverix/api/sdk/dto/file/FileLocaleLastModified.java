/* Stand-in for the translation service SDK: last-modified time of one locale of a file (in-process replacement, see README). */
package com.dalverix.api.sdk.dto.file;

import java.util.Date;

public class FileLocaleLastModified {
    private final String localeId;
    private final Date lastModified;

    public FileLocaleLastModified(String localeId, Date lastModified) {
        this.localeId = localeId;
        this.lastModified = lastModified;
    }

    public String getLocaleId() {
        return localeId;
    }

    public Date getLastModified() {
        return lastModified;
    }

    @Override
    public String toString() {
        return localeId + "=" + lastModified;
    }
}
