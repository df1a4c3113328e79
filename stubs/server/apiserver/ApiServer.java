/*
 * Stand-in for the vendor's device API server, which commands the devices and can't be had here.
 * It is not part of the app. It listens on 127.0.0.1, takes the POSTs that the widgets' worker
 * sends (index.php/controller/on, controller/off and appJalletro/sendAirInstruction), keeps per
 * device what it was last told, and answers HTTP 200 with JSON holding "code": 200 when done, and
 * 2002 with its current token segment in "data" when the Authorization token's middle segment is
 * not that one. The worker reaches it through the JVM's http.proxyHost/http.proxyPort settings.
 *
 * Run: java stubs/server/apiserver/ApiServer.java PORT TOKEN_SEGMENT
 */

package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    private static final Pattern DEVICE_ID = Pattern.compile("\"device_id\"\\s*:\\s*(\\d+)");

    private final HttpServer server;
    private final String tokenSegment;
    /** Per device id, the last instruction: the API path and the JSON it was sent. */
    public final Map<String, String> devices = new ConcurrentHashMap<>();

    public ApiServer(int port, String tokenSegment) throws IOException {
        this.tokenSegment = tokenSegment;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/index.php/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String api = exchange.getRequestURI().getPath().substring("/index.php/".length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        String[] segments = token == null ? new String[0] : token.split(":");
        String answer;
        Matcher device = DEVICE_ID.matcher(body);
        if (!exchange.getRequestMethod().equals("POST") || !api.matches("controller/(on|off)|appJalletro/sendAirInstruction")) {
            answer = "{\"code\":404,\"msg\":\"unknown request\"}";
        } else if (segments.length < 3 || !segments[1].equals(tokenSegment)) {
            answer = "{\"code\":2002,\"data\":\"" + tokenSegment + "\"}";
        } else if (!device.find()) {
            answer = "{\"code\":400,\"msg\":\"no device_id\"}";
        } else {
            devices.put(device.group(1), api + " " + body.replaceAll("\\s+", ""));
            answer = "{\"code\":200,\"msg\":\"ok\"}";
        }
        System.out.println(exchange.getRequestMethod() + " " + api + " " + body.replaceAll("\\s+", "") + " -> " + answer);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(Integer.parseInt(args[0]), args[1]);
        System.out.println("API stand-in listening on 127.0.0.1:" + server.port());
    }
}
