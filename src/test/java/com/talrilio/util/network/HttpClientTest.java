/*
 * Runs HttpClient against a JDK HttpServer started fresh for each test on the loopback address.
 * /list/ok answers with UTF-8 JSON whose title holds non-ASCII characters, /list/none answers 204
 * with no body, and any other path under /list answers 404 with plain text. The tests check that a
 * good body reaches asJSONObject decoded as UTF-8 and that reading a missing body throws
 * NetworkException. A 404 or a refused connection must throw it too.
 */
package com.talrilio.util.network;

import static java.net.HttpURLConnection.HTTP_NOT_FOUND;
import static java.net.HttpURLConnection.HTTP_NO_CONTENT;
import static java.net.HttpURLConnection.HTTP_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, read back below for base; backlog 0 means the
        // system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A context matches every path that starts with /list, so this one handler serves all
        // three cases.
        server.createContext("/list", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                int status = path.equals("/list/ok") ? HTTP_OK : path.equals("/list/none") ? HTTP_NO_CONTENT : HTTP_NOT_FOUND;
                if (status == HTTP_NO_CONTENT) {
                    // A length of -1 tells HttpServer there is no body at all.
                    exchange.sendResponseHeaders(status, -1);
                    exchange.close();
                    return;
                }
                byte[] body = (status == HTTP_OK ? "{\"title\":\"Gr\u00fc\u00dfe\"}" : "not here").getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(status, body.length);
                OutputStream os = exchange.getResponseBody();
                os.write(body);
                os.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void okBodyIsReadThroughResponse() throws Exception {
        Response response = new HttpClient().get(base + "/list/ok");
        assertEquals(HTTP_OK, response.getHttpResponse().getStatusLine().getStatusCode());
        assertEquals("Gr\u00fc\u00dfe", response.asJSONObject().getString("title"));

        // a reply without a body can't be read as text
        Response none = new HttpClient().get(base + "/list/none");
        try {
            none.asString();
            fail("no body must throw");
        } catch (NetworkException expected) {
        }
    }

    @Test
    public void non2xxStatusAndRefusedConnectionThrow() throws Exception {
        try {
            new HttpClient().get(base + "/list/missing");
            fail("404 must throw");
        } catch (NetworkException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("404"));
        }

        // Binding and then closing a socket yields a port that nothing listens on, so the connect
        // is refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int port = closed.getLocalPort();
        closed.close();
        try {
            new HttpClient().get("http://127.0.0.1:" + port + "/list/ok");
            fail("refused connection must throw");
        } catch (NetworkException e) {
            // The refused connect reaches the caller as the cause of a NetworkException.
            assertTrue(e.getCause() instanceof IOException);
        }
    }
}
