/*
 * Replacement for the servers that the app talks to, which are not here: the ad SDK's config
 * server and the app's report server. Plain JDK, one program, on 127.0.0.1 (stubs/hosts maps
 * their .example names to 127.0.0.1).
 *   HTTP  :80   POST /adconfig   form kid, sha1: that kid's config from the data file (404 for an
 *                                unknown kid)
 *   HTTPS :443  POST /reportlog  form devid, functionname, channel, version, brand: recorded
 *               GET  /reportlog  the recorded reports, one a line
 * Run: java stubs/server/StubServer.java stubs/server/kid-configs.properties <keystore.p12> <password>
 * (stubs/with-server makes a self-signed key for report.example with keytool).
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Loads the kid configs and the PKCS12 key store, using one password both to open the store and to
 * unlock its keys, then starts the two listeners; main returns while they keep serving. Both
 * handlers decode request bodies with readForm. The report handler adds each POSTed form, as map
 * text, to the shared list under its lock, and any method other than POST gets that list back
 * joined by newlines.
 */
public class StubServer {
    private static final List<String> reports = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        Properties configs = new Properties();
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(args[0]), StandardCharsets.UTF_8)) {
            configs.load(in);
        }
        char[] password = args[2].toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[1])) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer reportServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        reportServer.setHttpsConfigurator(new HttpsConfigurator(tls));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/adconfig", exchange -> {
            Map<String, String> form = readForm(exchange);
            String config = configs.getProperty(String.valueOf(form.get("kid")));
            System.out.println("adconfig kid=" + form.get("kid") + " sha1=" + form.get("sha1") + (config == null ? " unknown" : ""));
            if (config == null) {
                answer(exchange, 404, "unknown kid");
            } else {
                answer(exchange, 200, config);
            }
        });
        reportServer.createContext("/reportlog", exchange -> {
            if ("POST".equals(exchange.getRequestMethod())) {
                String report = readForm(exchange).toString();
                System.out.println("reportlog " + report);
                synchronized (reports) {
                    reports.add(report);
                }
                answer(exchange, 200, "ok");
            } else {
                synchronized (reports) {
                    answer(exchange, 200, String.join("\n", reports));
                }
            }
        });
        reportServer.start();
        server.start();
        System.out.println("StubServer on 127.0.0.1:80 (HTTP) and :443 (HTTPS) with " + configs.size() + " kid configs");
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            } else if (!pair.isEmpty()) {
                form.put(URLDecoder.decode(pair, StandardCharsets.UTF_8), "");
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
