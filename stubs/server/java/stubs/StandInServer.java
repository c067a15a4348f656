// Stand-in for the content server and the wall search server, written for this app: serves the
// files of one folder at http://localhost:<stub.server.port>/files/<name>, and answers the wall
// search (POST /rest/mobileapp/getAdvWallSearch) from the names in stubs/server/wall_names.csv.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer {

    public static final int PORT = Integer.getInteger("stub.server.port", 8089);

    private static final File FILES = new File(System.getProperty("stub.server.files", "stubs/server/files"));

    private static final File WALL_NAMES = new File(FILES.getParentFile(), "wall_names.csv");

    /**
     * Search form field, the column it is matched on and how: "=" the whole value, "^" its start,
     * "0"/"1"/"2" the year/month/day of a date, "?" whether the column is filled ("true"/"false").
     * Text is matched ignoring case.
     */
    private static final String[][] WALL_FILTERS = {
            {"lastname", "LASTNAME", "^"}, {"firstname", "FIRSTNAME", "^"}, {"city", "HOME_RECRD", "^"},
            {"county", "COUNTY", "^"}, {"state", "HOME_ST_RC", "="}, {"service", "SERVICE", "="},
            {"rank_code", "RANK_CODE", "="}, {"province", "PROVINCE", "="}, {"mia_ind", "MIA_IND", "="},
            {"photo_ind", "FILENAME", "?"}, {"birth_year", "BIRTH_DATE", "0"}, {"birth_month", "BIRTH_DATE", "1"},
            {"birth_day", "BIRTH_DATE", "2"}, {"casul_year", "CASUL_DATE", "0"},
            {"casul_month", "CASUL_DATE", "1"}, {"casul_day", "CASUL_DATE", "2"}};

    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stand-in server on http://localhost:" + PORT + "/ serving " + FILES.getAbsolutePath());
    }

    /**
     * Starts the server once; a server already listening on the port (another test run in this
     * JVM, or the README's start command) is used as it is.
     */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        server.createContext("/files/", StandInServer::serveFile);
        server.createContext("/rest/mobileapp/getAdvWallSearch", StandInServer::searchWall);
        server.start();
    }

    private static void serveFile(HttpExchange exchange) throws IOException {
        File file = new File(FILES, exchange.getRequestURI().getPath().substring("/files/".length()));
        if (!file.isFile() || !file.getCanonicalPath().startsWith(FILES.getCanonicalPath())) {
            reply(exchange, 404, "text/plain", "not found".getBytes());
            return;
        }
        String type = file.getName().endsWith(".png") ? "image/png" : "video/mp4";
        reply(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    /**
     * Keeps the rows that match every filled form field and answers page page_num of
     * rows_displayed rows as {"COLUMNS":[...],"DATA":[[...]]}, the columns being the file's header.
     */
    private static void searchWall(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2) {
                form.put(URLDecoder.decode(field[0], UTF_8), URLDecoder.decode(field[1], UTF_8).trim());
            }
        }
        List<String> lines = Files.readAllLines(WALL_NAMES.toPath(), UTF_8);
        List<String> columns = Arrays.asList(lines.get(0).split(","));
        List<String> matches = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            String[] row = line.split(",", -1);
            if (matches(form, columns, row)) {
                matches.add(json(row));
            }
        }
        int rows = Integer.parseInt(form.get("rows_displayed"));
        int from = Math.min((Integer.parseInt(form.get("page_num")) - 1) * rows, matches.size());
        String page = String.join(",", matches.subList(from, Math.min(from + rows, matches.size())));
        String body = "{\"COLUMNS\":" + json(columns.toArray(new String[0])) + ",\"DATA\":[" + page + "]}";
        reply(exchange, 200, "application/json", body.getBytes(UTF_8));
    }

    private static boolean matches(Map<String, String> form, List<String> columns, String[] row) {
        for (String[] filter : WALL_FILTERS) {
            String sent = form.get(filter[0]);
            if (sent == null || sent.isEmpty()) {
                continue;
            }
            String value = row[columns.indexOf(filter[1])].toUpperCase();
            sent = sent.toUpperCase();
            boolean match;
            if (filter[2].equals("=")) {
                match = value.equals(sent);
            } else if (filter[2].equals("^")) {
                match = value.startsWith(sent);
            } else if (filter[2].equals("?")) {
                match = !value.isEmpty() == Boolean.parseBoolean(sent);
            } else {
                String[] date = value.split("[- ]");
                match = Integer.parseInt(date[Integer.parseInt(filter[2])]) == Integer.parseInt(sent);
            }
            if (!match) {
                return false;
            }
        }
        return true;
    }

    private static String json(String[] values) {
        StringBuilder array = new StringBuilder("[");
        for (String value : values) {
            array.append(array.length() > 1 ? "," : "").append('"').append(value.replace("\"", "\\\"")).append('"');
        }
        return array.append(']').toString();
    }

    static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
