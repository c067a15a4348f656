// Stand-in for the content server, written for this app: serves the files of one folder over HTTP
// on this machine, at http://localhost:<stub.server.port>/files/<name>.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class StandInServer {

    public static final int PORT = Integer.getInteger("stub.server.port", 8089);

    private static final File FILES = new File(System.getProperty("stub.server.files", "stubs/server/files"));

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

    static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
