/* Stand-in for the translation service SDK: context HTML sent back for a GetHtmlCommand (in-process replacement, see README). */
package com.dalverix.cms.gateway.client.upload;

import com.dalverix.cms.gateway.client.command.GetHtmlCommand;

import java.io.InputStream;

public class HtmlUpload {
    private final GetHtmlCommand request;
    private String baseUrl;
    private String publicUrl;
    private InputStream contentStream;

    public HtmlUpload(GetHtmlCommand request) {
        this.request = request;
    }

    public GetHtmlCommand getRequest() {
        return request;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getPublicUrl() {
        return publicUrl;
    }

    public void setPublicUrl(String publicUrl) {
        this.publicUrl = publicUrl;
    }

    public InputStream getContentStream() {
        return contentStream;
    }

    public void setContentStream(InputStream contentStream) {
        this.contentStream = contentStream;
    }
}
