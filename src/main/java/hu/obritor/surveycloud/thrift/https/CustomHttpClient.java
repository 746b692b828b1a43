/*
 * Sets up the connection manager for a DefaultHttpClient subclass: http on port 80 through plain
 * sockets, and https on 443 through the default SSL socket factory. These ports apply only when
 * the address gives none.
 */
package hu.obritor.surveycloud.thrift.https;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;

/**
 * HTTP client that the thrift transport uses for https server addresses. The server certificate
 * and host name are checked against the certificates the device trusts; the port comes from the
 * server address.
 */
public class CustomHttpClient extends DefaultHttpClient {

	@Override
	protected ClientConnectionManager createClientConnectionManager() {
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		// SingleClientConnManager keeps one connection at a time and is meant for use from a
		// single thread.
		return new SingleClientConnManager(getParams(), registry);
	}
}
