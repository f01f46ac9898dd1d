/* Stand-in for the translation service SDK: builds the jobs API client (in-process replacement, see README). */
package com.dalverix.sdk.jobs.v3;

import com.dalverix.api.external.client.AbstractApiFactory;
import com.dalverix.api.external.client.HttpClientConfiguration;

import java.util.List;

public class TranslationJobApiFactory extends AbstractApiFactory<TranslationJobApi> {
    @Override
    public TranslationJobApi buildApi(List<?> filters, String baseUrl, HttpClientConfiguration configuration) {
        return new TranslationJobApi();
    }
}
