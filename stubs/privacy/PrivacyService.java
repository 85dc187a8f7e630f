// Stand-in for the privacy service at BuildConfig.CSERVICE_API, on loopback; not the real service.
// It serves the SDK's three URLs and computes its answers from products.properties beside it:
// a POST records the choice of that product, user and gamer, which later GETs report.
package privacy;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class PrivacyService {
    private final Properties products = new Properties();
    private final Map<String, Boolean> choices = new ConcurrentHashMap<>();
    private final HttpServer server;

    /** Serves {@code api}, such as http://127.0.0.1:18580/popup/, until stop. */
    public PrivacyService(String api) throws IOException {
        try (FileReader reader = new FileReader("stubs/privacy/products.properties", StandardCharsets.UTF_8)) {
            products.load(reader);
        }
        URI uri = URI.create(api);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath(), this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
        String[] parts = path.split("/", -1);
        String pdtId = parts[0];
        JSONObject answer = new JSONObject();
        try {
            if (products.getProperty(pdtId + ".source") == null || parts.length < 2 || parts.length > 3) {
                answer.put("status", 404).put("message", "unknown product");
            } else {
                answer.put("status", 200).put("message", "ok");
                if (parts.length == 2) {
                    answer.put("data", new JSONObject().put("privacyName", products.getProperty(pdtId + ".privacyName"))
                            .put("title", products.getProperty(pdtId + ".title"))
                            .put("content", products.getProperty(pdtId + ".content")));
                } else if (exchange.getRequestMethod().equals("POST")) {
                    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    choices.put(path, new JSONObject(body).getBoolean("accept"));
                } else {
                    Boolean choice = choices.get(path);
                    answer.put("data", new JSONObject().put("source", products.getProperty(pdtId + ".source"))
                            .put("ignore", choice != null).put("type", Integer.parseInt(products.getProperty(pdtId + ".type")))
                            .put("status", Boolean.TRUE.equals(choice)));
                }
            }
        } catch (JSONException e) {
            answer = new JSONObject(Map.of("status", 400, "message", "bad request"));
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }
}
