// Stand-in for the ParselDay app's backend: a JDK-only HTTP server fed by seed.txt, state kept in memory.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ParselDayServer {
    static final String[] COURIER = "email password nama telpon foto ktp sim kendaraan".split(" ");
    static final String[] SHIPMENT = ("shipment_id job status courier request_id tgl item o_village o_address o_city o_zip"
            + " o_contact o_phone o_lat o_lon d_village d_address d_city d_zip d_contact d_phone d_lat d_lon l w h aw price").split(" ");
    static final String[] REGISTER = ("nama_depan nama_belakang alamat tempat_lahir tanggal_lahir nomer_handphone email nama_bank"
            + " nama_cabang nama_akun nomer_rekening e_nama_depan e_nama_belakang e_hubungan e_nomer_handphone").split(" ");
    static final String[] PHOTOS = "foto ktp sim kendaraan".split(" ");
    static final String LIST = "job village=o_village price o_lat o_lon l w h aw d_lat d_lon";
    static final String TODO = "shipment_id request_id status job item o_village o_address o_city o_zip o_contact o_phone o_lat o_lon"
            + " d_village d_address d_city d_zip d_contact d_phone d_lat d_lon l w h aw price tgl";
    static final String DETAIL = "tgl stat=status o_address o_village o_city o_zip o_lat o_lon o_contact o_phone d_address d_village"
            + " d_city d_zip d_lat d_lon d_contact d_phone item l w h aw price";
    static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    final List<Map<String, String>> couriers = new ArrayList<>(), ships = new ArrayList<>(), applicants = new ArrayList<>();
    final Map<String, Map<String, String>> tokens = new HashMap<>();
    final Path uploads, photos;
    HttpServer server;
    int nextRequest;

    ParselDayServer(Path seed, Path uploads) throws IOException {
        this.uploads = uploads;
        photos = seed.toAbsolutePath().getParent().resolve("data_courier");
        for (String line : Files.readAllLines(seed, UTF_8)) {
            String[] v = line.split("\\|", -1);
            if (v[0].equals("courier")) couriers.add(record(COURIER, v));
            if (v[0].equals("shipment")) {
                ships.add(record(SHIPMENT, v));
                nextRequest = Math.max(nextRequest, Integer.parseInt(v[5]));
            }
        }
    }

    public static ParselDayServer start(int port, Path uploadDir) throws IOException {
        Files.createDirectories(uploadDir);
        ParselDayServer s = new ParselDayServer(Paths.get(System.getProperty("parselday.seed", "stubs/server/seed.txt")), uploadDir);
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s::handle);
        s.server.start();
        System.out.println("ParselDayServer on http://127.0.0.1:" + port + "/, uploads in " + uploadDir);
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] a) throws IOException {
        start(a.length > 0 ? Integer.parseInt(a[0]) : 8080, a.length > 1 ? Paths.get(a[1]) : Files.createTempDirectory("parselday"));
    }

    void handle(HttpExchange x) throws IOException {
        String ep = x.getRequestURI().getPath().substring(1), type = "application/json; charset=utf-8", log;
        int code = 200;
        byte[] out;
        try {
            if (ep.startsWith("data_courier/")) {
                Path f = photo(Paths.get(ep).getFileName().toString());
                code = f == null ? 404 : 200;
                out = f == null ? new byte[0] : Files.readAllBytes(f);
                type = "image/jpeg";
                log = out.length + " bytes";
            } else {
                Map<String, String> p = new HashMap<>();
                Map<String, byte[]> files = new HashMap<>();
                parse(x.getRequestHeaders().getFirst("Content-Type"), x.getRequestBody().readAllBytes(), p, files);
                Map<String, Object> a = answer(ep, p, files);
                if (a == null) {
                    code = 404;
                    a = reply(false, "Not found");
                }
                log = json(a);
                out = log.getBytes(UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            log = json(reply(false, e.toString()));
            out = log.getBytes(UTF_8);
        }
        System.out.println(x.getRequestMethod() + " /" + ep + " " + code + " " + (log.length() > 200 ? log.substring(0, 200) + "..." : log));
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    Map<String, Object> answer(String ep, Map<String, String> p, Map<String, byte[]> f) throws IOException {
        Map<String, String> me = tokens.get(p.get("auth"));
        Map<String, Object> a = reply(me != null, me != null ? "OK" : "Login failed");
        if (ep.equals("login")) return login(p);
        if (ep.equals("register")) return register(p, f);
        if (ep.equals("job")) {
            a.put("rows", rows(ships(null, 0), "job lat=o_lat lon=o_lon", ""));
            if (me != null) {
                a.put("kerjaan", "" + ships(null, 0).size());
                a.put("minta", "" + ships(me, 1).size());
                a.put("tugas", "" + ships(me, 2, 3).size());
            }
            return a;
        }
        if (!ep.matches("list_job|list_request|list_todo|list_income|detail_job|request_job|cancel_job|upload_signature|update_push_token")) return null;
        if (me == null) return a;
        String job = p.get("job");
        Map<String, String> s = ships.stream().filter(v -> v.get("job").equals(job)).findFirst().orElse(null);
        int status = s == null ? -1 : Integer.parseInt(s.get("status"));
        boolean mine = s != null && s.get("courier").equals(me.get("email"));
        switch (ep) {
            case "list_job": a.put("rows", rows(ships(null, 0), LIST, "price")); break;
            case "list_request": a.put("rows", rows(ships(me, 1), LIST, "price")); break;
            case "list_todo": a.put("rows", rows(ships(me, 2, 3), TODO, "shipment_id request_id status o_lat o_lon d_lat d_lon l w h aw price")); break;
            case "list_income":
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("todoIncome", sum(ships(me, 2, 3)));
                m.put("doneIncome", sum(ships(me, 4)));
                m.put("paidIncome", sum(ships(me, 5)));
                a.put("rows", m);
                break;
            case "detail_job": a.put("rows", rows(s == null ? List.of() : List.of(s), DETAIL, "o_lat o_lon d_lat d_lon price")); break;
            case "request_job":
                if (status == 0) {
                    set(s, "1", me.get("email"), "" + ++nextRequest);
                    a.put("message", "Permintaan job " + job + " sudah dikirim");
                } else a.put("message", "Job " + job + " sudah diambil atau tidak tersedia");
                break;
            case "cancel_job":
                if (mine && status == 1) {
                    set(s, "0", "-", "0");
                    a.put("message", "Permintaan job " + job + " dibatalkan");
                } else a.put("message", "Job " + job + " bukan permintaan Anda");
                break;
            case "upload_signature":
                String tipe = p.get("tipe");
                if (!mine || !("POP".equals(tipe) && status == 2 || "POD".equals(tipe) && status == 3)) {
                    a.put("message", "Job " + job + " tidak menunggu tanda terima " + tipe);
                } else if (f.get("gambar1") == null || f.get("gambar2") == null) {
                    a.put("message", "Foto dan tanda tangan wajib dikirim");
                } else {
                    for (String k : "tanggal pemberi penerima penandatangan catatan rate lat lon acc".split(" ")) s.put(tipe + "_" + k, p.get(k));
                    for (String k : new String[]{"gambar1", "gambar2"}) {
                        s.put(tipe + "_" + k, job + "_" + tipe + "_" + k + ".jpg");
                        Files.write(uploads.resolve(s.get(tipe + "_" + k)), f.get(k));
                    }
                    s.put("status", "" + (status + 1));
                    a.put("message", "Tanda terima " + tipe + " job " + job + " tersimpan");
                }
                break;
            default:
                me.put("push_token", p.get("token"));
                a.put("message", "Token tersimpan");
        }
        return a;
    }

    Map<String, Object> login(Map<String, String> p) {
        String email = p.getOrDefault("email", ""), password = p.getOrDefault("password", "");
        if (email.isEmpty() || password.isEmpty()) return reply(false, "Email dan password wajib diisi");
        for (Map<String, String> c : couriers) {
            if (c.get("email").equalsIgnoreCase(email) && c.get("password").equals(password)) {
                Map<String, Object> a = reply(true, "Success");
                for (String k : "nama telpon foto ktp sim kendaraan".split(" ")) a.put(k, c.get(k));
                String token = UUID.randomUUID().toString();
                tokens.put(token, c);
                a.put("login_auth", token);
                return a;
            }
        }
        return reply(true, "Email atau password salah");
    }

    Map<String, Object> register(Map<String, String> p, Map<String, byte[]> f) throws IOException {
        for (String k : REGISTER) if (p.getOrDefault(k, "").isEmpty()) return reply(false, "Data " + k + " belum diisi");
        for (String k : PHOTOS) if (f.get(k) == null || f.get(k).length == 0) return reply(false, "Foto " + k + " belum dikirim");
        String email = p.get("email");
        if (Stream.concat(couriers.stream(), applicants.stream()).anyMatch(c -> c.get("email").equalsIgnoreCase(email))) {
            return reply(false, "Email " + email + " sudah terdaftar");
        }
        Map<String, String> r = new HashMap<>(p);
        for (String k : PHOTOS) {
            r.put(k, "daftar" + (applicants.size() + 1) + "_" + k + ".jpg");
            Files.write(uploads.resolve(r.get(k)), f.get(k));
        }
        applicants.add(r);
        return reply(true, "Pendaftaran " + p.get("nama_depan") + " sudah diterima dan menunggu verifikasi");
    }

    List<Map<String, String>> ships(Map<String, String> me, Integer... status) {
        return ships.stream().filter(s -> Arrays.asList(status).contains(Integer.valueOf(s.get("status")))
                && (me == null || s.get("courier").equals(me.get("email")))).collect(Collectors.toList());
    }

    static void set(Map<String, String> s, String status, String courier, String requestId) {
        s.put("status", status);
        s.put("courier", courier);
        s.put("request_id", requestId);
    }

    static long sum(List<Map<String, String>> list) {
        return list.stream().mapToLong(s -> Long.parseLong(s.get("price"))).sum();
    }

    Path photo(String name) {
        for (Path d : new Path[]{uploads, photos}) if (Files.isRegularFile(d.resolve(name))) return d.resolve(name);
        return null;
    }

    static Map<String, String> record(String[] keys, String[] v) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < keys.length; i++) m.put(keys[i], v[i + 1]);
        return m;
    }

    static Map<String, Object> reply(boolean result, String message) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("result", result);
        a.put("message", message);
        return a;
    }

    // keys: "out=in" or "key"; the keys named in nums are written as JSON numbers, the rest as strings.
    static List<Map<String, Object>> rows(List<Map<String, String>> list, String keys, String nums) {
        List<String> n = Arrays.asList(nums.split(" "));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> s : list) {
            Map<String, Object> r = new LinkedHashMap<>();
            for (String k : keys.split(" ")) {
                String[] kv = k.split("=");
                String v = s.get(kv[kv.length - 1]);
                if (v == null) continue;
                r.put(kv[0], !n.contains(kv[0]) ? v : v.contains(".") ? (Object) Double.valueOf(v) : Long.valueOf(v));
            }
            out.add(r);
        }
        return out;
    }

    static void parse(String type, byte[] body, Map<String, String> p, Map<String, byte[]> f) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (!b.find()) {
            for (String kv : new String(body, UTF_8).split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
            return;
        }
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher n = NAME.matcher(h < 0 ? "" : part.substring(0, h));
            if (!n.find()) continue;
            byte[] data = part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1);
            if (part.substring(0, h).contains("filename=")) f.put(n.group(1), data);
            else p.put(n.group(1), new String(data, UTF_8));
        }
    }

    static String json(Object o) {
        if (o instanceof Map) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) j.add(json(e.getKey()) + ":" + json(e.getValue()));
            return j.toString();
        }
        if (o instanceof List) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            for (Object v : (List<?>) o) j.add(json(v));
            return j.toString();
        }
        if (o == null || o instanceof Number || o instanceof Boolean) return String.valueOf(o);
        StringBuilder s = new StringBuilder("\"");
        for (char c : o.toString().toCharArray()) {
            s.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return s.append('"').toString();
    }
}
