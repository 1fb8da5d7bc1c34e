// Stands in for the web servers the app names (the hosts file sends their names here): the
// firmware host's AutoUpgrade/UpgradeFilename.json and Httpversions.json (FirmwareUpgradeParser),
// built from the device file; the vendor's api/gssc/check-tuyacam (Volley POST); the doorbell clip
// server and its CDN (HLS playlists and preview images); and, for any other path of a named host,
// the file stubs/serverdata/<host>/<path> (e.g. the app update JSON of HttpFWUpgradeParser). The
// Dropbox hosts go to DropboxStub.
package com.cydenex.serverstub;

import com.cydenex.serverstub.ServerStubs.Device;
import com.cydenex.utility.AESUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class HttpStubs implements HttpHandler {
    static final String FIRMWARE_HOST = "www.firmware-host.example";
    static final String CDN_HOST = "cdn.example";
    /** The clip list of one doorbell: /doorbell/<camera id>, as the libGSSc stand-in gives it. */
    private static final Pattern CLIP_LIST = Pattern.compile("/doorbell/(\\d{9})");
    /** A clip folder: recording time, then what triggered it, e.g. 20240101T120000_Ring. */
    private static final Pattern CLIP = Pattern.compile("(\\d{4})(\\d{2})(\\d{2})T(\\d{2})(\\d{2})(\\d{2})(?:_(.*))?");

    private final File data;
    private final List<Device> devices;
    private final DropboxStub dropbox;

    HttpStubs(File data, List<Device> devices, DropboxStub dropbox) {
        this.data = data;
        this.devices = devices;
        this.dropbox = dropbox;
    }

    @Override
    public void handle(HttpExchange x) throws IOException {
        try {
            String host = x.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            String path = x.getRequestURI().getPath();
            Matcher clips = CLIP_LIST.matcher(path);
            if (host.endsWith(".dropboxapi.com") || host.equals("www.dropbox.com")) {
                dropbox.handle(x, host, path);
            } else if (host.endsWith("service.example") && path.equals("/api/gssc/check-tuyacam")) {
                checkTuyaCam(x);
            } else if (host.equals(FIRMWARE_HOST) && path.equals("/AutoUpgrade/UpgradeFilename.json")) {
                ServerStubs.json(x, 200, modelNames());
            } else if (host.equals(FIRMWARE_HOST) && path.equals("/AutoUpgrade/Httpversions.json")) {
                ServerStubs.json(x, 200, firmwareVersions());
            } else if (clips.matches()) {
                ServerStubs.json(x, 200, clipList(clips.group(1)));
            } else {
                file(x, host, path);
            }
        } catch (Exception e) {
            ServerStubs.send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            x.close();
        }
    }

    /** Firmware models by id, the highest firmware of each in the device file. */
    private TreeMap<Integer, Device> models() {
        TreeMap<Integer, Device> models = new TreeMap<>();
        for (Device d : devices) {
            Device seen = models.get(d.model);
            if (seen == null || seen.firmware < d.firmware) models.put(d.model, d);
        }
        return models;
    }

    /** A model's name on the firmware server; the files list firmware by name. */
    private static String modelName(int model) {
        return "M" + model;
    }

    /**
     * {"Generic": {model id: model name}}. The model id is what the camera reports as its client
     * model id (the libGSSc stand-in reports the model number).
     */
    private JsonObject modelNames() {
        JsonObject generic = new JsonObject();
        for (int model : models().keySet()) generic.addProperty(String.valueOf(model), modelName(model));
        JsonObject o = new JsonObject();
        o.add("Generic", generic);
        return o;
    }

    /**
     * {"products": [...]}: the newest firmware and configuration of each model. The devices run
     * the newest unless -Dserverstub.firmware names a newer version for every model. The firmware
     * url is in the credential codec form, as the app decodes it.
     */
    private JsonObject firmwareVersions() {
        JsonArray products = new JsonArray();
        for (Device d : models().values()) {
            String name = modelName(d.model);
            String version = System.getProperty("serverstub.firmware", String.valueOf(d.firmware));
            String base = "http://" + FIRMWARE_HOST + "/AutoUpgrade/" + name + "/";
            JsonObject p = new JsonObject();
            p.addProperty("model", name);
            p.addProperty("version", version);
            p.addProperty("url", AESUtils.encryptDecryptString(base + "fw_" + version + ".bin"));
            p.addProperty("cfgVersion", String.valueOf(d.configVersion));
            p.addProperty("cfgUrl", base + "cfg_" + d.configVersion + ".bin");
            products.add(p);
        }
        JsonObject o = new JsonObject();
        o.add("products", products);
        return o;
    }

    /**
     * {"uuid": [...]} -> {uuid: camera id} for each uuid the service knows. Every Tuya device id
     * (hex digits) is known; its camera id follows from the uuid, so it stays the same.
     */
    private void checkTuyaCam(HttpExchange x) throws IOException {
        JsonObject answer = new JsonObject();
        JsonElement uuids = JsonParser.parseString(new String(ServerStubs.body(x), StandardCharsets.UTF_8))
                .getAsJsonObject().get("uuid");
        for (JsonElement e : uuids == null || !uuids.isJsonArray() ? new JsonArray() : uuids.getAsJsonArray()) {
            String uuid = e.getAsString();
            if (!uuid.matches("[0-9a-fA-F]+")) continue;
            // Three groups of 001-256; the first from 201 up, apart from the device file's ids.
            int h = uuid.toLowerCase(Locale.ROOT).hashCode() & 0x7fffffff;
            answer.addProperty(uuid, String.format(Locale.ROOT, "%03d%03d%03d", 201 + h % 56, 1 + (h >> 8) % 256, 1 + (h >> 16) % 256));
        }
        ServerStubs.json(x, 200, answer);
    }

    /**
     * [{"date", "record", "type"}] of the clips in stubs/serverdata/cdn.example/doorbell/<id>/,
     * oldest first. The player asks the CDN for <doorbell url><record>/index.m3u8.
     */
    private JsonArray clipList(String camId) {
        JsonArray list = new JsonArray();
        File[] folders = new File(data, CDN_HOST + "/doorbell/" + camId).listFiles(File::isDirectory);
        if (folders == null) return list;
        Arrays.sort(folders);
        for (File f : folders) {
            Matcher m = CLIP.matcher(f.getName());
            if (!m.matches()) continue;
            JsonObject clip = new JsonObject();
            clip.addProperty("date", String.format("%s-%s-%sT%s:%s:%s.000", m.group(1), m.group(2), m.group(3), m.group(4), m.group(5), m.group(6)));
            clip.addProperty("record", "/" + camId + "/" + f.getName());
            clip.addProperty("type", m.group(7) == null ? "" : m.group(7));
            list.add(clip);
        }
        return list;
    }

    private void file(HttpExchange x, String host, String path) throws IOException {
        File f = new File(data, host + path);
        if (host.isEmpty() || path.contains("..") || !f.isFile()) {
            ServerStubs.send(x, 404, "text/plain", ("not found: " + host + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = f.getName();
        String type = name.endsWith(".json") ? "application/json"
                : name.endsWith(".m3u8") ? "application/vnd.apple.mpegurl"
                : name.endsWith(".ts") ? "video/mp2t"
                : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        ServerStubs.send(x, 200, type, Files.readAllBytes(f.toPath()));
    }
}
