// Stands in for Dropbox (www.dropbox.com sign-in, api.dropboxapi.com, content.dropboxapi.com) as
// the app calls it over HTTP: one account whose files are those under stubs/serverdata/dropbox,
// read at start and then kept in memory (deletes do not touch the disk). The sign-in page consents
// at once; codes, access tokens (4 hours) and refresh tokens are issued and checked.
package com.cydenex.serverstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Stream;

final class DropboxStub {
    private static final long TOKEN_LIFE_MS = 4 * 3600 * 1000L;
    private static final String ACCOUNT_ID = "dbid:AAStandInAccount0001";
    private static final String ACCOUNT_NAME = "Stand-in User";
    private static final long QUOTA = 2L << 30;

    /** A stored file: its path as written (the key is the lower-case path), content and time. */
    private static final class Entry {
        final String path;
        final byte[] data;
        final long time;

        Entry(String path, byte[] data, long time) {
            this.path = path;
            this.data = data;
            this.time = time;
        }
    }

    private final TreeMap<String, Entry> files = new TreeMap<>();
    private final Set<String> codes = new HashSet<>();
    private final Map<String, Long> accessTokens = new HashMap<>();
    private final Set<String> refreshTokens = new HashSet<>();
    private final SecureRandom random = new SecureRandom();

