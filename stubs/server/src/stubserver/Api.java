/*
 * Serves a fake backend from a data directory: the constructor loads the data set through
 * Data.load and reads app_id and app_secret, then register stores the server and maps
 * method-and-path patterns to handlers, so it must be called before any route exists. Each route
 * goes through on(), which runs the handler while holding this object's lock, and signed()
 * additionally checks an HMAC-SHA256 Authorization header before the handler runs. Handlers build
 * JSON bodies as ordered maps in one of several envelopes ({code,msg,data}, {status,msg,data} or
 * passport {code,message,data}) and signal errors by throwing a Fail that carries its response.
 * Collections, likes, sign-ins, tip-offs, feedback, SMS codes, accounts and messages live only in
 * the in-memory fields.
 */
package stubserver;

import stubserver.Data.*;
import stubserver.StubServer.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.*;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** All routes and the in-memory per-user state. Every handler runs under this object's lock. */
final class Api {
  static final int SIGN_IN_REWARD = 5;
  private final Data d;
  private final Path files;
  private final String appId, appSecret;
  private final Random random = new Random();
  private StubServer s;

  // Per-user state, in memory only.
  private final Map<String, Set<String>> collects = new HashMap<>(); // userId -> storyIds, in collect order
  private final Map<Integer, Set<String>> likes = new HashMap<>(); // AI story id -> userIds
  private final Map<String, LocalDate> signedIn = new HashMap<>(); // AI userId -> last sign-in day
  private final Map<String, Integer> tipoffs = new HashMap<>();
  private final List<String> feedback = new ArrayList<>();
  private final Map<String, String> smsCodes = new HashMap<>(); // mobile -> last code sent
  private final List<Account> accounts = new ArrayList<>(); // passport accounts
  private final Map<String, List<Msg>> userMsgs = new HashMap<>(); // third-party uid -> messages

  static final class Account { String sns, uid, username, guid, token, userId, mobile = ""; }

  Api(Path dataDir) throws java.io.IOException {
    d = Data.load(dataDir);
    files = dataDir.resolve("files").toAbsolutePath().normalize();
    appId = d.props.getProperty("app_id");
    appSecret = d.props.getProperty("app_secret");
  }

  private void on(String method, String regex, Handler h) {
    s.on(method, regex, r -> { synchronized (this) { return h.handle(r); } });
  }

  /** Same as on(), but the request must carry a valid HmacSigningInterceptor signature. */
  private void signed(String method, String regex, Handler h) {
    on(method, regex, r -> { checkHmac(r); return h.handle(r); });
  }

