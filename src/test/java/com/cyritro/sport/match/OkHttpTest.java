/*
 * Runs the okhttp wrapper against a one-shot local socket server. answer runs on its own thread,
 * reads one raw HTTP request up to its declared body length, stores it and replies with a fixed
 * JSON body; the callback puts either the response string or the exception into a shared
 * AtomicReference that the test polls. The test checks the reply, the common headers and session
 * cookie, the request line and the form body, then posts to port 1 and checks that an exception
 * reaches onError.
 */
package com.cyritro.sport.match;

import com.cyritro.footballlibrary.network.util.SessionUtils;
import com.cyritro.sport.okhttp.callback.StringCallback;
import com.cyritro.sport.okhttp.utils.Headers;
import com.cyritro.sport.okhttp.utils.OkhttpHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The okhttp wrapper posts the form with the common headers and the session, and reports answers and errors. */
public class OkHttpTest extends MatchScreens {

    @Test
    public void formPostCarriesHeadersAndReportsAnswersAndErrors() throws Exception {
        // Stores the session cookie the wrapper should send as a Cookie header.
        SessionUtils.saveCookie(RuntimeEnvironment.getApplication(), SessionUtils.SESSION, "JSESSIONID=S1");
        AtomicReference<String> request = new AtomicReference<>();
        AtomicReference<Object> result = new AtomicReference<>();
        // Port 0 lets the system choose a free port; the server socket closes after the first
        // exchange when the block ends.
        try (ServerSocket server = new ServerSocket(0)) {
            new Thread(() -> answer(server, request)).start();
            HashMap<String, Object> form = new HashMap<>();
            form.put("matchId", "303");
            OkhttpHelper.requestOk("http://127.0.0.1:" + server.getLocalPort() + "/web/x.json", form, Headers.getHeader())
                    .build().execute(callback(result));
            waitFor("answer", () -> result.get() != null);
            assertEquals("{\"code\":100}", result.get());
            String sent = request.get();
            // Each header must appear as a whole line ending in CRLF, so a longer value with the
            // same prefix won't pass.
            for (String header : new String[]{"clientid: android", "zuqiuApp: 1", "srcApp: 1", "appversion: android1.0", "ajax: true", "Cookie: JSESSIONID=S1"}) {
                assertTrue(sent, sent.contains(header + "\r\n"));
            }
            // The form body follows the blank line at the very end, here "matchId=303" for the one
            // field.
            assertTrue(sent, sent.startsWith("POST /web/x.json ") && sent.endsWith("\r\n\r\nmatchId=303"));
        }
        // Clearing the reference makes the wait below see only the second call's outcome.
        result.set(null);
        // Nothing is served on port 1 here, so the call is expected to fail and report through
        // onError.
        OkhttpHelper.requestOk("http://127.0.0.1:1/web/x.json", new HashMap<String, Object>(), Headers.getHeader())
                .build().execute(callback(result));
        waitFor("error", () -> result.get() != null);
        assertTrue(result.get() instanceof Exception);
    }

    /**
     * Both outcomes land in one reference, a String for an answer and an Exception for an error,
     * so the test tells them apart by type.
     */
    private static StringCallback callback(final AtomicReference<Object> result) {
        return new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                result.set(e);
            }

            @Override
            public void onResponse(String response) {
                result.set(response);
            }
        };
    }

    private static void answer(ServerSocket server, AtomicReference<String> request) {
        try (Socket s = server.accept()) {
            InputStream in = s.getInputStream();
            StringBuilder text = new StringBuilder();
            int length = -1;
            // Reads one character at a time until the headers end and then length more; length
            // stays -1 until the blank line appears. With the blank line at index 200 and
            // Content-Length 11, reading stops at 200 + 4 + 11 = 215 characters.
            while (length < 0 || text.length() < text.indexOf("\r\n\r\n") + 4 + length) {
                text.append((char) in.read());
                int end = text.indexOf("\r\n\r\n");
                if (length < 0 && end > 0) {
                    java.util.regex.Matcher m = java.util.regex.Pattern.compile("Content-Length: (\\d+)").matcher(text);
                    // A request without Content-Length is taken to have an empty body.
                    length = m.find() ? Integer.parseInt(m.group(1)) : 0;
                }
            }
            request.set(text.toString());
            OutputStream out = s.getOutputStream();
            // Content-Length 12 equals the byte count of the JSON body, and Connection: close
            // tells the client no further response follows.
            out.write("HTTP/1.1 200 OK\r\nContent-Length: 12\r\nConnection: close\r\n\r\n{\"code\":100}".getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (Exception e) {
            // Any failure is stored in place of the request, so the test's assertions print it.
            request.set(e.toString());
        }
    }
}
