/*
 * Transport that PRDownloader uses to open each download connection, sending a Range header built
 * from the bytes already downloaded so a paused request resumes mid-file. For HTTPS URLs it builds
 * a TLSv1.2 socket factory whose trust store holds only the one certificate read from CERTIFICATE,
 * so servers must chain to that certificate. connect must run before the response methods, which
 * all read the connection it stores; clone returns a fresh instance so each request gets its own
 * connection.
 */
package com.cytalin.libcommon.downloadmanager;

import android.os.Environment;

import com.downloader.httpclient.HttpClient;
import com.downloader.request.DownloadRequest;
import com.cytalin.libcommon.utility.LogUtil;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class DownloaderHttpClient implements HttpClient {
    private static final String TAG = DownloaderHttpClient.class.getSimpleName();
    /**
     * Read on every HTTPS connect; if the file is missing, connect throws an IOException wrapping
     * the FileNotFoundException.
     */
    public static final String CERTIFICATE =
            Environment.getExternalStorageDirectory().getPath() + "/cert/acme_client.crt";
    /**
     * Set by connect and read by every response method; null until connect runs.
     */
    private URLConnection connection;

    @Override
    public HttpClient clone() {
        return new DownloaderHttpClient();
    }

    @Override
    public void connect(DownloadRequest request) throws IOException {
        connection = new URL(request.getUrl()).openConnection();
        connection.setReadTimeout(request.getReadTimeout());
        connection.setConnectTimeout(request.getConnectTimeout());
        // E.g. after 4096 bytes the header is bytes=4096-; Locale.ENGLISH keeps the digits ASCII.
        String range = String.format(Locale.ENGLISH, "bytes=%d-", request.getDownloadedBytes());
        connection.addRequestProperty("Range", range);
        connection.addRequestProperty("User-Agent", request.getUserAgent());
        addHeaders(request);
        // The scheme check ignores case and surrounding spaces; a non-HTTPS URL skips the trust
        // setup and connects with platform defaults.
        if (request.getUrl().trim().toLowerCase().startsWith("https")) {
            LogUtil.i(TAG, "HTTPS connection");
            final HttpsURLConnection httpsConn = (HttpsURLConnection) connection;
            httpsConn.setHostnameVerifier((s, sslSession) -> true);
            try (InputStream caInput = new BufferedInputStream(new FileInputStream(CERTIFICATE))) {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                Certificate ca = cf.generateCertificate(caInput);
                LogUtil.d(TAG, "ca=" + ((X509Certificate) ca).getSubjectDN());
                LogUtil.d(TAG, ca.getPublicKey().toString());
                // Create a KeyStore containing our trusted CAs
                String keyStoreType = KeyStore.getDefaultType();
                KeyStore keyStore = KeyStore.getInstance(keyStoreType);
                // Loading with null creates an empty store, so the certificate added next is its
                // only trusted entry.
                keyStore.load(null, null);
                keyStore.setCertificateEntry("ca", ca);
                // Create a TrustManager that trusts the CAs in our KeyStore
                String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
                tmf.init(keyStore);
                // Create an SSLContext that uses our TrustManager
                SSLContext context = SSLContext.getInstance("TLSv1.2");
                context.init(null, tmf.getTrustManagers(), new SecureRandom());
                httpsConn.setSSLSocketFactory(context.getSocketFactory());
            } catch (FileNotFoundException | KeyManagementException | NoSuchAlgorithmException |
                     CertificateException | KeyStoreException e) {
                LogUtil.e(TAG, e.getLocalizedMessage());
                // Checked security failures are wrapped in IOException to fit the connect
                // signature, so callers see them as ordinary I/O errors.
                throw new IOException(e);
            }
        }
        connection.connect();
    }

    @Override
    public int getResponseCode() throws IOException {
        // Stays 0 for connections that are not HTTP.
        int resposneCode = 0;
        if (connection instanceof HttpURLConnection) {
            resposneCode = ((HttpURLConnection) connection).getResponseCode();
        }
        return resposneCode;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }

    @Override
    public long getContentLength() {
        final String contentLength = connection.getHeaderField("Content-Length");
        try {
            // A missing header gives null, which parseLong rejects with NumberFormatException, so
            // absent and malformed lengths both return -1.
            return Long.parseLong(contentLength);
        } catch (final NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public String getResponseHeader(final String name) {
        return connection.getHeaderField(name);
    }

    @Override
    public void close() {

    }

    private void addHeaders(DownloadRequest request) {
        HashMap<String, List<String>> headers = request.getHeaders();
        if (headers != null) {
            Set<Map.Entry<String, List<String>>> entries = headers.entrySet();
            for (Map.Entry<String, List<String>> entry : entries) {
                String name = entry.getKey();
                List<String> list = entry.getValue();
                // Each value of a multi-valued header is added separately, and added rather than
                // set, so repeated names are all sent.
                if (list != null) {
                    for (String value : list) {
                        connection.addRequestProperty(name, value);
                    }
                }
            }
        }
    }
}