  void register(StubServer server) {
    s = server;
    // 1. Programme API (PandaApi.kt): {code, msg, data}, code 0 = success.
    String fmd = "/fm/read/fmd/";
    on("GET", fmd + "wx/pandaGetFenlei\\.html", r -> ok(d.categories.stream().map(c -> m("id", "" + c.id, "nodeName", c.name)).toList()));
    on("GET", fmd + "wx/(\\d+)/(\\d+)/(\\d+)/(asc|desc)/pandaGetProgramList\\.html", this::programList);
    on("GET", fmd + "wx/panda/(\\d+)_(\\d+)/getProgram\\.html", r -> programPage(r, p -> true));
    on("GET", fmd + "wx/panda/(\\d+)_(\\d+)/getJingpin\\.html", r -> programPage(r, p -> p.best == 1));
    on("GET", fmd + "wx/(\\d+)/pandaGetBanner_102\\.html", r -> ok(d.programBanners.stream().limit(r.gi(1))
        .map(b -> programBanner(r, b.programId, b.sourceType, b.name)).toList()));
    on("GET", fmd + "xiongmao/(\\d+)/(\\d+)/(asc|desc)/getResourceListByPid_100\\.html", this::programAudios);
    on("GET", fmd + "xiongmao/tv/([^/]+)/(\\d+)/(\\d+)/search_100\\.html", this::search);
    on("GET", fmd + "public/getBanner_xm\\.html", r -> {
      List<Object> l = banners(r, r.s("sourceType") == null ? "2" : r.s("sourceType"));
      return ok(m("list", l, "count", l.size()));
    });
    // 2. AI story API (StoryService.kt): {status, msg, data}, status 0 = success; HMAC-signed.
    signed("GET", "/api/story/listStory", this::listStory);
    signed("GET", "/api/story/listStoryByUserId", r -> storyList(r, d.aiStories.stream()
        .filter(x -> x.user.equals(r.s("userId"))).sorted(Comparator.comparingLong(x -> -x.ctime)).toList()));
    signed("POST", "/api/like/like", this::like);
    signed("GET", "/api/user/getInfo", r -> st(userInfo(r, aiUser(r))));
    signed("GET", "/api/currency/signIn", this::signIn);
    signed("GET", "/api/set/tipoff", this::tipoff);
    signed("POST", fmd + "tongyong/addfeedback_100\\.html", this::feedback);
    // 3. Volley API (ApiRequests.java): {code, msg, data}, code 0 = success.
    on("GET", "/xm/banner", r -> ok(m("list", banners(r, "1"))));
    on("GET", "/xm/audioCard", r -> ok(m("cardTitle", "热门音频", "list", d.audios.stream()
        .sorted(Comparator.comparingInt(a -> -a.clicks)).limit(6).map(a -> audio(r, a)).toList())));
    on("GET", "/xm/storyList", r -> ok(m("cardTitle", "点读故事", "count", d.stories.size(),
        "list", page(d.stories, r.i("page", 1), 4).stream().map(x -> story(r, x)).toList())));
    on("GET", "/xm/story", this::storyData);
    on("GET", "/xm/recommend", r -> {
      Story x = story(r.s("storyId"));
      return ok(story(r, x.rec != null ? story(x.rec) : d.stories.get((d.stories.indexOf(x) + 1) % d.stories.size())));
    });
    on("POST", "/xm/collect/status", r -> ok(collectState(need(r, "uId"), story(r.s("storyId")).id)));
    on("POST", "/xm/collect", this::collect);
    on("GET", "/xm/collect/list", r -> {
      List<Story> l = new ArrayList<>(collects.getOrDefault(need(r, "uid"), Set.of()).stream().map(this::story).toList());
      Collections.reverse(l); // newest first
      return ok(m("list", page(l, r.i("page", 1), 20).stream().map(x -> story(r, x)).toList(), "count", l.size()));
    });
    on("GET", "/xm/playList", this::columnPlayList);
    on("GET", "/xm/programPlayList", r -> {
      List<Audio> l = audiosOf(prog(r.s("programId")).id);
      return playList(r, page(l, r.i("page", 1), 20), l.size());
    });
    on("GET", "/xm/msgList", this::messages);
    on("GET", "/xm/playerCover", r -> ok(m("img", img(r, (int) (num(r.s("t")) / 60000 % 2)))));
    on("GET", "/xm/version", r -> ok(m("versionCode", num(d.props.getProperty("versionCode")), "versionName", d.props.getProperty("versionName"))));
    on("GET", "/xm/agreement", r -> {
      String html = d.agreements.get("" + r.s("type"));
      return html == null ? Resp.text(404, "text/html", "<p>unknown agreement</p>") : Resp.text(200, "text/html", html);
    });
    on("GET", "/xm/event", this::clickEvent);
    on("POST", "/xm/login", this::login);
    on("POST", "/xm/sms/send", this::sendSms);
    on("POST", "/xm/bindPhone", this::bindPhone);
    on("GET", "/sms/last", r -> {
      String code = smsCodes.get("" + r.s("phone"));
      return code == null ? Resp.json(404, m("message", "no code sent")) : m("phone", r.s("phone"), "code", code);
    });
    // 4. Passport (LoginManager.java): {code, message, data}, code 1 = success.
    on("POST", "/passport/checktrdptybind", r -> account(r) != null ? m("code", 1, "message", "已绑定") : m("code", 0, "message", "未绑定"));
    on("POST", "/passport/trdptyreg", this::passportRegister);
    on("POST", "/passport/trdptylogin", this::passportLogin);
    // 5. Files and the story share page.
    on("GET", "/files/(.+)", this::file);
    on("GET", "/share/story", r -> {
      Story x = story(r.s("storyId"));
      StringBuilder b = new StringBuilder("<html><body><h3>" + x.name + "</h3>");
      for (List<String> l : x.lines) b.append("<p>").append(d.roles.get(l.get(0)).name).append("：").append(l.get(1)).append("</p>");
      return Resp.text(200, "text/html", b.append("</body></html>").toString());
    });
  }

