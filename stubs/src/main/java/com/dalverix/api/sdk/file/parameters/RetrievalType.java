/* Stand-in for the translation service SDK: which translations a download returns (in-process replacement, see README). */
package com.dalverix.api.sdk.file.parameters;

public enum RetrievalType {
    PUBLISHED, PENDING, PSEUDO
}
