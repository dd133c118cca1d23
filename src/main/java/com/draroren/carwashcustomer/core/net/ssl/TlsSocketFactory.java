/*
 * Creates TLS sockets for the Apache HTTP client, both as a plain factory and as a layered one
 * that wraps an existing socket. One SSLContext is built on first use with the platform's default
 * keys, trust and randomness, and every socket comes from it. Both creation paths run the
 * handshake and check the host name against the certificate before returning, so callers only ever
 * get a verified socket. connectSocket takes its connect and read timeouts from the HttpParams
 * passed in.
 */
package com.draroren.carwashcustomer.core.net.ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class TlsSocketFactory implements LayeredSocketFactory, SocketFactory {
    /**
     * Built lazily by getSslContext and kept for the life of the factory.
     */
    private SSLContext sslContext = null;

    private static SSLContext createDefaultContext() throws IOException {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null managers and random source make JSSE use its defaults.
            context.init(null, null, null);
            return context;
        } catch (Exception e) {
            // Only the message survives; the original exception type and stack are not kept.
            throw new IOException(e.getMessage());
        }
    }

    private SSLContext getSslContext() throws IOException {
        // Not synchronized, so two threads on first use may each build a context; either works.
        if (sslContext == null) {
            sslContext = createDefaultContext();
        }
        return sslContext;
    }

    /**
     * Always called after the socket is connected: the handshake must finish before getSession
     * holds the peer certificate.
     */
    private static void verifyHost(SSLSocket sslSocket, String host) throws IOException {
        sslSocket.startHandshake();
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSocket.getSession())) {
            // The socket is closed before throwing, so a failed check does not leave the
            // connection open.
            sslSocket.close();
            throw new SSLPeerUnverifiedException("Host name does not match certificate: " + host);
        }
    }

    @SuppressWarnings("deprecation")
	@Override
    public Socket connectSocket(Socket socket, String host, int port,
            InetAddress localAddress, int localPort, HttpParams params)
            throws IOException {

        int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);

        final InetSocketAddress remoteAddress = new InetSocketAddress(host,
                port);
        // A socket passed in must already be an SSLSocket, or the cast throws ClassCastException.
        SSLSocket sslSocket = (SSLSocket) ((socket != null) ? socket
                : createSocket());

        // Binds only when a local address is given or localPort is positive; a null address with
        // port 0 is left to connect to pick.
        if ((localAddress != null) || (localPort > 0)) {

            // we need to bind explicitly
            if (localPort < 0) {
                localPort = 0; // indicates "any"
            }
            InetSocketAddress isa = new InetSocketAddress(localAddress,
                    localPort);
            sslSocket.bind(isa);
        }

        // A connect timeout of 0 means wait without limit, as Socket.connect defines it.
        sslSocket.connect(remoteAddress, connTimeout);
        sslSocket.setSoTimeout(soTimeout);
        verifyHost(sslSocket, host);
        return sslSocket;

    }

    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected socket; connectSocket connects and verifies it.
        return getSslContext().getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port,
            boolean autoClose) throws IOException {
        SSLSocket sslSocket = (SSLSocket) getSslContext().getSocketFactory().createSocket(socket, host,
                port, autoClose);
        verifyHost(sslSocket, host);
        return sslSocket;
    }

    @Override
    public boolean equals(Object o) {
        // Every instance of exactly this class is equal to every other, and subclasses never are;
        // hashCode below matches that.
        return (o == null || !o.getClass().equals(TlsSocketFactory.class)) ? false
                : true;
    }

    @Override
    public int hashCode() {
        return TlsSocketFactory.class.hashCode();
    }

    @Override
    public boolean isSecure(Socket socket) {
        // Every socket from this factory is treated as secure, whatever socket is passed.
        return true;
    }

}
