package com.dalverix.context.utils;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.HttpClientConnectionManager;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.client.LaxRedirectStrategy;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

public final class CyvaVexUtils {

	private static final int TIMEOUT = 15;

	private CyvaVexUtils() {
		//use helper methods
	}

	/**
	 * This is special client, which keeps cookies and follows redirects of any method.
     * It is used to provide content preview as is. Server certificates are checked against the JVM's trust store
     * (javax.net.ssl.trustStore) and must name the host.
     *
	 * @return preview client
	 */
	public static HttpClient getPreviewClient() {

		final RequestConfig config = RequestConfig.custom()
				.setConnectTimeout(TIMEOUT * 1000)
				.setConnectionRequestTimeout(TIMEOUT * 1000)
				.setSocketTimeout(TIMEOUT * 1000)
				.build();

		final HttpClientConnectionManager ccm = new PoolingHttpClientConnectionManager(RegistryBuilder
				.<ConnectionSocketFactory>create()
				.register("http", PlainConnectionSocketFactory.getSocketFactory())
				.register("https", SSLConnectionSocketFactory.getSocketFactory())
				.build());
		return HttpClients.custom()
				.setDefaultCredentialsProvider(new BasicCredentialsProvider())
				.setDefaultCookieStore(new BasicCookieStore())
				.setRedirectStrategy(new LaxRedirectStrategy())
				.setConnectionManager(ccm)
				.setDefaultRequestConfig(config)
				.build();
	}
}
