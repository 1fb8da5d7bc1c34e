// Stands in for the outside servers the app names, run in this process on this machine: the web
// servers (HttpStubs, DropboxStub) on 127.0.0.1:80 (http), :443 (https) and :8088 (the doorbell
// clip list the libGSSc stand-in points at), and the UDP locate/relay server (RelayStub) on
// 127.0.0.1:27540. The JVM reaches them through these settings:
//   -Djdk.net.hosts.file=target/hosts   written by start(): stubs/hosts plus this machine's name
//   -Djavax.net.ssl.trustStore=stubs/serverstub.p12 -Djavax.net.ssl.trustStorePassword=serverstub
//   -Dlocate.servers=127.0.0.1           (start() sets it when it is unset)
// stubs/serverstub.p12 holds one self-signed certificate for every name in stubs/hosts, made with
//   keytool -genkeypair -keystore stubs/serverstub.p12 -storepass serverstub -alias serverstub
//     -keyalg EC -groupname secp256r1 -dname CN=serverstub -startdate "2000/01/01 00:00:00"
//     -validity 36500 -ext SAN=dns:<each name>,ip:127.0.0.1
// Files the servers hand out are read from stubs/serverdata (or -Dserverstub.data), the devices
// from the libGSSc stand-in's device file.
package com.cydenex.serverstub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.security.Provider;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ServerStubs {
    static final int HTTP_PORT = 80, HTTPS_PORT = 443, CLIP_LIST_PORT = 8088;
    private static final char[] KEY_PASSWORD = "serverstub".toCharArray();
    private static boolean started;

    /** One entry of stubs/gssc-devices.json, the fields the servers report. */
    static final class Device {
        String id = "";
        int model;
        boolean online = true;
        int firmware;
        int configVersion;
        int functionVersion;
        String functionBits = "";
    }

    private static final class DeviceFile {
        List<Device> devices = new ArrayList<>();
    }

    private ServerStubs() {
    }

    /**
     * Starts every stand-in once per process (later calls do nothing). A port that cannot be bound
     * is reported on stderr and the others still start.
     */
    public static synchronized void start() {
        if (started) return;
        started = true;
        writeHostsFile();
        if (System.getProperty("locate.servers") == null) System.setProperty("locate.servers", "127.0.0.1");
        File data = new File(System.getProperty("serverstub.data", "stubs/serverdata"));
        List<Device> devices = loadDevices();
        HttpStubs web = new HttpStubs(data, devices, new DropboxStub(new File(data, "dropbox")));
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        });
        // Threads inherit being a daemon from the thread that makes them: started from a daemon
        // thread, the servers' threads never keep the JVM alive.
        Thread starter = new Thread(() -> {
            for (int port : new int[]{HTTP_PORT, HTTPS_PORT, CLIP_LIST_PORT}) {
                try {
                    InetSocketAddress at = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
                    HttpServer server = port == HTTPS_PORT ? HttpsServer.create(at, 0) : HttpServer.create(at, 0);
                    if (server instanceof HttpsServer) ((HttpsServer) server).setHttpsConfigurator(new HttpsConfigurator(tls()));
                    server.createContext("/", web);
                    server.setExecutor(pool);
                    server.start();
                } catch (Exception e) {
                    System.err.println("server stand-in: port " + port + " not served: " + e);
                }
            }
            try {
                RelayStub relay = new RelayStub(devices);
                new Thread(relay::serve, "locate-relay-stand-in").start();
            } catch (IOException e) {
                System.err.println("server stand-in: UDP " + RelayStub.PORT + " not served: " + e);
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The server side of TLS, by Conscrypt when it is on the class path (Robolectric brings it):
     * once Robolectric puts Conscrypt first among the providers, the JDK's own TLS fails in its
     * handshakes, while Conscrypt serves whatever the providers' order.
     */
    private static SSLContext tls() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/serverstub.p12")) {
            keys.load(in, KEY_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, KEY_PASSWORD);
        SSLContext context;
        try {
            context = SSLContext.getInstance("TLS", (Provider) Class.forName("org.conscrypt.OpenSSLProvider").getConstructor().newInstance());
        } catch (ReflectiveOperationException | LinkageError e) {
            context = SSLContext.getInstance("TLS");
        }
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /**
     * The JVM reads the hosts file named by jdk.net.hosts.file at each lookup, so it can be written
     * now: stubs/hosts plus this machine's name, which InetAddress.getLocalHost() looks up (the
     * app sends to libGSSc at that address). Nothing is written when the property names
     * stubs/hosts itself.
     */
    static void writeHostsFile() {
        String target = System.getProperty("jdk.net.hosts.file");
        Path template = Paths.get("stubs/hosts");
        if (target == null) return;
        try {
            Path out = Paths.get(target).toAbsolutePath();
            if (out.equals(template.toAbsolutePath())) return;
            String text = new String(Files.readAllBytes(template), StandardCharsets.UTF_8) + "127.0.0.1 " + hostName() + "\n";
            Files.createDirectories(out.getParent());
            Path tmp = Files.createTempFile(out.getParent(), "hosts", ".tmp");
            Files.write(tmp, text.getBytes(StandardCharsets.UTF_8));
            Files.move(tmp, out, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            System.err.println("server stand-in: cannot write " + target + ": " + e);
        }
    }

    /** This machine's name as gethostname() gives it, without a lookup. */
    private static String hostName() {
        for (String f : new String[]{"/proc/sys/kernel/hostname", "/etc/hostname"}) {
            try {
                String name = new String(Files.readAllBytes(Paths.get(f)), StandardCharsets.UTF_8).trim();
                if (!name.isEmpty()) return name;
            } catch (IOException ignored) {
                // try the next source
            }
        }
        String env = System.getenv("HOSTNAME");
        return env == null || env.isEmpty() ? "localhost" : env;
    }

    /** -Dgssc.devices, else stubs/gssc-devices.json, else gssc-devices.json on the class path. */
    private static List<Device> loadDevices() {
        File f = new File(System.getProperty("gssc.devices", "stubs/gssc-devices.json"));
        try (InputStream in = f.isFile() ? new FileInputStream(f) : ServerStubs.class.getResourceAsStream("/gssc-devices.json")) {
            if (in != null) {
                try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return new Gson().fromJson(r, DeviceFile.class).devices;
                }
            }
        } catch (Exception e) {
            System.err.println("server stand-in: cannot read " + f + ": " + e);
        }
        return new ArrayList<>();
    }

    static Device device(List<Device> devices, String id) {
        for (Device d : devices) if (d.id.equals(id)) return d;
        return null;
    }

    static byte[] body(HttpExchange x) throws IOException {
        try (InputStream in = x.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) x.getResponseBody().write(body);
    }

    static void json(HttpExchange x, int code, Object value) throws IOException {
        String text = value instanceof String ? (String) value : value.toString();
        send(x, code, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
