// Stand-in for the outside reference service (refapi and GPX downloads) and the elevation services:
// a small HTTP server that answers only from the data files of its folder and its input.
// Start: java standin.RefServer <port> <data folder>
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class RefServer {
    private static final ObjectMapper JSON = new ObjectMapper();
    private final Path data;

    private RefServer(Path data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        HttpServer s = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("Stand-in server on http://127.0.0.1:" + s.getAddress().getPort());
    }

    /** Starts the server on the loopback port (0 picks a free one). */
    public static HttpServer start(int port, Path data) throws IOException {
        RefServer r = new RefServer(data);
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.createContext("/", ex -> {
            try {
                r.handle(ex);
            } catch (Exception e) {
                send(ex, 500, "text/plain", String.valueOf(e));
            }
        });
        s.start();
        return s;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        if (path.equals("/refapi/Get_Sumits.php")) {
            String p = q.getOrDefault("Ref", "").toUpperCase();
            int limit = Integer.parseInt(q.getOrDefault("Limit", "0"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (String[] s : rows("summits.csv")) {
                if (s[0].toUpperCase().startsWith(p) && (limit == 0 || out.size() < limit)) out.add(summit(s, "wff"));
            }
            json(ex, out);
        } else if (path.equals("/refapi/Get_Sumits_List.php")) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (String ref : q.getOrDefault("Ref", "").split(",")) {
                for (String[] s : rows("summits.csv")) if (s[0].equalsIgnoreCase(ref.trim())) out.add(summit(s, "wwff"));
            }
            json(ex, out);
        } else if (path.equals("/refapi/Get_COTA_LH.php")) {
            boolean cota = "tv_cota".equals(q.get("Tabelle"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (String[] s : rows(cota ? "cota.csv" : "lh.csv")) {
                if (!s[0].equalsIgnoreCase(q.getOrDefault("dxcc", ""))) continue;
                out.add(cota ? obj("ref", s[1], "name", s[2], "latitude", s[3], "longitude", s[4], "locator", s[5], "cota1", s[6], "cota2", s[7])
                        : obj("name", s[1], "latitude", s[2], "longitude", s[3], "locator", s[4], "wlota", s[5], "arlhs", s[6], "illw", s[7]));
            }
            json(ex, out);
        } else if (path.equals("/refapi/Get_COTA_LH_AR.php")) {
            String t = q.getOrDefault("Tabelle", "");
            LinkedHashSet<String> areas = new LinkedHashSet<>();
            String file = t.equals("tv_cota") ? "cota.csv" : t.equals("lh") ? "lh.csv" : t.equals("mills") ? "mills.csv" : null;
            if (file != null) for (String[] s : rows(file)) areas.add(file.equals("mills.csv") ? s[0] + " - " + s[1] : s[0]);
            send(ex, 200, "text/html; charset=utf-8", String.join("<br>", areas));
        } else if (path.equals("/refapi/Get_MILLS.php")) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (String[] s : rows("mills.csv")) {
                if (s[0].equalsIgnoreCase(q.getOrDefault("dxcc", "")) && (!q.containsKey("regio") || s[1].equalsIgnoreCase(q.get("regio")))) {
                    out.add(obj("ref", s[2], "name", s[3], "latitude", s[4], "longitude", s[5], "locator", s[6], "wff", s[7], "iota", s[8]));
                }
            }
            json(ex, out);
        } else if (path.startsWith("/gpx/") && path.endsWith(".gpx")) {
            String prefix = path.substring(5, path.length() - 4).replace('_', '/').toUpperCase();
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<gpx version=\"1.1\">\n");
            int n = 0;
            for (String[] s : rows("summits.csv")) {
                if (!s[0].toUpperCase().startsWith(prefix + "-")) continue;
                sb.append("<wpt lat=\"").append(s[2]).append("\" lon=\"").append(s[3]).append("\"><name>").append(s[0])
                        .append("</name><cmt>").append(s[1]).append(' ').append(s[5]).append("</cmt><ele>").append(s[4]).append("</ele></wpt>\n");
                n++;
            }
            if (n == 0) send(ex, 404, "text/plain", "no summits with prefix " + prefix);
            else send(ex, 200, "application/gpx+xml", sb.append("</gpx>\n").toString());
        } else if (path.startsWith("/api/Elevation/line/")) {
            String[] ends = path.substring("/api/Elevation/line/".length()).split("/");
            String[] a = ends[0].split(","), b = ends[1].split(",");
            double lat0 = Double.parseDouble(a[0]), lon0 = Double.parseDouble(a[1]);
            double lat1 = Double.parseDouble(b[0]), lon1 = Double.parseDouble(b[1]);
            List<Map<String, Object>> points = new ArrayList<>();
            int steps = 50;
            for (int i = 0; i <= steps; i++) {
                double lat = lat0 + (lat1 - lat0) * i / steps, lon = lon0 + (lon1 - lon0) * i / steps;
                points.add(obj("latitude", lat, "longitude", lon, "elevation", height(lat, lon)));
            }
            json(ex, obj("geoPoints", points));
        } else if (path.equals("/api/v1/lookup") && ex.getRequestMethod().equals("POST")) {
            Map<?, ?> body = JSON.readValue(ex.getRequestBody(), Map.class);
            List<Map<String, Object>> results = new ArrayList<>();
            for (Object o : (List<?>) body.get("locations")) {
                Map<?, ?> l = (Map<?, ?>) o;
                double lat = ((Number) l.get("latitude")).doubleValue(), lon = ((Number) l.get("longitude")).doubleValue();
                // Heights come only from the elevation.txt grid here, clamped at its edges, while
                // a public elevation service looks them up in terrain data for any position on
                // Earth.
                results.add(obj("latitude", lat, "longitude", lon, "elevation", height(lat, lon)));
            }
            json(ex, obj("results", results));
        } else {
            send(ex, 404, "text/plain", "not found");
        }
    }

    private static Map<String, Object> summit(String[] s, String wffKey) {
        return obj("ref", s[0], "name", s[1], "latitude", s[2], "longitude", s[3], "height", s[4], "locator", s[5],
                wffKey, s[6], "iota", s[7], "wca", s[8], "wlota", s[9], "cota", s[10], "gca", s[11], "gna", s[12]);
    }

    /** Height at a position, interpolated between the four grid points around it. */
    private double height(double lat, double lon) throws IOException {
        List<String> lines = new ArrayList<>();
        for (String l : Files.readAllLines(data.resolve("elevation.txt"))) if (!l.startsWith("#")) lines.add(l);
        String[] head = lines.get(0).trim().split("\\s+");
        double lat0 = Double.parseDouble(head[0]), lon0 = Double.parseDouble(head[1]), step = Double.parseDouble(head[2]);
        double[][] g = new double[lines.size() - 1][];
        for (int i = 1; i < lines.size(); i++) {
            String[] v = lines.get(i).trim().split("\\s+");
            g[i - 1] = new double[v.length];
            for (int j = 0; j < v.length; j++) g[i - 1][j] = Double.parseDouble(v[j]);
        }
        double y = Math.max(0, Math.min(g.length - 1.001, (lat - lat0) / step));
        double x = Math.max(0, Math.min(g[0].length - 1.001, (lon - lon0) / step));
        int i = (int) y, j = (int) x;
        double fy = y - i, fx = x - j;
        double h = g[i][j] * (1 - fx) * (1 - fy) + g[i][j + 1] * fx * (1 - fy) + g[i + 1][j] * (1 - fx) * fy + g[i + 1][j + 1] * fx * fy;
        return Math.round(h);
    }

    private List<String[]> rows(String file) throws IOException {
        List<String[]> out = new ArrayList<>();
        for (String l : Files.readAllLines(data.resolve(file), StandardCharsets.UTF_8)) {
            if (!l.isBlank() && !l.startsWith("#")) out.add(l.split(";", -1));
        }
        return out;
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String p : raw.split("&")) {
            int eq = p.indexOf('=');
            if (eq > 0) q.put(p.substring(0, eq), URLDecoder.decode(p.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void json(HttpExchange ex, Object o) throws IOException {
        send(ex, 200, "application/json", JSON.writeValueAsString(o));
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }
}
