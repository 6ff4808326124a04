/*
 * Stand-in for the servers that the app talks to and that can't be had here: the update check,
 * login, verification code and registration, order submission and the order list (all https) and
 * Baidu's reverse geocoding (http). It is a plain HTTP proxy on 127.0.0.1 that answers those hosts
 * itself, in memory; https arrives as CONNECT and is answered with TLS under a certificate made
 * for the requested host, signed by a CA that this program makes at start (its trust store is
 * written to <dir>/trust.p12, password "changeit"). Any other host gets a plain 404.
 *
 * Run: java [-Dport=18888] [-Ddir=target/stub] [-Dlatest.version=1] [-Dlatest.level=V1.87]
 *           stubs/CityServer.java
 * latest.version above the app's own (1) makes the update check offer a newer app.
 */

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class CityServer {
    static final Set<String> HOSTS = Set.of("www.updates-host.example", "www.appserver.example",
            "www.shop-api.example", "www.city-service.example", "www.orders.example", "api.map.baidu.com");
    static final String PASS = "changeit";
    // city, district, adcode, latitude, longitude
    static final Object[][] CITIES = {
            {"北京市", "东城区", "110101", 39.9042, 116.4074},
            {"上海市", "黄浦区", "310101", 31.2304, 121.4737},
            {"广州市", "越秀区", "440104", 23.1291, 113.2644},
            {"深圳市", "福田区", "440304", 22.5431, 114.0579},
            {"杭州市", "上城区", "330102", 30.2741, 120.1551},
            {"成都市", "锦江区", "510104", 30.5728, 104.0668},
            {"武汉市", "江岸区", "420102", 30.5928, 114.3055},
            {"西安市", "新城区", "610102", 34.3416, 108.9398},
    };

    final File dir;
    final int latestVersion;
    final String latestLevel;
    final Map<String, String> users = new ConcurrentHashMap<>();
    final Map<String, String> codes = new ConcurrentHashMap<>();
    final Map<String, List<Map<String, String>>> orders = new ConcurrentHashMap<>();
    final Map<String, SSLContext> tls = new HashMap<>();
    final Random random = new Random();

    CityServer(File dir, int latestVersion, String latestLevel) {
        this.dir = dir;
        this.latestVersion = latestVersion;
        this.latestLevel = latestLevel;
    }

    public static void main(String[] args) throws Exception {
        File dir = new File(System.getProperty("dir", "target/stub"));
        dir.mkdirs();
        CityServer server = new CityServer(dir, Integer.getInteger("latest.version", 1),
                System.getProperty("latest.level", "V1.87"));
        server.makeCa();
        ServerSocket socket = new ServerSocket(Integer.getInteger("port", 18888), 50, InetAddress.getLoopbackAddress());
        Files.writeString(new File(dir, "ready").toPath(), String.valueOf(socket.getLocalPort()));
        System.out.println("stand-in ready on 127.0.0.1:" + socket.getLocalPort());
        while (true) {
            Socket client = socket.accept();
            new Thread(() -> server.serve(client)).start();
        }
    }

    // ---- certificates (the JDK's keytool does the key and certificate work) ----

    void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of(new File(System.getProperty("java.home"), "bin/keytool").getPath()));
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) {
            throw new IOException("keytool " + cmd + ": " + out);
        }
    }

    void makeCa() throws Exception {
        for (String f : new String[]{"ca.p12", "ca.pem", "trust.p12", "ready"}) {
            new File(dir, f).delete();
        }
        keytool("-genkeypair", "-alias", "ca", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=City stand-in CA", "-ext", "bc:c", "-keystore", "ca.p12", "-storepass", PASS);
        keytool("-exportcert", "-rfc", "-alias", "ca", "-keystore", "ca.p12", "-storepass", PASS, "-file", "ca.pem");
        keytool("-importcert", "-noprompt", "-alias", "ca", "-file", "ca.pem", "-keystore", "trust.p12",
                "-storetype", "PKCS12", "-storepass", PASS);
    }

    synchronized SSLContext tlsFor(String host) throws Exception {
        SSLContext ctx = tls.get(host);
        if (ctx == null) {
            String ks = host + ".p12";
            new File(dir, ks).delete();
            keytool("-genkeypair", "-alias", "host", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                    "-dname", "CN=" + host, "-keystore", ks, "-storepass", PASS);
            keytool("-certreq", "-alias", "host", "-keystore", ks, "-storepass", PASS, "-file", host + ".csr");
            keytool("-gencert", "-rfc", "-alias", "ca", "-keystore", "ca.p12", "-storepass", PASS, "-validity", "30",
                    "-ext", "SAN=dns:" + host, "-infile", host + ".csr", "-outfile", host + ".pem");
            keytool("-importcert", "-noprompt", "-alias", "ca", "-file", "ca.pem", "-keystore", ks, "-storepass", PASS);
            keytool("-importcert", "-noprompt", "-alias", "host", "-file", host + ".pem", "-keystore", ks, "-storepass", PASS);
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(new File(dir, ks))) {
                store.load(in, PASS.toCharArray());
            }
            store.deleteEntry("ca");
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, PASS.toCharArray());
            ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            tls.put(host, ctx);
        }
        return ctx;
    }

    // ---- proxy ----

    void serve(Socket client) {
        try (Socket s = client) {
            InputStream in = s.getInputStream();
            String[] line = readLine(in).split(" ");
            skipHeaders(in);
            if (line.length < 3) {
                return;
            }
            if (line[0].equals("CONNECT")) {
                String host = line[1].split(":")[0];
                if (!HOSTS.contains(host)) {
                    write(s.getOutputStream(), 404, "not found");
                    return;
                }
                OutputStream out = s.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                try (SSLSocket ssl = (SSLSocket) tlsFor(host).getSocketFactory().createSocket(s, host, s.getPort(), false)) {
                    ssl.setUseClientMode(false);
                    InputStream tin = ssl.getInputStream();
                    String[] inner = readLine(tin).split(" ");
                    skipHeaders(tin);
                    answer(ssl.getOutputStream(), host, inner[1]);
                }
                return;
            }
            String url = line[1];
            if (!url.startsWith("http://")) {
                write(s.getOutputStream(), 404, "not found");
                return;
            }
            int slash = url.indexOf('/', 7);
            String host = url.substring(7, slash < 0 ? url.length() : slash).split(":")[0];
            answer(s.getOutputStream(), host, slash < 0 ? "/" : url.substring(slash));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                buf.write(c);
            }
        }
        return buf.toString(StandardCharsets.UTF_8);
    }

    static void skipHeaders(InputStream in) throws IOException {
        while (!readLine(in).isEmpty()) {
            // only GET requests arrive; headers carry nothing the answers need
        }
    }

    static void write(OutputStream out, int status, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found")
                + "\r\nContent-Type: text/plain; charset=utf-8\r\nContent-Length: " + b.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(b);
        out.flush();
    }

    void answer(OutputStream out, String host, String target) throws IOException {
        String body = HOSTS.contains(host) ? route(target) : null;
        System.out.println(host + target + " -> " + body);
        write(out, body == null ? 404 : 200, body == null ? "not found" : body);
    }

    // ---- the servers' protocol ----

    static String token(String name) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(
                    (name + new SimpleDateFormat("yyyyMMdd").format(new Date())).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> query(String q) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                // the first value of a repeated name counts
                m.putIfAbsent(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    String route(String target) {
        int qm = target.indexOf('?');
        String path = qm < 0 ? target : target.substring(0, qm);
        Map<String, String> q = query(qm < 0 ? "" : target.substring(qm + 1));
        String[] p = path.replaceAll("^/+|/+$", "").split("/");
        for (int i = 0; i < p.length; i++) {
            // a path segment is percent-encoded; '+' in it stays a plus
            p[i] = URLDecoder.decode(p[i].replace("+", "%2B"), StandardCharsets.UTF_8);
        }
        if (p[0].equals("reverse_geocoding")) {
            return geocode(q.getOrDefault("location", ""));
        }
        if (!p[0].equals("59citys") || p.length < 2) {
            return null;
        }
        String rest = String.join("/", Arrays.copyOfRange(p, 1, p.length));
        if (rest.startsWith("appLogo/vision/") && p.length == 6) {
            return checked(p[5], "tcp090", () -> update(p[3]));
        }
        if (p[1].equals("appLogo") && p.length == 5) {
            return checked(p[4], "tcp090", () -> login(p[2], p[3]));
        }
        if (p[1].equals("reg") && p.length == 4) {
            return checked(p[3], "tcp1111", () -> code(p[2]));
        }
        if (p[1].equals("reg") && p.length == 5) {
            return checked(p[4], "tcp090", () -> register(p[2], p[3]));
        }
        if (rest.equals("order/submit") || rest.equals("order/submit/run")) {
            return checked(q.get("securityUrl"), "tcp080", () -> submit(q, rest.endsWith("run")));
        }
        if (rest.equals("order/order/query")) {
            return token("tcp080").equals(q.get("securityUrl")) ? list(q.get("yhm")) : "error";
        }
        return null;
    }

    interface Answer {
        String get();
    }

    static String checked(String given, String name, Answer answer) {
        return token(name).equals(given) ? answer.get() : "error,0,安全验证失败";
    }

    String update(String vision) {
        int asked;
        try {
            asked = Integer.parseInt(vision);
        } catch (NumberFormatException e) {
            return "error,0,版本号错误";
        }
        if (latestVersion > asked) {
            return "success,https://www.updates-host.example/59citys/apk/city59_" + latestLevel + ".apk,"
                    + "新版本" + latestLevel + "已发布，请更新," + latestLevel;
        }
        return "error,0,当前已是最新版本";
    }

    String code(String phone) {
        if (!phone.matches("\\d{11}")) {
            return "error,0,手机号码格式错误";
        }
        if (users.containsKey(phone)) {
            return "error,0,该手机号已注册";
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        return "success," + code + "," + phone;
    }

    String register(String phone, String password) {
        if (users.containsKey(phone)) {
            return "error,0,该手机号已注册";
        }
        if (codes.remove(phone) == null) {
            return "error,0,请先获取验证码";
        }
        users.put(phone, password);
        return "success,0,注册成功";
    }

    String login(String phone, String password) {
        return password.equals(users.get(phone)) ? "success,0,登录成功" : "error,0,用户名或密码错误";
    }

    String submit(Map<String, String> q, boolean run) {
        String yhm = q.get("yhm");
        String money = q.get("money");
        if (yhm == null || yhm.isEmpty() || yhm.equals("null") || money == null) {
            return "error,0,订单信息不完整";
        }
        Map<String, String> order = new LinkedHashMap<>();
        order.put("name", q.getOrDefault("type", ""));
        order.put("state", "待付款");
        order.put("address", q.getOrDefault(run ? "nhdz" : "addess", ""));
        order.put("times", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        order.put("price", money);
        List<Map<String, String>> mine = orders.computeIfAbsent(yhm, k -> new ArrayList<>());
        synchronized (mine) {
            mine.add(order);
            return "success," + mine.size() + ",订单提交成功";
        }
    }

    String list(String yhm) {
        List<Map<String, String>> mine = yhm == null ? null : orders.get(yhm);
        if (mine == null || mine.isEmpty()) {
            return "nulldate";
        }
        StringBuilder json = new StringBuilder("[");
        synchronized (mine) {
            for (Map<String, String> o : mine) {
                json.append(json.length() > 1 ? "," : "").append(object(o));
            }
        }
        return json.append("]").toString();
    }

    static String object(Map<String, ?> m) {
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, ?> e : m.entrySet()) {
            Object v = e.getValue();
            String value = v instanceof Map ? object((Map<String, ?>) v)
                    : "\"" + String.valueOf(v).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
            json.append(json.length() > 1 ? "," : "").append('"').append(e.getKey()).append("\":").append(value);
        }
        return json.append("}").toString();
    }

    /**
     * Names only the nearest of the eight CITIES within 100 km and leaves city, district and
     * adcode empty beyond that, unlike Baidu's reverse geocoding, which resolves any point it
     * covers. Every query parameter but location is ignored here, including the ak key that Baidu
     * requires.
     */
    static String geocode(String location) {
        String[] ll = location.split(",");
        Object[] best = null;
        double bestKm = 100;
        try {
            double lat = Double.parseDouble(ll[0]);
            double lng = Double.parseDouble(ll[1]);
            for (Object[] c : CITIES) {
                double km = distanceKm(lat, lng, (Double) c[3], (Double) c[4]);
                if (km <= bestKm) {
                    bestKm = km;
                    best = c;
                }
            }
        } catch (RuntimeException e) {
            return object(Map.of("status", 1, "message", "location error"));
        }
        Map<String, Object> component = new LinkedHashMap<>();
        component.put("city", best == null ? "" : best[0]);
        component.put("district", best == null ? "" : best[1]);
        component.put("adcode", best == null ? "" : best[2]);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("formatted_address", best == null ? "" : best[0] + "" + best[1]);
        result.put("addressComponent", component);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", 0);
        answer.put("result", result);
        return object(answer);
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
