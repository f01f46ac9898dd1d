/* Stand-in for the translation service SDK: base of the REST API factories (in-process replacement, see README). */
package com.dalverix.api.external.client;

import java.util.List;

public abstract class AbstractApiFactory<T> {
    /** Filters and base URL are accepted and ignored: the replacement contacts no host. */
    public abstract T buildApi(List<?> filters, String baseUrl, HttpClientConfiguration configuration);
}
