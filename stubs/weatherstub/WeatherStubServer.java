// Stand-in for the weather service the thermometer screen asks (not a real weather service):
// a small JDK-only HTTP server. GET /weather?lat=..&lon=.. answers with the values of the nearest
// place in a data file (places.csv) in the JSON shape thermometer/Weather parses; a missing or bad
// coordinate gets 400. Run: java stubs/weatherstub/WeatherStubServer.java [port] [data file]
package weatherstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class WeatherStubServer {
    private final HttpServer server;
    private final List<String[]> places = new ArrayList<>();

    /** Port 0 takes a free port; see port(). Listens on the loopback address only. */
    public WeatherStubServer(int port, Path dataFile) throws IOException {
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8))
            if (!line.trim().isEmpty() && !line.startsWith("#"))
                places.add(line.split(","));
        if (places.isEmpty())
            throw new IllegalArgumentException("no places in " + dataFile);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/weather", this::answer);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        double lat = coordinate(query.get("lat"), 90), lon = coordinate(query.get("lon"), 180);
        int status = 200;
        String body;
        if (Double.isNaN(lat) || Double.isNaN(lon)) {
            status = 400;
            body = "{\"cod\":400,\"message\":\"lat and lon must be decimal degrees\"}";
        } else {
            String[] p = nearest(lat, lon);
            body = String.format(Locale.ROOT, "{\"name\":\"%s\",\"coord\":{\"lat\":%s,\"lon\":%s},"
                            + "\"weather\":[{\"icon\":\"%s\"}],\"main\":{\"temp\":%s,\"feels_like\":%s,\"humidity\":%s},"
                            + "\"wind\":{\"speed\":%s}}",
                    p[0], p[1], p[2], p[7], p[3], p[4], p[5], p[6]);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** NaN for a missing, unparsable or out-of-range coordinate. */
    private static double coordinate(String text, double limit) {
        try {
            double value = Double.parseDouble(text);
            return Math.abs(value) <= limit ? value : Double.NaN;
        } catch (NullPointerException | NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** Smallest haversine term, i.e. the shortest great-circle distance. */
    private String[] nearest(double lat, double lon) {
        String[] best = null;
        double bestH = Double.MAX_VALUE;
        for (String[] p : places) {
            double pLat = Math.toRadians(Double.parseDouble(p[1]));
            double dLat = pLat - Math.toRadians(lat), dLon = Math.toRadians(Double.parseDouble(p[2]) - lon);
            double h = Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(Math.toRadians(lat)) * Math.cos(pLat) * Math.pow(Math.sin(dLon / 2), 2);
            if (h < bestH) {
                bestH = h;
                best = p;
            }
        }
        return best;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/weatherstub/places.csv");
        WeatherStubServer stub = new WeatherStubServer(port, data);
        stub.start();
        System.out.println("weather stand-in on http://127.0.0.1:" + stub.port() + "/weather?lat=..&lon=..");
    }
}
