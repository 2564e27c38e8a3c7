// Stand-in for the app's PHP server under /atc/ (its hosts can't be had here): a small working
// replacement on 127.0.0.1 that keeps its tables in memory. Each request is a form post whose
// field renJSON is a one-element JSON array; one that doesn't parse or lacks a field answers 500,
// an unknown page 404.
package com.ixnoria.xlorry.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AtcServer {
    private static final String[] VOTE = { "myvote", "myvoter" };
    private static final String[] TRUCK = { "country", "name", "email", "telephone", "numberplate",
            "drivernumber", "location", "trucktype", "transit" };
    private static final Map<String, String[]> FIELDS = new HashMap<>();
    static {
        FIELDS.put("getchats_business.php", new String[] { "messagenumber", "useremail", "mytable" });
        FIELDS.put("sendchatb.php", new String[] { "message", "tox", "fromx", "toname", "fromname", "mytable" });
        FIELDS.put("report.php", VOTE);
        FIELDS.put("myvote.php", VOTE);
        FIELDS.put("postad.php", new String[] { "content", "telephone", "email", "country" });
        FIELDS.put("subscribe.php", new String[] { "mysub", "email", "country" });
        FIELDS.put("posttruck.php", TRUCK);
        FIELDS.put("edittruck.php", concat(TRUCK, "availability"));
        FIELDS.put("getmytrucks.php", new String[] { "user" });
    }

    private final HttpServer server;
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final Gson gson = new Gson();

    private AtcServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static AtcServer start() throws IOException {
        AtcServer atc = new AtcServer();
        atc.server.start();
        return atc;
    }

    /** The base address, e.g. http://127.0.0.1:40123, as the app's "Server" setting takes it. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The rows stored in a table: a chat table by its name; report, myvote, postad, subscribe, trucks. */
    public synchronized List<Map<String, String>> rows(String table) {
        return new ArrayList<>(table(table));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String page = path.startsWith("/atc/") ? path.substring(5) : path;
        if (!FIELDS.containsKey(page)) {
            reply(exchange, 404, "not found");
            return;
        }
        Map<String, String> request;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            List<Map<String, String>> array = gson.fromJson(form(body).get("renJSON"),
                    new TypeToken<List<Map<String, String>>>() { }.getType());
            request = array.get(0);
            for (String field : FIELDS.get(page)) {
                if (request.get(field) == null) {
                    throw new IllegalArgumentException("no " + field);
                }
            }
        } catch (RuntimeException e) {
            reply(exchange, 500, "bad request: " + e.getMessage());
            return;
        }
        reply(exchange, 200, answer(page, request));
    }

    private String answer(String page, Map<String, String> request) {
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        switch (page) {
            case "getchats_business.php":
                return gson.toJson(matching(request.get("mytable"), "tox", request.get("useremail")));
            case "sendchatb.php": {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("date", date);
                for (String key : new String[] { "message", "tox", "fromx", "toname", "fromname" }) {
                    row.put(key, request.get(key));
                }
                table(request.get("mytable")).add(row);
                return "[]";
            }
            case "posttruck.php":
            case "edittruck.php": {
                List<Map<String, String>> trucks = table("trucks");
                trucks.removeIf(t -> t.get("fromemail").equals(request.get("email"))
                        && t.get("numberplate").equals(request.get("numberplate")));
                Map<String, String> truck = new LinkedHashMap<>();
                truck.put("date", date);
                truck.put("country", request.get("country"));
                truck.put("fromname", request.get("name"));
                truck.put("fromemail", request.get("email"));
                for (String key : new String[] { "telephone", "numberplate", "drivernumber", "location", "trucktype" }) {
                    truck.put(key, request.get(key));
                }
                truck.put("available", page.equals("posttruck.php") ? "available" : request.get("availability"));
                truck.put("transit", request.get("transit"));
                trucks.add(truck);
                return "[]";
            }
            case "getmytrucks.php":
                return gson.toJson(matching("trucks", "fromemail", request.get("user")));
            default: {
                // report, myvote, postad, subscribe: stored as received
                Map<String, String> row = new LinkedHashMap<>(request);
                row.put("date", date);
                table(page.substring(0, page.length() - 4)).add(row);
                return "[]";
            }
        }
    }

    private List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, t -> new ArrayList<>());
    }

    /** The rows of a table whose key holds the value, in the order they were stored. */
    private List<Map<String, String>> matching(String name, String key, String value) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : table(name)) {
            if (row.get(key).equals(value)) {
                found.add(row);
            }
        }
        return found;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String[] concat(String[] fields, String more) {
        String[] all = java.util.Arrays.copyOf(fields, fields.length + 1);
        all[fields.length] = more;
        return all;
    }
}
