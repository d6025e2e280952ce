// Stand-in for the lanmevo app's API server, which can't be had here. It keeps all state in memory
// and answers the app's interfaces-<Name>.html calls (parameters as JSON in "data") for real.
// Run on its own: mvn -q test-compile exec:java -Dexec.classpathScope=test
//   -Dexec.mainClass=apiserver.ApiServer -Dexec.args=8089   (port, default 8089)
// SMS codes are "sent" by printing them on System.out.
package apiserver;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

/**
 * Each request goes through handle, which accepts only the listed interface names and a JSON
 * object in the data query parameter (404 or 400 otherwise), then either draws a fresh four-digit
 * image code as a PNG or runs call under the instance lock, so the shared maps change one request
 * at a time. Calls must come in order: GetPhoneCode with type 1 before UserRegister and type 3
 * before UserResetPwd; from a phone's second code request on, the latest image code is also
 * needed; UserLogin sets the cookie that SetUserDatainfo and UserLoginOut read. smsCode and
 * imageCode let a caller read the current codes.
 */
public class ApiServer {
  static {
    System.setProperty("java.awt.headless", "true");
  }

  private static final ObjectMapper JSON = new ObjectMapper();
  private static final Pattern PATH = Pattern.compile(".*/interfaces-(\\w+)\\.html");
  private static final String COOKIE = "LANMEVO_SESSION";
  private static final Set<String> NAMES = Set.of("GetPhoneCode", "GetImagesCode", "UserRegister",
      "UserLogin", "UserResetPwd", "SetUserDatainfo", "UserLoginOut", "RegionList", "RegionAllList");

  private final HttpServer server;
  private final ExecutorService pool = Executors.newFixedThreadPool(4);
  private final SecureRandom random = new SecureRandom();
  private final List<Map<String, Object>> regions;
  private final Map<String, String> passwords = new HashMap<>();      // phone -> password
  private final Map<String, String> smsCodes = new HashMap<>();       // phone#type -> code
  private final Map<String, String> lastSms = new HashMap<>();        // phone -> last code
  private final Set<String> askedPhones = new HashSet<>();            // phones that got an SMS code
  private final Map<String, String> sessions = new HashMap<>();       // token -> phone
  private final Map<String, Map<String, String>> userData = new HashMap<>();
  private String imageCode;

  private ApiServer(int port) throws IOException {
    try (InputStream in = ApiServer.class.getResourceAsStream("/regions.json")) {
      if (in == null) throw new IOException("regions.json not on the class path");
      regions = JSON.readValue(in, new TypeReference<List<Map<String, Object>>>() {});
    }
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", this::handle);
    server.setExecutor(pool);
  }

  public static ApiServer start(int port) throws IOException {
    ApiServer s = new ApiServer(port);
    s.server.start();
    return s;
  }

  public int port() { return server.getAddress().getPort(); }

  public String baseUrl() { return "http://127.0.0.1:" + port() + "/v1/"; }

  public void stop() {
    server.stop(0);
    pool.shutdownNow();
  }

  public synchronized String smsCode(String phone) { return lastSms.get(phone); }

  public synchronized String imageCode() { return imageCode; }

  public static void main(String[] args) throws IOException {
    ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
    System.out.println("ApiServer running at " + s.baseUrl());
  }

  private void handle(HttpExchange ex) throws IOException {
    try {
      Matcher m = PATH.matcher(ex.getRequestURI().getPath());
      JsonNode p;
      try {
        p = params(ex.getRequestURI().getRawQuery());
      } catch (IOException | IllegalArgumentException e) {
        p = null;
      }
      if (!m.matches() || !NAMES.contains(m.group(1))) {
        sendJson(ex, 404, err("404", "接口不存在"));
      } else if (p == null) {
        sendJson(ex, 400, err("400", "参数格式错误"));
      } else if (m.group(1).equals("GetImagesCode")) {
        String code = String.format("%04d", random.nextInt(10000));
        synchronized (this) { imageCode = code; }
        send(ex, 200, "image/png", png(code));
      } else {
        Object reply;
        synchronized (this) { reply = call(m.group(1), p, ex); }
        sendJson(ex, 200, reply);
      }
    } catch (Exception e) {
      e.printStackTrace();
      sendJson(ex, 500, err("500", "服务器错误"));
    } finally {
      ex.close();
    }
  }

