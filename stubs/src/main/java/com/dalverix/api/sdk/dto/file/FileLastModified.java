/* Stand-in for the translation service SDK: last-modified times of a file per locale (in-process replacement, see README). */
package com.dalverix.api.sdk.dto.file;

import java.util.ArrayList;
import java.util.List;

public class FileLastModified {
    private final List<FileLocaleLastModified> items;

    public FileLastModified() {
        this(new ArrayList<>());
    }

    public FileLastModified(List<FileLocaleLastModified> items) {
        this.items = items;
    }

    public List<FileLocaleLastModified> getItems() {
        return items;
    }

    @Override
    public String toString() {
        return "FileLastModified" + items;
    }
}
