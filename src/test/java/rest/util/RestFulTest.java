/*
 * Tests RestFul's four calls against one in-process JDK HTTP server on a free loopback port. A
 * single handler records each request's method, Content-Type and raw body in static fields, then
 * answers with the multi-line RESPONSE and the current status. Each test calls RestFul and then
 * checks those fields. All tests share the server and the fields, so any test that changes status
 * must restore it.
 */
package rest.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Calls RestFul as a library user does, against the JDK's own HTTP server on 127.0.0.1.
 *
 */
class RestFulTest {

    /** Request body, with one non-ASCII character */
    private static final String JSON = "{\"id\": 7, \"title\": \"café\"}";

    /** What the server answers: a multi-line body */
    private static final String RESPONSE = "{\n  \"id\": 7,\n  \"title\": \"café\"\n}\n";

    /** The same body with each line trimmed and the lines joined */
    private static final String JOINED = "{\"id\": 7,\"title\": \"café\"}";

    private static HttpServer server;
    private static String url;
    /**
     * These fields are volatile because the handler writes them on a server thread while the test
     * thread reads them.
     */
    private static volatile int status = 200;
    private static volatile String method;
    private static volatile String contentType;
    private static volatile byte[] received;

    @BeforeAll
    static void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            received = exchange.getRequestBody().readAllBytes();
            byte[] body = RESPONSE.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/posts";
    }

    @AfterAll
    static void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    void getReturnsTheBody() {
        // The expected result is RESPONSE with each line trimmed and the lines joined, not the raw
        // multi-line body.
        assertEquals(JOINED, RestFul.get(url));
        assertEquals("GET", method);
    }

    @Test
    void postSendsTheJson() {
        assertSent("POST", RestFul.post(url, JSON));
    }

    @Test
    void putSendsTheJson() {
        assertSent("PUT", RestFul.put(url + "/7", JSON));
    }

    @Test
    void deleteSendsTheJson() {
        assertSent("DELETE", RestFul.delete(url + "/7", JSON));
    }

    @Test
    void errorsReturnNull() {
        status = 404;
        try {
            assertNull(RestFul.get(url));
        } finally {
            // The status is reset in finally so that later tests, in any order, get 200 even if
            // the assertion fails.
            status = 200;
        }
        // A malformed URL is expected to give null, just as an error status does.
        assertNull(RestFul.get("not a url"));
    }

    /**
     * Checks what the server received for a call with a body, and what the call returned
     */
    private static void assertSent(String expectedMethod, String result) {
        assertEquals(JOINED, result);
        assertEquals(expectedMethod, method);
        assertEquals("application/json;charset=UTF-8", contentType);
        assertArrayEquals(JSON.getBytes(StandardCharsets.UTF_8), received);
    }

}
