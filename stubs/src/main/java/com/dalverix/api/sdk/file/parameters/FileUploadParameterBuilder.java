/* Stand-in for the translation service SDK: parameters of a file upload (in-process replacement, see README). */
package com.dalverix.api.sdk.file.parameters;

import com.dalverix.api.sdk.file.FileType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FileUploadParameterBuilder {
    /** Name of the repeated pair that carries each locale to authorize. */
    public static final String LOCALE_IDS_TO_AUTHORIZE = "localeIdsToAuthorize[]";

    private final FileType fileType;
    private final String fileUri;
    private String callbackUrl;
    private Boolean approveContent;
    private String charset;
    private Map<String, String> directives = Collections.emptyMap();
    private Boolean overwriteAuthorizedLocales;
    private List<String> localeIdsToAuthorize = Collections.emptyList();

    public FileUploadParameterBuilder(FileType fileType, String fileUri) {
        this.fileType = fileType;
        this.fileUri = fileUri;
    }

    public FileUploadParameterBuilder callbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
        return this;
    }

    public FileUploadParameterBuilder approveContent(Boolean approveContent) {
        this.approveContent = approveContent;
        return this;
    }

    public FileUploadParameterBuilder charset(String charset) {
        this.charset = charset;
        return this;
    }

    public FileUploadParameterBuilder directives(Map<String, String> directives) {
        this.directives = directives == null ? Collections.emptyMap() : directives;
        return this;
    }

    public FileUploadParameterBuilder overwriteAuthorizedLocales(Boolean overwriteAuthorizedLocales) {
        this.overwriteAuthorizedLocales = overwriteAuthorizedLocales;
        return this;
    }

    public FileUploadParameterBuilder localeIdsToAuthorize(List<String> localeIds) {
        this.localeIdsToAuthorize = localeIds == null ? Collections.emptyList() : localeIds;
        return this;
    }

    /** The parameters as the service reads them; directives go under their own names, unset values are left out. */
    public List<NameValuePair> getNameValueList() {
        final List<NameValuePair> pairs = new ArrayList<>();
        add(pairs, "fileUri", fileUri);
        add(pairs, "fileType", fileType);
        add(pairs, "callbackUrl", callbackUrl);
        add(pairs, "approveContent", approveContent);
        add(pairs, "charset", charset);
        add(pairs, "overwriteAuthorizedLocales", overwriteAuthorizedLocales);
        for (final Map.Entry<String, String> directive : directives.entrySet()) {
            add(pairs, directive.getKey(), directive.getValue());
        }
        for (final String localeId : localeIdsToAuthorize) {
            add(pairs, LOCALE_IDS_TO_AUTHORIZE, localeId);
        }
        return pairs;
    }

    private static void add(List<NameValuePair> pairs, String name, Object value) {
        if (value != null) {
            pairs.add(new BasicNameValuePair(name, value.toString()));
        }
    }

    @Override
    public String toString() {
        return getNameValueList().toString();
    }
}
