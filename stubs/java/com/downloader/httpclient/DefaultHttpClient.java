// Stand-in for PRDownloader (not served by any registry here): the default connection, an OkHttp 3 GET that asks for the bytes after those already downloaded. When the Java system property vista.server is set (e.g. http://127.0.0.1:18001) it replaces the scheme, host and port of the URL.
package com.downloader.httpclient;

import com.downloader.request.DownloadRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DefaultHttpClient implements HttpClient {

    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();

    private Response response;

    @Override
    public HttpClient clone() {
        return new DefaultHttpClient();
    }

    /**
     * The library's DefaultHttpClient opens an HttpURLConnection and follows redirects itself;
     * here OkHttp makes the call and follows redirects by its own defaults.
     */
    @Override
    public void connect(DownloadRequest request) throws IOException {
        HttpUrl url = HttpUrl.get(request.getUrl().trim());
        String server = System.getProperty("vista.server");
        if (server != null && !server.isEmpty()) {
            HttpUrl base = HttpUrl.get(server);
            url = url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        }
        Request.Builder builder = new Request.Builder().url(url)
                .header("Range", "bytes=" + request.getDownloadedBytes() + "-")
                .header("User-Agent", request.getUserAgent());
        if (request.getHeaders() != null) {
            for (Map.Entry<String, List<String>> entry : request.getHeaders().entrySet()) {
                for (String value : entry.getValue()) {
                    builder.addHeader(entry.getKey(), value);
                }
            }
        }
        OkHttpClient client = BASE_CLIENT.newBuilder()
                .connectTimeout(request.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(request.getReadTimeout(), TimeUnit.MILLISECONDS)
                .build();
        response = client.newCall(builder.build()).execute();
    }

    @Override
    public int getResponseCode() {
        return response.code();
    }

    @Override
    public InputStream getInputStream() {
        return response.body().byteStream();
    }

    @Override
    public long getContentLength() {
        return response.body().contentLength();
    }

    @Override
    public String getResponseHeader(String name) {
        return response.header(name);
    }

    @Override
    public void close() {
        if (response != null) {
            response.close();
        }
    }
}