    DropboxStub(File root) {
        if (!root.isDirectory()) return;
        try (Stream<Path> walk = Files.walk(root.toPath())) {
            walk.filter(Files::isRegularFile).forEach(p -> {
                String path = "/" + root.toPath().relativize(p).toString().replace(File.separatorChar, '/');
                try {
                    files.put(lower(path), new Entry(path, Files.readAllBytes(p), Files.getLastModifiedTime(p).toMillis()));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        } catch (IOException | UncheckedIOException e) {
            System.err.println("Dropbox stand-in: cannot read " + root + ": " + e);
        }
    }

    synchronized void handle(HttpExchange x, String host, String path) throws IOException {
        if (host.equals("www.dropbox.com")) {
            if (path.equals("/oauth2/authorize")) authorize(x);
            else ServerStubs.send(x, 200, "text/html", "<html><body>Signed out</body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.equals("/oauth2/token")) {
            token(x);
            return;
        }
        if (!authorized(x)) return;
        JsonObject arg = argument(x, host);
        switch (path) {
            case "/2/users/get_account":
                if (ACCOUNT_ID.equals(string(arg, "account_id"))) ServerStubs.json(x, 200, account());
                else error(x, 409, "no_account");
                break;
            case "/2/users/get_space_usage": {
                long used = 0;
                for (Entry e : files.values()) used += e.data.length;
                JsonObject allocation = new JsonObject();
                allocation.addProperty(".tag", "individual");
                allocation.addProperty("allocated", QUOTA);
                JsonObject o = new JsonObject();
                o.addProperty("used", used);
                o.add("allocation", allocation);
                ServerStubs.json(x, 200, o);
                break;
            }
            case "/2/files/list_folder":
                listFolder(x, string(arg, "path"), arg.has("recursive") && arg.get("recursive").getAsBoolean());
                break;
            case "/2/files/list_folder/continue":
                // Every listing is answered whole, and nothing changes behind a cursor.
                ServerStubs.json(x, 200, page(new JsonArray(), string(arg, "cursor")));
                break;
            case "/2/files/delete_batch":
                deleteBatch(x, arg);
                break;
            case "/2/files/download": {
                Entry e = files.get(lower(string(arg, "path")));
                if (e == null) {
                    error(x, 409, "path/not_found");
                    return;
                }
                x.getResponseHeaders().set("Dropbox-API-Result", meta(e.path, e).toString());
                ServerStubs.send(x, 200, "application/octet-stream", e.data);
                break;
            }
            default:
                error(x, 400, "unknown endpoint " + path);
        }
    }

    /** The sign-in page: the one account consents at once and the browser goes to redirect_uri. */
    private void authorize(HttpExchange x) throws IOException {
        Map<String, String> q = form(x.getRequestURI().getRawQuery());
        String redirect = q.get("redirect_uri");
        if (redirect == null || !"code".equals(q.get("response_type"))) {
            ServerStubs.send(x, 400, "text/plain", "invalid request".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String code = newToken();
        codes.add(code);
        String state = q.get("state");
        x.getResponseHeaders().set("Location", redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code
                + (state == null ? "" : "&state=" + URLEncoder.encode(state, "UTF-8")));
        x.sendResponseHeaders(302, -1);
    }

    /** grant_type authorization_code (a code used once) or refresh_token. */
    private void token(HttpExchange x) throws IOException {
        Map<String, String> f = form(new String(ServerStubs.body(x), StandardCharsets.UTF_8));
        String grant = String.valueOf(f.get("grant_type"));
        boolean byCode = grant.equals("authorization_code") && codes.remove(f.get("code"));
        boolean byRefresh = grant.equals("refresh_token") && refreshTokens.contains(f.get("refresh_token"));
        if (!byCode && !byRefresh) {
            JsonObject o = new JsonObject();
            o.addProperty("error", "invalid_grant");
            o.addProperty("error_description", "code or refresh token unknown or used");
            ServerStubs.json(x, 400, o);
            return;
        }
        String access = newToken();
        accessTokens.put(access, System.currentTimeMillis() + TOKEN_LIFE_MS);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", TOKEN_LIFE_MS / 1000);
        if (byCode) {
            String refresh = newToken();
            refreshTokens.add(refresh);
            o.addProperty("refresh_token", refresh);
            o.addProperty("account_id", ACCOUNT_ID);
            o.addProperty("uid", "1");
        }
        ServerStubs.json(x, 200, o);
    }

    private boolean authorized(HttpExchange x) throws IOException {
        String auth = x.getRequestHeaders().getFirst("Authorization");
        Long expiry = auth == null || !auth.startsWith("Bearer ") ? null : accessTokens.get(auth.substring(7).trim());
        if (expiry != null && expiry > System.currentTimeMillis()) return true;
        error(x, 401, expiry == null ? "invalid_access_token" : "expired_access_token");
        return false;
    }

    /** The call's JSON argument: the Dropbox-API-Arg header on the content host, else the body. */
    private static JsonObject argument(HttpExchange x, String host) throws IOException {
        String text = host.startsWith("content.") ? x.getRequestHeaders().getFirst("Dropbox-API-Arg")
                : new String(ServerStubs.body(x), StandardCharsets.UTF_8);
        try {
            JsonElement e = JsonParser.parseString(text == null ? "" : text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** A folder's entries; recursive lists every file below it and the folders on the way. */
    private void listFolder(HttpExchange x, String path, boolean recursive) throws IOException {
        String prefix = lower(path).isEmpty() ? "/" : lower(path) + "/";
        if (!prefix.equals("/") && files.containsKey(lower(path))) {
            error(x, 409, "path/not_folder");
            return;
        }
        Map<String, JsonObject> entries = new LinkedHashMap<>();
        for (Entry e : files.tailMap(prefix).values()) {
            if (!lower(e.path).startsWith(prefix)) break;
            String[] parts = e.path.substring(prefix.length()).split("/");
            String folder = e.path.substring(0, prefix.length() - 1);
            for (int i = 0; i < parts.length - 1 && (recursive || i == 0); i++) {
                folder += "/" + parts[i];
                entries.putIfAbsent(lower(folder), meta(folder, null));
            }
            if (recursive || parts.length == 1) entries.put(lower(e.path), meta(e.path, e));
        }
        if (entries.isEmpty() && !prefix.equals("/")) {
            error(x, 409, "path/not_found");
            return;
        }
        JsonArray list = new JsonArray();
        entries.values().forEach(list::add);
        ServerStubs.json(x, 200, page(list, "cursor:" + prefix));
    }

    /** Deletes files and folders (with all below them); answered as complete. */
    private void deleteBatch(HttpExchange x, JsonObject arg) throws IOException {
        JsonArray results = new JsonArray();
        JsonArray asked = arg.has("entries") ? arg.getAsJsonArray("entries") : new JsonArray();
        for (JsonElement item : asked) {
            String path = item.isJsonObject() ? string(item.getAsJsonObject(), "path") : "";
            String key = lower(path);
            Entry file = key.isEmpty() ? null : files.remove(key);
            boolean folder = false;
            if (file == null && !key.isEmpty()) {
                folder = files.keySet().removeIf(k -> k.startsWith(key + "/"));
            }
            JsonObject r = new JsonObject();
            if (file != null || folder) {
                r.addProperty(".tag", "success");
                r.add("metadata", meta(file != null ? file.path : path, file));
            } else {
                JsonObject lookup = new JsonObject();
                lookup.addProperty(".tag", "not_found");
                JsonObject failure = new JsonObject();
                failure.addProperty(".tag", "path_lookup");
                failure.add("path_lookup", lookup);
                r.addProperty(".tag", "failure");
                r.add("failure", failure);
            }
            results.add(r);
        }
        JsonObject o = new JsonObject();
        o.addProperty(".tag", "complete");
        o.add("entries", results);
        ServerStubs.json(x, 200, o);
    }

    private static JsonObject page(JsonArray entries, String cursor) {
        JsonObject o = new JsonObject();
        o.add("entries", entries);
        o.addProperty("cursor", cursor == null ? "" : cursor);
        o.addProperty("has_more", false);
        return o;
    }

    /** A file's (or, with no entry, a folder's) metadata as Dropbox gives it. */
    private static JsonObject meta(String path, Entry file) {
        JsonObject o = new JsonObject();
        o.addProperty(".tag", file == null ? "folder" : "file");
        o.addProperty("name", path.substring(path.lastIndexOf('/') + 1));
        o.addProperty("path_lower", lower(path));
        o.addProperty("path_display", path);
        o.addProperty("id", "id:" + Integer.toHexString(lower(path).hashCode()));
        if (file != null) {
            String time = Instant.ofEpochMilli(file.time).truncatedTo(ChronoUnit.SECONDS).toString();
            o.addProperty("client_modified", time);
            o.addProperty("server_modified", time);
            o.addProperty("size", file.data.length);
        }
        return o;
    }

    private static JsonObject account() {
        JsonObject name = new JsonObject();
        name.addProperty("given_name", "Stand-in");
        name.addProperty("surname", "User");
        name.addProperty("familiar_name", "Stand-in");
        name.addProperty("display_name", ACCOUNT_NAME);
        name.addProperty("abbreviated_name", "SU");
        JsonObject o = new JsonObject();
        o.addProperty("account_id", ACCOUNT_ID);
        o.add("name", name);
        o.addProperty("disabled", false);
        return o;
    }

    private static void error(HttpExchange x, int code, String summary) throws IOException {
        JsonObject tag = new JsonObject();
        tag.addProperty(".tag", summary.split("/")[0]);
        JsonObject o = new JsonObject();
        o.addProperty("error_summary", summary + "/");
        o.add("error", tag);
        ServerStubs.json(x, code, o);
    }

    private String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder("sl.");
        for (byte v : b) s.append(String.format("%02x", v));
        return s.toString();
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }

    /** Dropbox paths compare without case; "" and "/" are the root. */
    private static String lower(String path) {
        String p = path == null ? "" : path.toLowerCase(Locale.ROOT);
        return p.equals("/") ? "" : p;
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> out = new HashMap<>();
        if (text == null) return out;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return out;
    }
}
