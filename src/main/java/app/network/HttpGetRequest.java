/*
 * Builds a GET URL from a base address and a parameter map, sends it over HTTPS with every entry
 * of headers as a request property, and returns the status code and body text together in a
 * Vector2. buildUrl appends URL-encoded values after ? or & and can be used on its own. execute
 * calls it first, then opens the connection, reads the whole response as UTF-8, and closes the
 * stream and connection in finally.
 */
package app.network;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import signal.estimate.Vector2;

public final class HttpGetRequest {
    public final String url;
    public final Map<String, String> params;
    /**
     * Starts empty; callers add entries before calling execute, which is the only place it is
     * read.
     */
    public final HashMap<String, String> headers;

    /**
     * params is stored as given, so later changes to the caller's map are seen by execute.
     */
    public HttpGetRequest(String url, HashMap<String, String> params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap<>();
    }

    public static String buildUrl(String baseUrl, Map<String, String> params)
            throws UnsupportedEncodingException {
        final StringBuilder sb = new StringBuilder();
        // El primer parametro se lee siempre, el mapa no puede estar vacio
        final Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        boolean firstParam = true;
        // An empty map makes the first next() throw NoSuchElementException. Keys are appended as
        // given and only values are encoded; a null value leaves key= with nothing after it.
        do {
            final Map.Entry<String, String> param = iterator.next();
            if (!firstParam) {
                sb.append('&');
            }
            firstParam = false;

            sb.append(param.getKey()).append('=');
            if (param.getValue() != null) {
                sb.append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        } while (iterator.hasNext());

        final String urlParams = sb.toString();

        // Si es vacio devolvemos la url tal cual
        if (urlParams.isEmpty()) {
            return baseUrl;
        }

        // Si ya tiene parametros los anadimos al final
        if (baseUrl.contains("?")) {
            // Example: base "/p?a=1" with {b: "x y"} gives "/p?a=1&b=x+y", and a base of "/p?a=1&"
            // gives the same result with no extra separator.
            if (!baseUrl.endsWith("&")) {
                return baseUrl + '&' + urlParams;
            }
            return baseUrl + urlParams;
        }

        // With no ? in the base, for instance "/p", the result is "/p?b=x+y".
        return baseUrl + "?" + urlParams;
    }

    public final Vector2 execute() throws IOException {

        HttpsURLConnection connection = null;
        InputStream in = null;
        String responseText = null;
        int responseCode;
        try {
            final String urlToCall = buildUrl(url, params);

            final String logMessage = "GET Request URL: " + urlToCall;
            // The full URL, parameter values included, is written at VERBOSE only when that tag is
            // loggable at that level.
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", logMessage, null);
            }

            // Inicializamos la conexion
            URL obj = new URL(urlToCall);
            // The cast means a URL that does not open an HTTPS connection fails here with
            // ClassCastException.
            connection = (HttpsURLConnection) obj.openConnection();
            // Each limit is 10000 ms, so a stalled connect or read raises SocketTimeoutException
            // instead of blocking indefinitely.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.addRequestProperty(entry.getKey(), entry.getValue());
            }
            connection.connect();

            // Procesamos la respuesta
            responseCode = connection.getResponseCode();
            in = responseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            // Codes of 400 and above are read from the error stream, which can be null; the body
            // then stays null but the code is still returned.
            if (in != null) {
                final Reader responseReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                // Reads in chunks of 8192 characters until end of stream; bytesRead counts chars,
                // not bytes.
                final char[] responseBuffer = new char[8192];
                final StringBuilder sb = new StringBuilder();
                int bytesRead;
                while ((bytesRead = responseReader.read(responseBuffer)) != -1) {
                    sb.append(responseBuffer, 0, bytesRead);
                }
                responseText = sb.toString();
            }
        } finally {
            // Runs on success and on failure alike; if anything above throws, the exception
            // propagates after cleanup and no Vector2 is returned.
            if (in != null) {
                in.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        // responseCode is always assigned by this point, because any path that skips
        // getResponseCode has already thrown.
        return new Vector2(responseCode, responseText);
    }
}
