/*
 * Sets up an Apache HttpClient whose single connection manager serves plain http on port 80 and
 * https on port 443. The https sockets come from ExSSLSocketFactory built with a null KeyStore,
 * and a failure there surfaces when the connection manager is first created.
 */
package hu.obritor.surveycloud.gui.modules.map.google;

import java.security.KeyStore;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;

/**
 * HTTP client for https tile servers: https sockets come from ExSSLSocketFactory, which checks
 * the server certificates against the platform's trusted certificates.
 */
public class HttpsClient extends DefaultHttpClient {

	@Override
	protected ClientConnectionManager createClientConnectionManager() {
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		try {
			// Any exception from building the factory is rethrown unchecked, so client setup fails
			// loudly instead of leaving https unregistered.
			registry.register(new Scheme("https", new ExSSLSocketFactory((KeyStore) null), 443));
		} catch (Exception e) {
			throw new IllegalStateException("SSL socket factory could not be created", e);
		}
		// SingleClientConnManager keeps one connection, so this client serves one request at a
		// time.
		return new SingleClientConnManager(getParams(), registry);
	}
}
