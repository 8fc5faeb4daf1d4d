// Stand-in for the game's pay server: a GET with a purchaseToken answers {"info": purchaseToken}, one without it 400.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records each raw query string, or "null" when there is none, before answering. Port 0 binds a
 * free port, which port() reports, and the server keeps running until stop is called.
 */
public class PayServer {
    private final HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    public PayServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The queries received, in order. */
    public List<String> requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(String.valueOf(query));
        System.out.println("PayServer GET " + exchange.getRequestURI());
        String purchaseToken = null;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("purchaseToken=")) {
                purchaseToken = URLDecoder.decode(pair.substring("purchaseToken=".length()), "UTF-8");
            }
        }
        byte[] body = (purchaseToken == null ? "no purchaseToken"
                : "{\"info\":\"" + purchaseToken.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(purchaseToken == null ? 400 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        PayServer server = new PayServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("PayServer on http://127.0.0.1:" + server.port() + "/pay?");
    }
}
