/* Stand-in for the translation service SDK: failed call of the file API (in-process replacement, see README). */
package com.dalverix.api.sdk.exceptions;

import com.dalverix.api.sdk.file.response.Error;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class DalverixApiException extends Exception {
    private final int statusCode;
    private final List<Error> originalErrors;
    private final String requestId = UUID.randomUUID().toString();

    public DalverixApiException(String message) {
        this(message, 0, Collections.emptyList());
    }

    public DalverixApiException(String message, int statusCode, List<Error> originalErrors) {
        super(message);
        this.statusCode = statusCode;
        this.originalErrors = originalErrors;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public List<Error> getOriginalErrors() {
        return originalErrors;
    }
}
