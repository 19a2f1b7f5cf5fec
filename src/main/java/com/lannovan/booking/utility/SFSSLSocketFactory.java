package com.lannovan.booking.utility;

import org.apache.http.conn.ssl.SSLSocketFactory;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SSL socket factory for the Apache HTTP client. It trusts the certificates in the given store
 * plus the platform's trusted CAs, so a store that the caller left empty still gives the
 * platform's normal certificate checks. Host names are checked by the verifier the caller sets.
 */
public class SFSSLSocketFactory extends SSLSocketFactory {

	public SFSSLSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		super(withPlatformCAs(truststore));
	}

	private static KeyStore withPlatformCAs(KeyStore truststore) throws NoSuchAlgorithmException, KeyStoreException {
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init((KeyStore) null);
		int index = 0;
		for (TrustManager manager : factory.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				for (X509Certificate ca : ((X509TrustManager) manager).getAcceptedIssuers())
					truststore.setCertificateEntry("platform-ca-" + index++, ca);
			}
		}
		return truststore;
	}
}
