// Stand-in for the app's back end, which can't be had: http://api.example:9092/apolloplatform (the platform
// and the IM library's /msg endpoints) and http://pay.api.example:9093/apollopaycenter (orders). A plain JDK
// HTTP server with in-memory state that does the real work from the requests; stubs/hosts points those names
// at this machine (-Djdk.net.hosts.file); http://media.example (media files) reaches it through a proxy setting.
// Each area's endpoints are in the *Api classes beside this one.
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {

    public static final int API_PORT = 9092;
    public static final int PAY_PORT = 9093;
    static final String API = "/apolloplatform";
    static final String PAY = "/apollopaycenter";

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    private static StandInServer running;

    public final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Gson gson = new Gson();

    /** Starts the server once per JVM and hands it back; later calls return the running one. */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            StandInServer server = new StandInServer();
            AccountApi.register(server);
            PayApi.register(server);
            CallApi.register(server);
            SocialApi.register(server);
            ImApi.register(server);
            SettingApi.register(server);
            ChatApi.register(server);
            server.listen("api.example", API_PORT);
            server.listen("pay.api.example", PAY_PORT);
            proxyMedia();
            running = server;
        }
        return running;
    }

    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /**
     * The media host, http://media.example/… (port 80), can't be listened on here: the JVM's proxy setting sends its
     * requests to the API listener (the hosts setting gives both names one address), which answers their paths.
     */
    private static void proxyMedia() {
        ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return "media.example".equals(uri.getHost())
                        ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("media.example", API_PORT)))
                        : system.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                system.connectFailed(uri, address, e);
            }
        });
    }

    /** Listens where the hosts setting points the app's name for that server. */
    private void listen(String host, int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(null);
        http.start();
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            Request request = new Request(store, exchange, readAll(exchange.getRequestBody()));
            String path = exchange.getRequestURI().getPath();
            Handler handler = path.startsWith(API + "/files/")
                    ? files -> store.files.get(path.substring(path.lastIndexOf('/') + 1))
                    : routes.get(path);
            Object result;
            synchronized (store) {
                result = handler == null ? null : handler.handle(request);
            }
            if (handler == null) {
                status = 404;
                body = "{\"isSucceed\":\"0\",\"msg\":\"no such endpoint\"}".getBytes(StandardCharsets.UTF_8);
            } else if (result == null) {
                status = 404;
                body = new byte[0];
            } else if (result instanceof byte[]) {
                type = "application/octet-stream";
                body = (byte[]) result;
            } else if (result instanceof String) {
                body = ((String) result).getBytes(StandardCharsets.UTF_8);
            } else {
                body = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            body = ("{\"isSucceed\":\"0\",\"msg\":" + gson.toJson(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
