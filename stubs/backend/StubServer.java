package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend server (not to be had here): an HTTP server on this machine
 * answering the app's form posts as {"code","msg","data"} from backend-data.json.
 */
public class StubServer {
    /** One address's work: the form's fields in, the answer's data out; an exception answers code "1" with its message. */
    interface Route {
        Object answer(Map<String, String> form) throws Exception;
    }

    private static final Gson GSON = new Gson();
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static HttpServer server;
    private static JsonObject data;

    /**
     * Starts the server at baseUrl's port unless it runs already, and (re)loads the data file.
     */
    public static synchronized void start(String baseUrl) throws Exception {
        try (InputStreamReader reader = new InputStreamReader(StubServer.class.getResourceAsStream("backend-data.json"), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(reader, JsonObject.class);
        }
        if (server != null) {
            return;
        }
        RechargeApi.register();
        GoodsApi.register();
        CartApi.register();
        String prefix = URI.create(baseUrl).getPath();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(baseUrl).getPort()), 0);
        server.createContext(prefix, exchange -> {
            JsonObject answer = new JsonObject();
            Route route = ROUTES.get(exchange.getRequestURI().getPath().substring(prefix.length()));
            try {
                answer.add("data", GSON.toJsonTree(route.answer(form(exchange.getRequestBody()))));
                answer.addProperty("code", "0");
            } catch (Exception e) {
                answer.addProperty("code", "1");
                answer.addProperty("msg", e.getMessage());
            }
            byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public static JsonObject data() {
        return data;
    }

    static void route(String path, Route route) {
        ROUTES.put(path, route);
    }

    static JsonObject find(String listName, String field, String value) {
        JsonArray list = data.getAsJsonArray(listName);
        if (list != null) {
            for (JsonElement element : list) {
                if (element.getAsJsonObject().get(field).getAsString().equals(value)) {
                    return element.getAsJsonObject();
                }
            }
        }
        throw new IllegalStateException(listName + " has no " + field + " " + value);
    }

    /** The form's page (pageIndex, pageSize) of items, with their total. */
    static JsonObject page(List<? extends JsonElement> items, Map<String, String> form) {
        int size = Integer.parseInt(form.get("pageSize"));
        int from = Math.min(items.size(), (Integer.parseInt(form.get("pageIndex")) - 1) * size);
        JsonArray list = new JsonArray();
        items.subList(from, Math.min(items.size(), from + size)).forEach(list::add);
        JsonObject page = new JsonObject();
        page.addProperty("total", items.size());
        page.add("list", list);
        return page;
    }

    static String sign(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static Map<String, String> form(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
