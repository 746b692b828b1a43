/*
 * Provides an Apache HttpClient SSL socket factory whose sockets come from its own SSLContext and
 * not from the parent class. One constructor builds a TLS context whose trust managers are
 * initialised from a given key store, and the other takes a ready-made context. Both createSocket
 * overrides open sockets through that context's socket factory.
 */
package hu.obritor.surveycloud.gui.modules.map.google;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class ExSSLSocketFactory extends SSLSocketFactory {

	/**
	 * Created eagerly for TLS; the first constructor initialises it, and the second replaces it
	 * with the caller's context.
	 */
	private SSLContext sslContext = SSLContext.getInstance("TLS");
	
    public ExSSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException,KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);

        // Validate server certificates against the given trust store (platform defaults when null)
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(truststore);

        sslContext.init(null, tmf.getTrustManagers(), null);
    }

    public ExSSLSocketFactory(SSLContext context) throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException, UnrecoverableKeyException {
        // The parent is given no trust store; the socket overrides use the supplied context
        // instead.
        super((KeyStore)null);
        sslContext = context;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
        // Layers TLS over an already connected socket for the given host and port; autoClose
        // decides whether closing the TLS socket also closes the underlying one.
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected socket from the same context.
        return sslContext.getSocketFactory().createSocket();
    }	
	
}
