/* Stand-in for the translation service SDK: resource sent back for a GetResourceCommand (in-process replacement, see README). */
package com.dalverix.cms.gateway.client.upload;

import com.dalverix.cms.gateway.client.command.GetResourceCommand;

import java.io.InputStream;

public class FileUpload {
    private final GetResourceCommand request;
    private String contentType;
    private String encoding;
    private InputStream contentStream;

    public FileUpload(GetResourceCommand request) {
        this.request = request;
    }

    public GetResourceCommand getRequest() {
        return request;
    }

    public void setContentType(String contentType, String encoding) {
        this.contentType = contentType;
        this.encoding = encoding;
    }

    public InputStream getContentStream() {
        return contentStream;
    }

    public void setContentStream(InputStream contentStream) {
        this.contentStream = contentStream;
    }
}
