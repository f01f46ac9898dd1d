/* Stand-in for the translation service SDK: type of an uploaded file (in-process replacement, see README). */
package com.dalverix.api.sdk.file;

public enum FileType {
    XML
}
