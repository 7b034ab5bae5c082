/*
 * Supplies SSL sockets from an SSLContext created for the TLSv1.2 protocol, forwarding every
 * socket and cipher-suite call unchanged to that context's factory. Sockets come back exactly as
 * the delegate creates them, with no settings changed here.
 */
package com.localytics.androidx;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public final class Tls12SocketFactory extends SSLSocketFactory
{
    public final SSLSocketFactory delegate;
    
    public Tls12SocketFactory() throws KeyManagementException, NoSuchAlgorithmException
    {
        super();
        
        // getInstance throws NoSuchAlgorithmException when the platform has no TLSv1.2 provider,
        // so construction fails rather than choosing another protocol.
        final SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
        // Null key managers, trust managers and random source make init use the installed
        // defaults, so certificate checks follow the platform trust store.
        sslContext.init(null, null, null);
        
        delegate = sslContext.getSocketFactory();
    }
    
    @Override
    public final String[] getDefaultCipherSuites()
    {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public final String[] getSupportedCipherSuites()
    {
        return delegate.getSupportedCipherSuites();
    }
    
    @Override
    public final Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException
    {
        return delegate.createSocket(s, host, port, autoClose);
    }
    
    @Override
    public final Socket createSocket(String host, int port) throws IOException
    {
        return delegate.createSocket(host, port);
    }
    
    @Override
    public final Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException
    {
        return delegate.createSocket(host, port, localHost, localPort);
    }
    
    @Override
    public final Socket createSocket(InetAddress host, int port) throws IOException
    {
        return delegate.createSocket(host, port);
    }
    
    @Override
    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException
    {
        return delegate.createSocket(address, port, localAddress, localPort);
    }
    
    @Override
    public final Socket createSocket() throws IOException
    {
        return delegate.createSocket();
    }
}
