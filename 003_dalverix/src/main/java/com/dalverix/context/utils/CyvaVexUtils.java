package com.dalverix.context.utils;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.HttpClientConnectionManager;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLContexts;
import org.apache.http.conn.ssl.TrustSelfSignedStrategy;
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
	 * This is special client, which accepts self-signed SSL server certificates and any host name.
     * It is used to provide content preview as is.
     *
	 * @return ssl unsecure client
	 */
	public static HttpClient getClientWithDisabledSslVerification() {

		final RequestConfig config = RequestConfig.custom()
				.setConnectTimeout(TIMEOUT * 1000)
				.setConnectionRequestTimeout(TIMEOUT * 1000)
				.setSocketTimeout(TIMEOUT * 1000)
				.build();

		final HttpClientConnectionManager ccm = new PoolingHttpClientConnectionManager(RegistryBuilder
				.<ConnectionSocketFactory>create()
				.register("http", PlainConnectionSocketFactory.getSocketFactory())
				.register("https", trustAllSslSocketFactory())
				.build());
		final HttpClient client = HttpClients.custom()
				.setDefaultCredentialsProvider(new BasicCredentialsProvider())
				.setDefaultCookieStore(new BasicCookieStore())
				.setRedirectStrategy(new LaxRedirectStrategy())
				.setConnectionManager(ccm)
				.setDefaultRequestConfig(config)
				.build();

		return client;
	}

	private static SSLConnectionSocketFactory trustAllSslSocketFactory() {
		try {
			final SSLContext sslContext = SSLContexts
					.custom()
					.loadTrustMaterial(null, new TrustSelfSignedStrategy())
					.build();

			final SSLConnectionSocketFactory sslSocketFactory = new SSLConnectionSocketFactory(
					sslContext, SSLConnectionSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
			return sslSocketFactory;
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
