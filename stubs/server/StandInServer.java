/*
 * Stand-in for the app's remote services, on the JDK's HTTP server at 127.0.0.1:
 *  - the national address service (api-adresse.data.gouv.fr): GET /search/?q=..[&limit&type&postcode&citycode],
 *    GET /reverse/?lat=..&lon=.. (nearest street/housenumber entry within 500 m, else no features);
 *  - the cadastre service (cadastre.data.gouv.fr): GET /bundler/cadastre-etalab/communes/{insee}/geojson/parcelles
 *    (unknown town: 404);
 *  - the app maker's own price service: GET /prices/{cityKey} (priced parcel keys), GET /prices/{cityKey}/{section}{numero}
 *    (the parcel's sales; [] when none; unknown cityKey: 404). Keys as SearchActivity.buildPriceUrl/buildParcelId build them;
 *  - the click counter: GET/PUT /clicks/{deviceId}.json, kept in memory; like a realtime-database store, GET answers `null`
 *    when nothing is stored and an object keyed "0","1",.. as a JSON array.
 * start()/start(port) sets the system property parcelle.services.url to the base URL; stop() clears it.
 *
 * Data (server/data/*.json). Parcel id = insee + "000" + section (2, 0-padded) + numero (4, 0-padded), e.g. 33394000AB0044;
 * price key = cityKey + section + numero, e.g. 33394AB44. Parcels are squares of the given area (m²) centred on the point; ring starts at the SW corner.
 *  Each town below has a municipality entry (at the point given) in the address service.
 *  Saint-Émilion 33394, 33330, key 33394 (-0.1556, 44.8937): section/numero/m²: AB12 120, AB44 450 (priced, 2 sales),
 *    AB57 900, AB103 2500 (arpente, priced, 1 sale), A8 8000, AC210 15000. Address "2 Place du Créneau" (-0.1553, 44.8942),
 *    street "Rue Guadet" (-0.1561, 44.8951).
 *  Arcachon 33009, 33120, key 339 (-1.1679, 44.6586): grid of 121 parcels AC1..AC121 (11x11, 60 m apart, SW centre (-1.1700, 44.6580),
 *    areas 300/800/1500/2500 cycling by numero), priced AC1 (1 sale), AC60 (1 sale). Address "1 Boulevard de la Plage"
 *    (-1.1660, 44.6610).
 *  Villeurbanne 69266, 69100, key 69266 (4.8798, 45.7719): BK15 350 (priced, 1 sale), BK16 600, BK17 1200 near (4.8955, 45.7780), more than
 *    500 m from any address (reverse lookup finds nothing). Street "Avenue Henri Barbusse" (4.8800, 45.7665).
 *  Rochefourchat 26274, 26340 (5.2440, 44.5990): no parcels (prices: []). Address service only: Paris 75056/75001 (+ street
 *    "Rue de Rivoli", city Paris), Lyon 69123/69001, Marseille 13055/13001, Cormeilles-en-Parisis 95176/95240.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public final class StandInServer {
    public static final String PROPERTY = "parcelle.services.url";
    private static final double METERS_PER_DEGREE = 111320.0;
    private static final double REVERSE_RADIUS_METERS = 500.0;

    private final HttpServer http;
    private final JsonArray addresses = load("addresses.json").getAsJsonArray();
    private final JsonObject cadastre = load("cadastre.json").getAsJsonObject();
    private final JsonObject prices = load("prices.json").getAsJsonObject();
    private final Map<String, JsonElement> clicks = new ConcurrentHashMap<>();

    public static StandInServer start() {
        return start(0);
    }

    public static StandInServer start(int port) {
        try {
            StandInServer server = new StandInServer(port);
            System.setProperty(PROPERTY, server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in services on " + server.baseUrl());
        new CountDownLatch(1).await();
    }

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        if (baseUrl().equals(System.getProperty(PROPERTY))) {
            System.clearProperty(PROPERTY);
        }
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        try {
            // Only PUT changes the store; PATCH, POST, DELETE and any other method are answered as
            // a GET here, although a realtime-database REST store treats them as writes. A device
            // id containing slashes is kept as one flat key rather than addressing a child node.
            if (path.startsWith("/clicks/") && path.endsWith(".json")) {
                String device = path.substring("/clicks/".length(), path.length() - ".json".length());
                if (method.equals("PUT")) {
                    send(exchange, 200, putClicks(device, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                } else {
                    send(exchange, 200, getClicks(device));
                }
            } else if (!method.equals("GET")) {
                send(exchange, 405, "{\"message\":\"method not allowed\"}");
            } else if (path.equals("/search/") || path.equals("/search")) {
                search(exchange, query);
            } else if (path.equals("/reverse/") || path.equals("/reverse")) {
                reverse(exchange, query);
            } else if (path.startsWith("/bundler/cadastre-etalab/communes/") && path.endsWith("/geojson/parcelles")) {
                String code = path.substring("/bundler/cadastre-etalab/communes/".length(), path.length() - "/geojson/parcelles".length());
                if (!cadastre.has(code)) {
                    send(exchange, 404, "{\"message\":\"Not found\"}");
                } else {
                    JsonArray features = new JsonArray();
                    for (Parcel parcel : parcels(code)) {
                        features.add(parcel.toFeature());
                    }
                    send(exchange, 200, collection(features).toString());
                }
            } else if (path.startsWith("/prices/")) {
                prices(exchange, path.substring("/prices/".length()).split("/"));
            } else {
                send(exchange, 404, "{\"message\":\"Not found\"}");
            }
        } catch (JsonParseException | IllegalArgumentException e) {
            send(exchange, 400, "{\"message\":\"bad request\"}");
        } catch (RuntimeException e) {
            send(exchange, 500, "{\"message\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    // ---- address service ----

    private void search(HttpExchange exchange, Map<String, String> query) throws IOException {
        String q = query.getOrDefault("q", "").trim();
        if (q.length() < 3 || q.length() > 200) {
            send(exchange, 400, "{\"code\":400,\"message\":\"q must contain between 3 and 200 chars and start with a number or a letter\"}");
            return;
        }
        int limit = Integer.parseInt(query.getOrDefault("limit", "5"));
        // Matching is plain: each normalised query token must occur as a substring of the entry's
        // label plus city, and a five-digit token must equal the postcode exactly. The real
        // address service ranks fuzzy matches and gives each feature a score property, which this
        // stub never sends; its lat, lon and autocomplete parameters are ignored here.
        String[] tokens = normalize(q).split(" ");
        List<JsonObject> first = new ArrayList<>();
        List<JsonObject> others = new ArrayList<>();
        for (JsonElement element : addresses) {
            JsonObject entry = element.getAsJsonObject();
            if (!filterMatches(entry, query, "type") || !filterMatches(entry, query, "postcode") || !filterMatches(entry, query, "citycode")) {
                continue;
            }
            String haystack = normalize(label(entry) + " " + str(entry, "city"));
            boolean all = true;
            for (String token : tokens) {
                boolean postcode = token.length() == 5 && token.chars().allMatch(Character::isDigit);
                if (postcode ? !token.equals(str(entry, "postcode")) : !haystack.contains(token)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                (normalize(str(entry, "name")).startsWith(normalize(q)) ? first : others).add(entry);
            }
        }
        first.addAll(others);
        JsonArray features = new JsonArray();
        for (JsonObject entry : first.subList(0, Math.min(limit, first.size()))) {
            features.add(addressFeature(entry, null));
        }
        // The collection carries only type, features, query and limit, while the real search
        // response also includes attribution, licence and version fields.
        JsonObject result = collection(features);
        result.addProperty("query", q);
        result.addProperty("limit", limit);
        send(exchange, 200, result.toString());
    }

    private void reverse(HttpExchange exchange, Map<String, String> query) throws IOException {
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(query.get("lat"));
            lon = Double.parseDouble(query.get("lon"));
        } catch (RuntimeException e) {
            send(exchange, 400, "{\"code\":400,\"message\":\"lat and lon are required\"}");
            return;
        }
        JsonObject nearest = null;
        double best = REVERSE_RADIUS_METERS;
        for (JsonElement element : addresses) {
            JsonObject entry = element.getAsJsonObject();
            boolean typeOk = query.containsKey("type") ? filterMatches(entry, query, "type") : !str(entry, "type").equals("municipality");
            double distance = distanceMeters(lat, lon, entry.get("lat").getAsDouble(), entry.get("lon").getAsDouble());
            if (typeOk && distance <= best) {
                best = distance;
                nearest = entry;
            }
        }
        JsonArray features = new JsonArray();
        if (nearest != null) {
            features.add(addressFeature(nearest, Math.round(best)));
        }
        send(exchange, 200, collection(features).toString());
    }

    private static JsonObject addressFeature(JsonObject entry, Long distance) {
        JsonObject properties = new JsonObject();
        properties.addProperty("label", label(entry));
        properties.addProperty("name", str(entry, "name"));
        properties.addProperty("type", str(entry, "type"));
        properties.addProperty("city", str(entry, "city"));
        properties.addProperty("citycode", str(entry, "citycode"));
        properties.addProperty("postcode", str(entry, "postcode"));
        properties.addProperty("context", str(entry, "context"));
        if (distance != null) {
            properties.addProperty("distance", distance);
        }
        JsonArray coordinates = new JsonArray();
        coordinates.add(entry.get("lon"));
        coordinates.add(entry.get("lat"));
        return feature(null, point(coordinates), properties);
    }

    private static String label(JsonObject entry) {
        return str(entry, "type").equals("municipality") ? str(entry, "name")
                : str(entry, "name") + " " + str(entry, "postcode") + " " + str(entry, "city");
    }

    private static boolean filterMatches(JsonObject entry, Map<String, String> query, String key) {
        return !query.containsKey(key) || query.get(key).equals(str(entry, key));
    }

    // ---- cadastre ----

    private List<Parcel> parcels(String insee) {
        List<Parcel> result = new ArrayList<>();
        JsonObject town = cadastre.getAsJsonObject(insee);
        if (town.has("parcels")) {
            for (JsonElement element : town.getAsJsonArray("parcels")) {
                JsonArray row = element.getAsJsonArray();
                result.add(new Parcel(insee, row.get(0).getAsString(), row.get(1).getAsString(), row.get(2).getAsDouble(),
                        row.get(3).getAsDouble(), row.get(4).getAsDouble(), row.get(5).getAsBoolean()));
            }
        }
        if (town.has("grid")) {
            JsonObject grid = town.getAsJsonObject("grid");
            int cols = grid.get("cols").getAsInt();
            int rows = grid.get("rows").getAsInt();
            double step = grid.get("stepMeters").getAsDouble();
            double lat0 = grid.get("lat").getAsDouble();
            double lon0 = grid.get("lon").getAsDouble();
            JsonArray areas = grid.getAsJsonArray("areas");
            for (int index = 0; index < cols * rows; index++) {
                double lat = lat0 + (index / cols) * step / METERS_PER_DEGREE;
                double lon = lon0 + (index % cols) * step / (METERS_PER_DEGREE * Math.cos(Math.toRadians(lat0)));
                result.add(new Parcel(insee, grid.get("section").getAsString(), String.valueOf(index + 1),
                        areas.get(index % areas.size()).getAsDouble(), lon, lat, false));
            }
        }
        return result;
    }

    private static final class Parcel {
        final String commune;
        final String section;
        final String numero;
        final double contenance;
        final double lon;
        final double lat;
        final boolean arpente;

        Parcel(String commune, String section, String numero, double contenance, double lon, double lat, boolean arpente) {
            this.commune = commune;
            this.section = section;
            this.numero = numero;
            this.contenance = contenance;
            this.lon = lon;
            this.lat = lat;
            this.arpente = arpente;
        }

        JsonObject toFeature() {
            String id = commune + "000" + pad(section, 2) + pad(numero, 4);
            JsonObject properties = new JsonObject();
            properties.addProperty("id", id);
            properties.addProperty("commune", commune);
            properties.addProperty("prefixe", "000");
            properties.addProperty("section", section);
            properties.addProperty("numero", numero);
            properties.addProperty("contenance", contenance);
            properties.addProperty("arpente", arpente);
            // Every parcel gets the same fixed created and updated dates and a generated square
            // outline, where the real cadastre gives each parcel its own dates and surveyed
            // boundary.
            properties.addProperty("created", "2005-01-01");
            properties.addProperty("updated", "2023-01-11");
            // A square of the parcel's area, counter-clockwise from its south-west corner.
            double half = Math.sqrt(contenance) / 2;
            double dLat = half / METERS_PER_DEGREE;
            double dLon = half / (METERS_PER_DEGREE * Math.cos(Math.toRadians(lat)));
            double[][] corners = {{lon - dLon, lat - dLat}, {lon + dLon, lat - dLat}, {lon + dLon, lat + dLat},
                    {lon - dLon, lat + dLat}, {lon - dLon, lat - dLat}};
            JsonArray ring = new JsonArray();
            for (double[] corner : corners) {
                JsonArray position = new JsonArray();
                position.add(Math.round(corner[0] * 1e7) / 1e7);
                position.add(Math.round(corner[1] * 1e7) / 1e7);
                ring.add(position);
            }
            JsonArray coordinates = new JsonArray();
            coordinates.add(ring);
            JsonObject geometry = new JsonObject();
            geometry.addProperty("type", "Polygon");
            geometry.add("coordinates", coordinates);
            return feature(id, geometry, properties);
        }
    }

    // ---- price service ----

    /** The key the app builds: department (2) + the last 3 digits of the INSEE code with zeros trimmed from both ends. */
    static String cityKey(String insee) {
        String city = insee.substring(0, 2);
        String sector = insee.substring(insee.length() - 3).replace("0", " ").trim().replace(" ", "0");
        return city + sector;
    }

    private void prices(HttpExchange exchange, String[] parts) throws IOException {
        List<String> towns = new ArrayList<>();
        for (String insee : cadastre.keySet()) {
            if (cityKey(insee).equals(parts[0])) {
                towns.add(insee);
            }
        }
        if (towns.isEmpty() || parts.length > 2) {
            send(exchange, 404, "{\"message\":\"Not found\"}");
            return;
        }
        JsonArray result = new JsonArray();
        for (String insee : towns) {
            JsonObject sales = prices.has(insee) ? prices.getAsJsonObject(insee) : new JsonObject();
            if (parts.length == 1) {
                for (Parcel parcel : parcels(insee)) {
                    if (sales.has(parcel.section + parcel.numero)) {
                        result.add(cityKey(insee) + parcel.section + parcel.numero);
                    }
                }
            } else if (sales.has(parts[1])) {
                result.addAll(sales.getAsJsonArray(parts[1]));
            }
        }
        send(exchange, 200, result.toString());
    }

    // ---- click store ----

    private String putClicks(String device, String body) {
        JsonElement value = JsonParser.parseString(body);
        if (value.isJsonNull() || (value.isJsonObject() && value.getAsJsonObject().size() == 0)) {
            clicks.remove(device);
        } else {
            clicks.put(device, value);
        }
        return value.toString();
    }

    private String getClicks(String device) {
        JsonElement value = clicks.get(device);
        if (value == null) {
            return "null";
        }
        if (!value.isJsonObject()) {
            return value.toString();
        }
        // An object whose keys are all integers (and at least half of 0..max present) is answered as an array.
        Map<Integer, JsonElement> indexed = new HashMap<>();
        int max = -1;
        for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
            if (!entry.getKey().matches("0|[1-9][0-9]{0,8}")) {
                return value.toString();
            }
            int index = Integer.parseInt(entry.getKey());
            indexed.put(index, entry.getValue());
            max = Math.max(max, index);
        }
        if (indexed.size() * 2 <= max + 1) {
            return value.toString();
        }
        JsonArray array = new JsonArray();
        for (int index = 0; index <= max; index++) {
            array.add(indexed.getOrDefault(index, JsonNull.INSTANCE));
        }
        return array.toString();
    }

    // ---- helpers ----

    private static JsonObject collection(JsonArray features) {
        JsonObject result = new JsonObject();
        result.addProperty("type", "FeatureCollection");
        result.add("features", features);
        return result;
    }

    private static JsonObject feature(String id, JsonObject geometry, JsonObject properties) {
        JsonObject feature = new JsonObject();
        feature.addProperty("type", "Feature");
        if (id != null) {
            feature.addProperty("id", id);
        }
        feature.add("geometry", geometry);
        feature.add("properties", properties);
        return feature;
    }

    private static JsonObject point(JsonArray coordinates) {
        JsonObject geometry = new JsonObject();
        geometry.addProperty("type", "Point");
        geometry.add("coordinates", coordinates);
        return geometry;
    }

    private static String str(JsonObject entry, String key) {
        return entry.has(key) ? entry.get(key).getAsString() : "";
    }

    private static String pad(String value, int length) {
        StringBuilder builder = new StringBuilder(value);
        while (builder.length() < length) {
            builder.insert(0, '0');
        }
        return builder.toString();
    }

    /** Lower case, accents removed, anything but letters and digits turned into single spaces. */
    private static String normalize(String text) {
        String plain = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return plain.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", " ").trim();
    }

    private static double distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        double x = (lon2 - lon1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        return Math.hypot(x, lat2 - lat1) * METERS_PER_DEGREE;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> result = new HashMap<>();
        if (raw == null) {
            return result;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                result.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return result;
    }

    private static JsonElement load(String name) {
        try (InputStream in = StandInServer.class.getResourceAsStream("data/" + name)) {
            if (in == null) {
                throw new IllegalStateException("missing data file server/data/" + name);
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