  private Object call(String name, JsonNode p, HttpExchange ex) {
    String phone = s(p, "phone");
    switch (name) {
      case "GetPhoneCode": {
        String type = s(p, "type");
        if (phone.isEmpty()) return err("1001", "请输入手机号码");
        if (!type.equals("1") && !type.equals("3")) return err("1002", "验证码类型错误");
        if (askedPhones.contains(phone) && (imageCode == null || !imageCode.equals(s(p, "code")))) {
          return err("1003", "图片验证码错误");
        }
        askedPhones.add(phone);
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone + "#" + type, code);
        lastSms.put(phone, code);
        System.out.println("SMS to " + phone + " (type " + type + "): " + code);
        return record(Map.of("isSuccess", true));
      }
      case "UserRegister": {
        String password = s(p, "password");
        if (phone.isEmpty()) return err("2001", "请输入手机号码");
        if (password.isEmpty()) return err("2002", "请输入密码");
        if (passwords.containsKey(phone)) return err("2003", "该手机号已注册");
        if (!s(p, "code").equals(smsCodes.get(phone + "#1"))) return err("2004", "短信验证码错误");
        smsCodes.remove(phone + "#1");
        passwords.put(phone, password);
        return record(Map.of("mobile", phone));
      }
      case "UserLogin": {
        String known = passwords.get(phone);
        if (phone.isEmpty()) return err("3001", "请输入手机号码");
        if (known == null || !known.equals(s(p, "password"))) return err("3002", "手机号或密码错误");
        String token = UUID.randomUUID().toString();
        sessions.put(token, phone);
        ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + token + "; Path=/; HttpOnly");
        return record(Map.of("username", phone, "mobile", phone, "avatar_file", ""));
      }
      case "UserResetPwd": {
        String password = s(p, "password"), old = s(p, "oldpassword");
        if (phone.isEmpty()) return err("4001", "请输入手机号码");
        if (password.isEmpty()) return err("4002", "请输入密码");
        if (!passwords.containsKey(phone)) return err("4003", "该手机号未注册");
        if (!s(p, "code").equals(smsCodes.get(phone + "#3"))) return err("4004", "短信验证码错误");
        if (!old.isEmpty() && !old.equals(passwords.get(phone))) return err("4005", "原密码错误");
        smsCodes.remove(phone + "#3");
        passwords.put(phone, password);
        sessions.values().removeIf(phone::equals);   // a new password ends the user's sessions
        return record(Map.of("isSuccess", true));
      }
      case "SetUserDatainfo": {
        String user = sessions.get(sessionToken(ex));
        if (user == null) return Map.of("msg", "请先登录");
        if (s(p, "experience").isEmpty()) return Map.of("msg", "请选择职业类型");
        if (s(p, "realname").isEmpty()) return Map.of("msg", "请输入真实姓名");
        if (s(p, "cityid").isEmpty()) return Map.of("msg", "请选择城市");
        Map<String, String> data = new HashMap<>();
        for (String k : List.of("experience", "realname", "describe", "cityid")) data.put(k, s(p, k));
        userData.put(user, data);
        return record(Map.of("isSuccess", true));
      }
      case "UserLoginOut": {
        String token = sessionToken(ex);
        if (sessions.remove(token) == null) return Map.of("msg", "尚未登录");
        ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=; Path=/; Max-Age=0");
        return Map.of("msg", "");
      }
      case "RegionList":
        if (s(p, "parentId").isEmpty()) return err("5001", "缺少parentId");
        return regions(Map.of("parentId", s(p, "parentId")));
      case "RegionAllList": {
        Map<String, String> filter = new HashMap<>();
        for (String k : List.of("level", "ishot")) if (!s(p, k).isEmpty()) filter.put(k, s(p, k));
        return regions(filter);
      }
      default:
        throw new IllegalStateException(name);
    }
  }

  private Map<String, Object> regions(Map<String, String> filter) {
    List<Map<String, Object>> list = regions.stream()
        .filter(r -> filter.entrySet().stream()
            .allMatch(f -> f.getValue().equals(String.valueOf(r.get(f.getKey())))))
        .sorted(Comparator.comparingInt(r -> ((Number) r.get("solr")).intValue()))
        .collect(Collectors.toList());
    return Map.of("recordset", list);
  }

  private static Map<String, Object> record(Object value) { return Map.of("record", value); }

  private static Object err(String code, String msg) {
    return JSON.createObjectNode().put("code", code).put("msg", msg);
  }

  private static String s(JsonNode p, String key) {
    JsonNode v = p.get(key);
    return v == null || v.isNull() ? "" : v.asText();
  }

  /** The `data` query parameter as a JSON object; `""`, empty or missing give an empty object. */
  private static JsonNode params(String rawQuery) throws IOException {
    String data = "";
    if (rawQuery != null) {
      for (String part : rawQuery.split("&")) {
        if (part.startsWith("data=")) data = URLDecoder.decode(part.substring(5), StandardCharsets.UTF_8);
      }
    }
    if (data.isBlank() || data.trim().equals("\"\"")) return JSON.createObjectNode();
    JsonNode node = JSON.readTree(data);
    return node != null && node.isObject() ? node : null;
  }

  private static String sessionToken(HttpExchange ex) {
    for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
      for (String c : header.split(";")) {
        String t = c.trim();
        if (t.startsWith(COOKIE + "=")) return t.substring(COOKIE.length() + 1);
      }
    }
    return "";
  }

  private byte[] png(String code) throws IOException {
    BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, 100, 40);
    for (int i = 0; i < 6; i++) {
      g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
      g.drawLine(random.nextInt(100), random.nextInt(40), random.nextInt(100), random.nextInt(40));
    }
    g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
    for (int i = 0; i < code.length(); i++) {
      g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
      g.drawString(code.substring(i, i + 1), 12 + i * 21, 30);
    }
    g.dispose();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(img, "png", out);
    return out.toByteArray();
  }

  private static void sendJson(HttpExchange ex, int status, Object body) throws IOException {
    send(ex, status, "application/json; charset=utf-8", JSON.writeValueAsBytes(body));
  }

  private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.getResponseHeaders().set("Cache-Control", "no-store");
    ex.sendResponseHeaders(status, body.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(body);
    }
  }
}
