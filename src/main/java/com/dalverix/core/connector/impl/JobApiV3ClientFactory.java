/*
 * Builds a TranslationJobApi for a DalverixConfig by passing one TranslationJobApiFactory,
 * created in the constructor and reused, to the injected DefaultApiInstanceBuilder; each call
 * yields a client for that config.
 */
package com.dalverix.core.connector.impl;

import com.dalverix.core.config.DalverixConfig;
import com.dalverix.core.config.builder.DefaultApiInstanceBuilder;
import com.dalverix.sdk.jobs.v3.TranslationJobApi;
import com.dalverix.sdk.jobs.v3.TranslationJobApiFactory;

import javax.annotation.Resource;

public class JobApiV3ClientFactory {

    private final TranslationJobApiFactory apiFactory;

    @Resource
    private DefaultApiInstanceBuilder apiInstanceBuilder;

    public JobApiV3ClientFactory() {
        apiFactory = new TranslationJobApiFactory();
    }

    /**
     * apiInstanceBuilder is set by injection after construction, so calling this before injection
     * fails with a NullPointerException.
     */
    public TranslationJobApi createClient(DalverixConfig config) {
        return apiInstanceBuilder.buildClient(apiFactory, config);
    }

}
