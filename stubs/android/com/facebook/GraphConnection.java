package com.facebook;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the Facebook SDK stand-in: the HttpURLConnection a Graph answer is read from. It was
 * answered with 200 and a JSON body, and reports the request URL, the status, the headers and the
 * body as a real connection would.
 */
class GraphConnection extends HttpURLConnection {

    private final byte[] body;
    private final Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();

    GraphConnection(URL url, String body) {
        super(url);
        this.body = body.getBytes(StandardCharsets.UTF_8);
        responseCode = HTTP_OK;
        responseMessage = "OK";
        connected = true;
        headers.put(null, Collections.singletonList("HTTP/1.1 200 OK"));
        headers.put("Content-Type", Collections.singletonList("application/json; charset=UTF-8"));
        headers.put("Content-Length", Collections.singletonList(String.valueOf(this.body.length)));
    }

    @Override
    public void connect() {}

    @Override
    public void disconnect() {}

    @Override
    public boolean usingProxy() {
        return false;
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        return Collections.unmodifiableMap(headers);
    }

    /** Header names match in any case. */
    @Override
    public String getHeaderField(String name) {
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            if (header.getKey() != null && header.getKey().equalsIgnoreCase(name)) {
                return header.getValue().get(0);
            }
        }
        return null;
    }

    @Override
    public InputStream getInputStream() {
        return new ByteArrayInputStream(body);
    }
}
