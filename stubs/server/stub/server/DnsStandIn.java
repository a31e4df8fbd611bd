package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the HTTP DNS resolving server that com.qiyukf.httpdns asks (HttpDnsOptions' server),
 * which can't be had. It listens on 127.0.0.1 only and answers GET /d?dn=a,b with
 * {"dns":[{"host":"a","ips":[...],"ttl":600}]}, looking each queried name up in the hosts table it
 * holds; names the table lacks are left out of the answer. It counts the queries it answers.
 */
public final class DnsStandIn implements HttpHandler {

    private static final int TTL_SECONDS = 600;

    private final Map<String, List<String>> hosts = new ConcurrentHashMap<>();
    private final AtomicInteger queries = new AtomicInteger();
    private HttpServer server;

    /** Sets (or replaces) the addresses of a name in the hosts table. */
    public DnsStandIn host(String name, String... ips) {
        hosts.put(name, Arrays.asList(ips));
        return this;
    }

    /** Starts on a free port; returns the "127.0.0.1:port" to put in the options. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/d", this);
        server.start();
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public int queries() {
        return queries.get();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String names = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("dn=")) {
                names = URLDecoder.decode(pair.substring(3), "UTF-8");
            }
        }
        int status = 400;
        StringBuilder body = new StringBuilder();
        if (names != null) {
            queries.incrementAndGet();
            status = 200;
            body.append("{\"dns\":[");
            String separator = "";
            for (String name : names.split(",")) {
                List<String> ips = hosts.get(name.trim().toLowerCase());
                if (ips == null) {
                    continue;
                }
                body.append(separator).append("{\"host\":\"").append(name.trim()).append("\",\"ips\":[");
                for (int i = 0; i < ips.size(); i++) {
                    body.append(i == 0 ? "" : ",").append('"').append(ips.get(i)).append('"');
                }
                body.append("],\"ttl\":").append(TTL_SECONDS).append('}');
                separator = ",";
            }
            body.append("]}");
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