  // ---------- helpers ----------

  static Map<String, Object> m(Object... kv) {
    Map<String, Object> out = new LinkedHashMap<>();
    for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) out.put((String) kv[i], kv[i + 1]);
    return out;
  }

  static Map<String, Object> ok(Object data) { return m("code", 0, "msg", "ok", "data", data); }

  static Fail fail(int code, String msg) { return new Fail(m("code", code, "msg", msg)); }

  static Map<String, Object> st(Object data) { return m("status", 0, "msg", "ok", "data", data); }

  static Fail stFail(int status, String msg) { return new Fail(m("status", status, "msg", msg)); }

  static <T> List<T> page(List<T> all, int page, int size) {
    int from = Math.min(all.size(), (Math.max(1, page) - 1) * Math.max(1, size));
    return all.subList(from, Math.min(all.size(), from + Math.max(1, size)));
  }

  static <T> T find(List<T> l, Predicate<T> p) { return l.stream().filter(p).findFirst().orElse(null); }

  static long num(String s) {
    try { return Long.parseLong(s.trim()); } catch (RuntimeException e) { return 0; }
  }

  static String need(Req r, String k) {
    if (r.s(k) == null) throw fail(2, "缺少参数 " + k);
    return r.s(k);
  }

  String img(Req r, int i) { return r.base + "files/img/" + Data.IMAGES[Math.floorMod(i, Data.IMAGES.length)]; }

  String tone(Req r, int i) { return r.base + "files/audio/" + Data.TONES[Math.floorMod(i, Data.TONES.length)]; }

  // ---------- programmes and audios ----------

  Prog prog(String id) {
    Prog p = find(d.programs, x -> ("" + x.id).equals(id));
    if (p == null) throw fail(404, "节目不存在: " + id);
    return p;
  }

  List<Audio> audiosOf(int programId) { return d.audios.stream().filter(a -> a.programId == programId).toList(); }

  Map<String, Object> program(Req r, Prog p) {
    String listen = p.listen >= 10000 ? String.format("%.1f万", p.listen / 10000.0) : "" + p.listen;
    return m("id", p.id, "programName", p.name, "programLogo", img(r, p.id), "specialDesc", p.desc, "programDetails", p.desc,
        "count", p.eps, "listenNumShow", listen, "categoryId", p.cat);
  }

  /** DemandAudio; size is the served file's length, duration its length in whole seconds (8 kHz, 8-bit). */
  Map<String, Object> audio(Req r, Audio a) {
    Prog p = prog("" + a.programId);
    long size = d.sizes.get(a.tone);
    return m("id", a.id, "programId", a.programId, "programName", p.name, "title", a.title, "duration", (size - 44 + 7999) / 8000,
        "img370_370", img(r, p.id), "img640_640", img(r, p.id), "playImg", img(r, p.id), "clickNum", a.clicks, "type", a.type,
        "audiolist", List.of(m("isDefault", 1, "filePath", tone(r, a.tone), "audioStream", "1", "size", size)));
  }

  /** One path serves a category's programmes and a channel programme's child programmes. */
  Object programList(Req r) {
    int id = r.gi(1), sign = "desc".equals(r.g(4)) ? -1 : 1;
    boolean isCategory = find(d.categories, c -> c.id == id) != null;
    if (!isCategory) prog("" + id);
    List<Prog> l = d.programs.stream().filter(p -> isCategory ? p.cat == id : p.parent == id)
        .sorted(Comparator.comparingInt(p -> sign * p.id)).toList();
    return ok(m("list", page(l, r.gi(2), r.gi(3)).stream().map(p -> program(r, p)).toList(), "count", l.size()));
  }

  /** PageListResponse: most listened first. */
  Object programPage(Req r, Predicate<Prog> which) {
    List<Prog> l = d.programs.stream().filter(which).sorted(Comparator.comparingInt(p -> -p.listen)).toList();
    int size = Math.max(1, r.gi(2));
    return m("code", 0, "msg", "ok", "data", page(l, r.gi(1), size).stream().map(p -> program(r, p)).toList(),
        "totalNums", l.size(), "totalPage", (l.size() + size - 1) / size);
  }

  Map<String, Object> programBanner(Req r, String programId, String sourceType, String name) {
    Prog p = find(d.programs, x -> ("" + x.id).equals(programId));
    return m("programId", programId, "sourceType", sourceType, "programName", p != null ? p.name : name,
        "programLogo", img(r, p != null ? p.id : 1), "img640_640", img(r, p != null ? p.id : 1));
  }

  List<Object> banners(Req r, String sourceType) {
    List<Object> out = new ArrayList<>();
    for (Data.Banner b : d.banners) {
      if (!b.src.equals(sourceType)) continue;
      boolean url = "3".equals(b.type);
      out.add(m("redirectType", b.type, "redirectId", url ? null : b.target, "activityUrl", url ? r.base + b.target : null,
          "bannerTitle", b.title, "img640_292", img(r, out.size()),
          "programData", "4".equals(b.type) ? programBanner(r, b.target, "4", null) : null));
    }
    return out;
  }

  Object programAudios(Req r) {
    List<Audio> l = new ArrayList<>(audiosOf(prog(r.g(1)).id));
    if ("desc".equals(r.g(3))) Collections.reverse(l);
    return ok(m("list", page(l, r.gi(2), 20).stream().map(a -> audio(r, a)).toList(), "count", l.size()));
  }

  /** Programmes whose name, description or an episode title contains the keyword; 10 a page. */
  Object search(Req r) {
    String q = r.g(1).toLowerCase();
    List<Prog> l = d.programs.stream().filter(p -> (p.name + p.desc).toLowerCase().contains(q)
        || audiosOf(p.id).stream().anyMatch(a -> a.title.toLowerCase().contains(q))).toList();
    return ok(m("program", page(l, r.gi(3), 10).stream().map(p -> program(r, p)).toList(), "programCount", l.size()));
  }

  /** Radio column (DemandAudio.type 0-3): num audios; a seq within the page count is a page, otherwise (a timestamp) the start of a rotation. */
  Object columnPlayList(Req r) {
    int column = r.i("column", 0), n = Math.max(1, r.i("num", 10));
    long seq = num(r.s("seq"));
    List<Audio> all = d.audios.stream().filter(a -> a.type == column).toList(), out = new ArrayList<>();
    if (seq >= 1 && seq <= (all.size() + n - 1) / n) out = page(all, (int) seq, n);
    else for (int i = 0; i < Math.min(n, all.size()); i++) out.add(all.get((int) ((seq + i) % all.size())));
    return playList(r, out, all.size());
  }

  /** Both keys: PlayListController reads data.list, AudioPlayService data.resourceList. */
  Object playList(Req r, List<Audio> l, int count) {
    List<?> list = l.stream().map(a -> audio(r, a)).toList();
    return ok(m("list", list, "resourceList", list, "count", count));
  }

  // ---------- click-to-read stories, collections, messages, events ----------

  Story story(String id) {
    Story x = find(d.stories, y -> y.id.equals(id));
    if (x == null) throw fail(404, "故事不存在: " + id);
    return x;
  }

  Map<String, Object> story(Req r, Story x) {
    int i = d.stories.indexOf(x);
    return m("storyId", x.id, "storyName", x.name, "img370_370", img(r, i), "backgroundImg", img(r, i + 1), "clickNum", x.clicks, "count", x.lines.size());
  }

  Object storyData(Req r) {
    Story x = story(r.s("storyId"));
    List<Object> lines = new ArrayList<>();
    for (int i = 0; i < x.lines.size(); i++) {
      List<String> line = x.lines.get(i);
      Role role = d.roles.get(line.get(0));
      lines.add(m("storyId", x.id, "count", "" + x.lines.size(), "contentId", x.id + "-" + (i + 1), "words", line.get(1),
          "img", line.size() > 2 ? r.base + "files/img/" + line.get(2) : null, "filePath", tone(r, i), "sort", i + 1, "roleInfo", m("roleType", role.type, "roleName", role.name, "color", role.color,
              "roleImg", role.type == 3 ? null : img(r, role.type))));
    }
    return ok(m("storyInfo", story(r, x), "list", lines));
  }

  Map<String, Object> collectState(String uid, String storyId) {
    return m("storyId", storyId, "isCollect", collects.containsKey(uid) && collects.get(uid).contains(storyId) ? 1 : 0);
  }

  Object collect(Req r) {
    String uid = need(r, "uId"), id = story(r.s("storyId")).id;
    Set<String> set = collects.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    if ("1".equals(r.s("type"))) set.add(id);
    else if ("0".equals(r.s("type"))) set.remove(id);
    else throw fail(2, "type: 1 收藏, 0 取消");
    return ok(collectState(uid, id));
  }

  /** The data set's messages plus the user's own, newest first, 20 a page. */
  Object messages(Req r) {
    List<Msg> all = new ArrayList<>(d.messages);
    all.addAll(userMsgs.getOrDefault(need(r, "uid"), List.of()));
    all.sort(Comparator.comparingLong(x -> -x.time));
    return ok(m("count", all.size(), "list", page(all, r.i("page", 1), 20).stream().map(x -> m("id", "" + x.time, "userName", x.user,
        "headImgBig", img(r, 0), "msgContent", x.text, "createTime", x.time)).toList()));
  }

  void addMessage(String uid, String text) {
    Msg x = new Msg();
    x.user = "熊猫小助手";
    x.text = text;
    x.time = System.currentTimeMillis();
    userMsgs.computeIfAbsent(uid, k -> new ArrayList<>()).add(x);
  }

  /** A click on a story or an audio: its clickNum goes up by one. */
  Object clickEvent(Req r) {
    String id = need(r, "id");
    Story x = find(d.stories, y -> y.id.equals(id));
    if (x != null) return ok(m("id", id, "clickNum", ++x.clicks));
    Audio a = find(d.audios, y -> ("" + y.id).equals(id));
    if (a != null) return ok(m("id", id, "clickNum", ++a.clicks));
    throw fail(404, "unknown id " + id);
  }

  // ---------- accounts: passport, login, SMS code, phone binding ----------

  Account account(Req r) { return find(accounts, a -> a.sns.equals(r.s("sns")) && a.uid.equals(r.s("uid"))); }

  Object passportRegister(Req r) {
    if (r.s("sns") == null || r.s("uid") == null || r.s("n") == null) return m("code", -1, "message", "参数错误");
    if (account(r) != null) return m("code", -2, "message", "该账号已注册");
    Account a = new Account();
    a.sns = r.s("sns");
    a.uid = r.s("uid");
    a.username = r.s("n");
    a.guid = "G" + (100001 + accounts.size()); // guid and userId are numbered in registration order
    a.userId = "U" + (10001 + accounts.size());
    accounts.add(a);
    addMessage(a.uid, "欢迎加入熊猫故事，" + a.username + "！");
    return m("code", 1, "message", "注册成功", "data", m("username", a.username, "guid", a.guid));
  }

  /** Each login hands out a new token; realNameStatus is 1 once a phone is bound. */
  Object passportLogin(Req r) {
    Account a = account(r);
    if (a == null) return m("code", 0, "message", "账号未注册");
    a.token = HexFormat.of().formatHex(bytes(16));
    return m("code", 1, "message", "登录成功", "data", m("username", a.username, "token", a.token, "guid", a.guid, "realNameStatus", a.mobile.isEmpty() ? "0" : "1"));
  }

  Account byGuid(Req r) {
    Account a = find(accounts, x -> x.guid.equals(need(r, "guid")));
    if (a == null) throw fail(1, "账号不存在");
    return a;
  }

  /** ApiRequests.login: the passport guid must exist; sourceUserId is its third-party uid (or the guid for "ifeng" accounts). */
  Object login(Req r) {
    Account a = byGuid(r);
    String src = r.s("sourceUserId");
    if (src != null && !src.equals(a.uid) && !src.equals(a.guid)) throw fail(3, "账号信息不匹配");
    return ok(m("userId", a.userId, "uid", a.uid, "type", a.sns, "username", a.username, "nickName", r.s("username") != null ? r.s("username") : a.username,
        "guid", a.guid, "sid", a.token, "headImgUrl", img(r, 1), "isVip", 0, "followNum", "0", "fansNum", "0",
        "userIntro", "", "mobile", a.mobile, "realNameStatus", a.mobile.isEmpty() ? "0" : "1", "android_balance", "0"));
  }

  /** ApiRequests.requestVerifyCode: sign = upper(md5hex(every field but sign, sorted by name, as "k=v&", + app_secret)). */
  Object sendSms(Req r) throws Exception {
    StringBuilder text = new StringBuilder();
    new TreeMap<>(r.p).forEach((k, v) -> text.append(k.equals("sign") ? "" : k + "=" + v + "&"));
    byte[] md5 = MessageDigest.getInstance("MD5").digest(text.append(appSecret).toString().getBytes(StandardCharsets.UTF_8));
    if (!appId.equals(r.s("appid")) || !HexFormat.of().withUpperCase().formatHex(md5).equals(r.s("sign"))) throw fail(2, "签名错误");
    String mobile = mobile(r), code = String.format("%06d", random.nextInt(1_000_000));
    smsCodes.put(mobile, code);
    System.out.println("[sms] mobile=" + mobile + " code=" + code);
    return ok(m("mobile", mobile, "expiresIn", 300));
  }

  static String mobile(Req r) {
    if (!need(r, "mobile").matches("1\\d{10}")) throw fail(3, "手机号格式错误");
    return r.s("mobile");
  }

  /** ApiRequests.bindPhone: auth must be the last code sent to that mobile; it is used up. */
  Object bindPhone(Req r) {
    Account a = byGuid(r);
    String mobile = mobile(r);
    if (!need(r, "auth").equals(smsCodes.get(mobile))) throw fail(4, "验证码错误");
    smsCodes.remove(mobile);
    a.mobile = mobile;
    addMessage(a.uid, "手机号 " + mobile.substring(0, 3) + "****" + mobile.substring(7) + " 绑定成功。");
    return ok(m("guid", a.guid, "mobile", mobile));
  }

  // ---------- AI stories (signed) ----------

  /**
   * HmacSigningInterceptor: x-date: D; Authorization: hmac username="app_id", algorithm="hmac-sha256",
   * headers="x-date request-line", signature="base64(HmacSHA256(app_secret, "x-date: D\nMETHOD line HTTP/1.1"))".
   * line is url().x() of the request before the interceptor appends appid/appVersion/channel: its encoded path
   * (also accepted: path?query). Failures are HTTP 401 {"message"}, which ApiClient.ErrorInterceptor turns into status 1001.
   */
  void checkHmac(Req r) {
    String date = r.header("x-date"), auth = r.header("Authorization");
    if (date == null || auth == null || !auth.startsWith("hmac ")) throw unauthorized("missing x-date or hmac Authorization");
    Map<String, String> f = new HashMap<>();
    for (Matcher x = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(auth); x.find(); ) f.put(x.group(1), x.group(2));
    if (!appId.equals(f.get("username")) || !"hmac-sha256".equals(f.get("algorithm")) || !"x-date request-line".equals(f.get("headers"))
        || r.s("appid") != null && !appId.equals(r.s("appid"))) throw unauthorized("unknown app or algorithm");
    String path = r.ex.getRequestURI().getRawPath(), query = r.ex.getRequestURI().getRawQuery();
    if (query != null && "GET".equals(r.method)) query = query.replaceAll("(^|&)(appid|appVersion|channel)=[^&]*", "").replaceFirst("^&", "");
    for (String line : query == null || query.isEmpty() ? List.of(path) : List.of(path, path + "?" + query)) {
      try {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(appSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] sig = mac.doFinal(("x-date: " + date + "\n" + r.method + " " + line + " HTTP/1.1").getBytes(StandardCharsets.UTF_8));
        if (Base64.getEncoder().encodeToString(sig).equals(f.get("signature"))) return;
      } catch (java.security.GeneralSecurityException e) { throw new IllegalStateException(e); }
    }
    throw unauthorized("signature mismatch");
  }

  static Fail unauthorized(String why) { return new Fail(Resp.json(401, m("message", why))); }

  byte[] bytes(int n) {
    byte[] b = new byte[n];
    random.nextBytes(b);
    return b;
  }

  /** The caller (userId + token): a known user needs its token; an unknown userId is registered with the token it brings. */
  User aiUser(Req r) {
    String id = r.s("userId"), token = r.s("token");
    if (id == null || id.startsWith("empty_") || token == null || token.startsWith("empty_")) throw stFail(1001, "请先登录");
    User u = find(d.users, x -> x.userId.equals(id));
    if (u == null) {
      d.users.add(u = new User());
      u.userId = id;
      u.token = token;
      u.nickname = "熊猫用户" + id;
    } else if (!u.token.equals(token)) throw stFail(1001, "登录已失效");
    return u;
  }

  /** merit = likes received on the user's stories. */
  Map<String, Object> userInfo(Req r, User u) {
    int merit = d.aiStories.stream().filter(x -> x.user.equals(u.userId)).mapToInt(x -> x.likes).sum();
    return m("userId", u.userId, "nickname", u.nickname, "headImgBig", img(r, u.userId.hashCode()), "mobile", u.mobile, "sex", 0,
        "currency", u.currency, "merit", "" + merit, "birthYear", "2018", "birthMonth", "6", "birthDay", "1");
  }

  Object storyList(Req r, List<AiStory> l) {
    String viewer = r.s("userId");
    return st(m("total", l.size(), "list", page(l, r.i("page", 1), r.i("perPage", 20)).stream().map(x -> {
      User u = find(d.users, y -> y.userId.equals(x.user));
      return m("id", x.id, "title", x.title, "audio", tone(r, x.id), "cover", img(r, x.id), "thumbnail", img(r, x.id), "ctime", x.ctime,
          "userId", x.user, "nickname", u == null ? x.user : u.nickname, "headImgBig", img(r, x.id + 1),
          "isLike", viewer != null && likes.getOrDefault(x.id, Set.of()).contains(viewer) ? 1 : 0, "likes", x.likes,
          "status", x.status, "is_public", x.pub, "styleId", x.style, "stylename", d.styles.get("" + x.style));
    }).toList()));
  }

  /** Public, finished stories; sortType 1 newest, 2 most liked; days=N keeps the last N days. */
  Object listStory(Req r) {
    long since = System.currentTimeMillis() / 1000 - r.i("days", 0) * 86400L;
    Comparator<AiStory> newest = Comparator.comparingLong(x -> -x.ctime);
    Comparator<AiStory> order = r.i("sortType", 1) == 2 ? Comparator.<AiStory>comparingInt(x -> -x.likes).thenComparing(newest) : newest;
    return storyList(r, d.aiStories.stream().filter(x -> x.status == 1 && x.pub == 1 && (r.i("days", 0) <= 0 || x.ctime >= since)).sorted(order).toList());
  }

  /** Sets the caller's like (type=0 takes it back); the count moves only when the state changes. */
  Object like(Req r) {
    User u = aiUser(r);
    AiStory x = find(d.aiStories, y -> ("" + y.id).equals(r.s("storyId")));
    if (x == null) throw stFail(2, "故事不存在");
    Set<String> set = likes.computeIfAbsent(x.id, k -> new HashSet<>());
    if ("0".equals(r.s("type"))) { if (set.remove(u.userId)) x.likes--; }
    else if (set.add(u.userId)) x.likes++;
    return st(m("storyId", x.id, "isLike", set.contains(u.userId) ? 1 : 0, "likes", x.likes));
  }

  /** Once a day per user: data.info = coins given; status 10 when already signed in today. */
  Object signIn(Req r) {
    User u = aiUser(r);
    if (LocalDate.now().equals(signedIn.get(u.userId))) throw stFail(10, "今天已经签到过了");
    signedIn.put(u.userId, LocalDate.now());
    u.currency += SIGN_IN_REWARD;
    return st(m("info", SIGN_IN_REWARD, "currency", u.currency));
  }

  /** storyId is an AI story id or (from the player) a DemandAudio id. */
  Object tipoff(Req r) {
    String id = r.s("storyId");
    if (find(d.aiStories, x -> ("" + x.id).equals(id)) == null && find(d.audios, a -> ("" + a.id).equals(id)) == null) throw stFail(2, "内容不存在");
    return st(m("storyId", id, "count", tipoffs.merge(id, 1, Integer::sum)));
  }

  /** FeedbackActivity URL-encodes content before the form encoding, so it is decoded once more. */
  Object feedback(Req r) {
    String content = r.s("content");
    try { content = content == null ? null : Req.dec(content); } catch (IllegalArgumentException ignored) { }
    if (content == null || content.isBlank()) throw stFail(1, "反馈内容不能为空");
    feedback.add(content);
    System.out.println("[feedback] #" + feedback.size() + " email=" + r.s("email") + " " + content);
    return st(m("id", feedback.size()));
  }

  /** data/files/**, with Range: bytes=N- (or N-M) for resumed downloads. */
  Object file(Req r) throws java.io.IOException {
    Path f = files.resolve(r.g(1)).normalize();
    if (!f.startsWith(files) || !Files.isRegularFile(f)) return Resp.json(404, m("message", "no file " + r.g(1)));
    byte[] all = Files.readAllBytes(f);
    String type = f.toString().endsWith(".png") ? "image/png" : f.toString().endsWith(".wav") ? "audio/wav" : "application/octet-stream";
    Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher("" + r.header("Range"));
    Resp resp = new Resp(200, type, all);
    if (range.matches()) {
      long from = num(range.group(1)), to = range.group(2).isEmpty() ? all.length - 1 : Math.min(all.length - 1, num(range.group(2)));
      boolean bad = from >= all.length || from > to;
      resp = new Resp(bad ? 416 : 206, type, bad ? new byte[0] : Arrays.copyOfRange(all, (int) from, (int) to + 1));
      resp.headers.put("Content-Range", bad ? "bytes */" + all.length : "bytes " + from + "-" + to + "/" + all.length);
    }
    resp.headers.put("Accept-Ranges", "bytes");
    return resp;
  }
}
