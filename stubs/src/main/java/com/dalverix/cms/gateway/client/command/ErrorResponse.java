/* Stand-in for the translation service SDK: answer that a command failed (in-process replacement, see README). */
package com.dalverix.cms.gateway.client.command;

import java.util.ArrayList;
import java.util.List;

public class ErrorResponse {
    private final BaseCommand request;
    private final List<String> errorMessages = new ArrayList<>();

    public ErrorResponse(BaseCommand request) {
        this.request = request;
    }

    public void addErrorMessage(String message) {
        errorMessages.add(message);
    }

    public BaseCommand getRequest() {
        return request;
    }

    public List<String> getErrorMessages() {
        return errorMessages;
    }
}
