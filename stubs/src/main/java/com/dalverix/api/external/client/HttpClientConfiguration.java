/* Stand-in for the translation service SDK: HTTP client settings, unused in process (in-process replacement, see README). */
package com.dalverix.api.external.client;

public class HttpClientConfiguration {
}
