/*
 * Builds an SSLSocketFactory together with the X509TrustManager it uses, for an OkHttpClient.
 * Trust comes from the given certificate streams if any, otherwise from the platform's default
 * trust store. An optional BKS key store with its password supplies client keys. Any failure while
 * loading or initialising is rethrown as an AssertionError wrapping the cause.
 */
package com.valmezo.nncc.networks.okHttp.https;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * https的SSLSocketFactory：给了证书只信任这些证书，没给证书则使用系统默认信任的证书；
 * 给了bks文件和密码时用它做客户端证书
 */
public class HttpsUtils {

    /**
     * Factory and trust manager are returned together because OkHttp's sslSocketFactory setter
     * takes both.
     */
    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SSLParams getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            X509TrustManager trustManager = certificates == null ? defaultTrustManager() : trustManagerOf(certificates);
            KeyManager[] keyManagers = null;
            // Client keys are loaded only when both the stream and the password are given;
            // otherwise keyManagers stays null and SSLContext.init uses its default.
            if (bksFile != null && password != null) {
                KeyStore clientKeyStore = KeyStore.getInstance("BKS");
                clientKeyStore.load(bksFile, password.toCharArray());
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(clientKeyStore, password.toCharArray());
                keyManagers = kmf.getKeyManagers();
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            SSLParams sslParams = new SSLParams();
            sslParams.sSLSocketFactory = sslContext.getSocketFactory();
            sslParams.trustManager = trustManager;
            return sslParams;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static X509TrustManager trustManagerOf(InputStream[] certificates) throws Exception {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // load(null) creates an empty key store that will hold only the supplied certificates.
        keyStore.load(null);
        int index = 0;
        for (InputStream certificate : certificates) {
            // Each certificate gets its position as its alias (0, 1, 2 and so on), and its stream
            // is closed after reading. An empty array yields a store with no entries.
            keyStore.setCertificateEntry(Integer.toString(index++), certificateFactory.generateCertificate(certificate));
            certificate.close();
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        // Only the first trust manager from the factory is used, cast to X509TrustManager.
        return (X509TrustManager) tmf.getTrustManagers()[0];
    }

    private static X509TrustManager defaultTrustManager() throws Exception {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null key store makes the factory use the platform's default trusted certificates.
        tmf.init((KeyStore) null);
        return (X509TrustManager) tmf.getTrustManagers()[0];
    }

    private static class UnSafeTrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[]{};
        }
    }
}
