/* Stand-in for the translation service SDK: failed REST call of the jobs API (in-process replacement, see README). */
package com.dalverix.api.external.client.exception;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RestApiRuntimeException extends RuntimeException {
    private final String responseCode;
    private final int status;
    private final List<Map<String, String>> errors;

    public RestApiRuntimeException(String responseCode, int status, String key, String message) {
        super(responseCode + ": " + message);
        this.responseCode = responseCode;
        this.status = status;
        final Map<String, String> error = new LinkedHashMap<>();
        error.put("key", key);
        error.put("message", message);
        this.errors = Collections.singletonList(error);
    }

    /** e.g. "VALIDATION_ERROR" or "NOT_FOUND". */
    public String getResponseCode() {
        return responseCode;
    }

    /** The HTTP status, e.g. 400 or 404. */
    public int getStatus() {
        return status;
    }

    public List<Map<String, String>> getErrors() {
        return errors;
    }
}
