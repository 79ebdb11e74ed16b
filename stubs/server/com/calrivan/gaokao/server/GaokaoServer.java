package com.calrivan.gaokao.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * 后端替身：app 的后端无法获得，这是它在本机的小型替代品（JDK HttpServer + Gson）。
 * 按 shared/API.md 与 ApiImpl 的调用方式提供全部接口，数据来自同目录的 data.json（虚构的示例数据），
 * 账号、令牌、短信验证码（只记录并打印，不发短信）、关注、志愿表、测评记录、订单都保存在内存里。
 * 订单永远未支付，只有测试代码能通过 markPaid / payLatestOrder 扮演支付服务。
 * 单独运行：main(端口，默认 8090，只绑定 127.0.0.1)；测试里：GaokaoServer.start(0)、baseUrl()、stop()。
 *
 * 冲稳保规则（按用户省份、科类，最近一年院校最低分 low 与用户分数 score 比较，差值 d = low - score）：
 * 冲 1..20，稳 -15..0，保 小于 -15；另外只算与所选批次相同的院校。
 */
public class GaokaoServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String[] BATCHES = {"本科一批", "本科二批", "专科批"};

    private final HttpServer http;
    private final ExecutorService executor;
    private final Data data;
    private final Map<String, Route> routes = new HashMap<>();
    private final Random random = new SecureRandom();

    // 内存里的状态
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<String> events = new ArrayList<>();
    private int seq = 1000;
    private int aiCount;
    private int moniCount;

    private GaokaoServer(int port) throws IOException {
        try (InputStream in = GaokaoServer.class.getResourceAsStream("data.json")) {
            data = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        }
        for (User u : data.users) {
            u.id = nextId("u");
            u.createTime = now();
            users.put(u.id, u);
        }
        registerRoutes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "gaokao-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    public static GaokaoServer start(int port) throws IOException {
        return new GaokaoServer(port);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        GaokaoServer server = start(port);
        System.out.println("gaokao replacement server: " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---------------------------------------------------------------- 测试用的 Java 入口

    /** 最近一次发给该手机号的验证码，没有则 null */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** 按手机号找用户，没有则 null */
    public synchronized User user(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.userPhone)) return u;
        }
        return null;
    }

    /** 扮演支付服务：把订单标为已付，VIP 订单延长一年会员，测评订单解锁记录 */
    public synchronized boolean markPaid(String orderId) {
        Order o = orders.get(orderId);
        User u = o == null ? null : users.get(o.userId);
        if (u == null || o.paid) return false;
        o.paid = true;
        if (o.kind.equals("vip")) {
            Calendar cal = Calendar.getInstance();
            if (isVip(u)) cal.setTime(parseDay(u.vipEndTime));
            cal.add(Calendar.DAY_OF_YEAR, pkg(o.refId).days);
            u.vipEndTime = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
        } else {
            for (TestRecord t : u.records) {
                if (t.id.equals(o.refId)) t.testPayStatus = "2";
            }
        }
        return true;
    }

    /** 支付该用户最近一笔未付订单，返回订单号，没有则 null */
    public synchronized String payLatestOrder(String userPhone) {
        User u = user(userPhone);
        String last = null;
        for (Order o : orders.values()) {
            if (u != null && o.userId.equals(u.id) && !o.paid) last = o.orderId;
        }
        return last != null && markPaid(last) ? last : null;
    }

    /** 设置最新版本（versionCode 大于 app 的 9 时 checkUpdate 返回新版本） */
    public synchronized void setLatestVersion(int versionCode, String appVer, String fileUrl) {
        data.app.versionCode = versionCode;
        data.app.appVer = appVer;
        data.app.fileUrl = fileUrl;
    }

    /** 放一个由本服务提供下载的文件，返回它的地址 */
    public synchronized String addFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return baseUrl() + "/files/" + name;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/static/") || path.startsWith("/files/")) {
                serveFile(ex, path);
                return;
            }
            Req r = parse(ex, path);
            if (path.equals(data.share.url)) {
                send(ex, 200, "text/html; charset=UTF-8", sharePage(r.s("code")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("/academy/api/news/go/details")) {
                String html;
                synchronized (this) {
                    html = newsPage(r.s("id"));
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=UTF-8",
                        (html == null ? "<html><body>资讯不存在</body></html>" : html).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Result res;
            synchronized (this) {
                res = call(routes.get(path), r, ex.getRequestHeaders().getFirst("Authorization"));
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", res.code);
            body.put("msg", res.msg);
            body.put("data", res.data);
            send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        } catch (JsonParseException e) {
            send(ex, 200, "application/json; charset=UTF-8",
                    "{\"code\":400,\"msg\":\"请求格式错误\",\"data\":null}".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=UTF-8",
                    "{\"code\":500,\"msg\":\"服务器错误\",\"data\":null}".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Result call(Route route, Req r, String token) throws Exception {
        if (route == null) return new Result(404, "接口不存在", null);
        String id = token == null ? null : tokens.get(token.trim());
        r.user = id == null ? null : users.get(id);
        if (route.auth == 'R' && r.user == null) return new Result(401, "请先登录", null);
        try {
            Object out = route.api.call(r);
            return out instanceof Result ? (Result) out : new Result(200, "成功", out);
        } catch (Fail f) {
            return new Result(f.code, f.getMessage(), null);
        }
    }

    private void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] bytes;
        String name = path.substring(path.indexOf('/', 1) + 1);
        if (path.startsWith("/static/")) {
            try (InputStream in = name.contains("..") ? null : GaokaoServer.class.getResourceAsStream("static/" + name)) {
                bytes = in == null ? null : readAll(in);
            }
        } else {
            synchronized (this) {
                bytes = files.get(name);
            }
        }
        if (bytes == null) {
            send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(ex, 200, type, bytes);
    }

    /** 参数：GET 查询串；POST 的扁平 JSON / JSON 数组；multipart 的 file 部分；或整个请求体就是文件 */
    private Req parse(HttpExchange ex, String path) throws IOException {
        Req r = new Req();
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (path.equals("/system/api/file/uploadFiles")) {
            parseUpload(r, type, body);
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                r.p = JsonParser.parseString(text).getAsJsonObject();
            } else {
                addQuery(r.p, text);
            }
        }
        addQuery(r.p, ex.getRequestURI().getRawQuery());
        return r;
    }

    private static void addQuery(JsonObject p, String query) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            if (!k.isEmpty() && !p.has(k)) p.addProperty(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseUpload(Req r, String type, byte[] body) {
        String boundary = null;
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (m.find()) {
            boundary = m.group(1).trim();
        } else if (body.length > 2 && body[0] == '-' && body[1] == '-') {
            int eol = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (eol > 2) boundary = new String(body, 2, eol - 2, StandardCharsets.ISO_8859_1);
        }
        if (boundary == null) {
            // 原始请求体就是文件（postStartSingleFile）
            r.fileBytes = body;
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            start += 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher name = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            String key = name.find() ? name.group(1) : "";
            if (file.find()) {
                if (key.equals("file") || r.fileBytes == null) {
                    r.fileName = file.group(1);
                    r.fileBytes = content;
                }
            } else if (!key.isEmpty()) {
                r.p.addProperty(key, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- 接口表

    private void route(String path, char auth, Api api) {
        routes.put(path, new Route(auth, api));
    }

    private void registerRoutes() {
        // 系统
        route("/system/api/config/go/getSysConfig", 'P', r -> sysConfig());
        route("/system/api/dictDate/go/query", 'P', r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String v : data.dict.getOrDefault(r.s("dictType"), Collections.<String>emptyList())) list.add(map("dictValue", v, "dictLabel", v));
            return list;
        });
        route("/system/api/version/go/checkUpdate", 'P', this::checkUpdate);
        route("/system/api/file/uploadFiles", 'R', this::upload);
        // 账号
        route("/consumer/api/user/go/sendMsg", 'P', this::sendMsg);
        route("/consumer/api/user/go/login", 'P', this::login);
        route("/consumer/api/user/getInfo", 'R', r -> userMap(r.user));
        route("/consumer/api/user/updateInfo", 'R', this::updateInfo);
        route("/consumer/api/user/verifyUserInfo", 'R', r -> hasAspiration(r.user) ? new Result(200, "信息完整", null) : new Result(400, "请先完善志愿信息", null));
        route("/consumer/api/user/logout", 'R', r -> {
            users.remove(r.user.id);
            tokens.values().removeIf(r.user.id::equals);
            return new Result(200, "注销成功", null);
        });
        route("/consumer/api/eventRecord/go/add", 'O', r -> {
            events.add((r.user == null ? "-" : r.user.id) + ":" + r.s("event"));
            return null;
        });
        // 邀请奖励
        route("/consumer/api/cashRecord/go/getPromotionInformationVO", 'P', r -> map(
                "numberOfParticipants", users.values().stream().filter(u -> !isEmpty(u.activationCode)).count(),
                "copyWriting", data.promotion.copyWriting));
        route("/consumer/api/cashRecord/getInvitationStatistics", 'R', this::invitationStatistics);
        route("/consumer/api/cashRecord/page/query", 'R', r -> {
            int status = r.i("cashStatus", 0);
            return page(r, cashRecords(r.user).stream().filter(m -> status == 0 || m.get("status").equals(String.valueOf(status))).collect(Collectors.toList()));
        });
        // 分享：app 分享页；邀请链接带上我的 id 作邀请码（注册时填入 activationCode）
        route("/academy/api/index/go/getShareData", 'P', r -> map("title", data.share.title, "desc", data.share.desc, "url", url(data.share.url)));
        route("/consumer/api/marketing/getPullInUrl", 'R', r -> url(data.share.url) + "?code=" + r.user.id);
        // 首页
        route("/academy/api/index/go/getData", 'P', r -> homeData());
        route("/academy/api/college/go/getHomeTopTen", 'P', r -> {
            String province = r.s("province");
            return data.colleges.stream().sorted(Comparator.comparing((College c) -> !c.province.equals(province)).thenComparingInt(c -> c.rank))
                    .limit(10).map(this::collegeMap).collect(Collectors.toList());
        });
        route("/academy/api/college/go/queryHisProvinceScore", 'P', r -> provinceScores(r.s("province")));
        route("/academy/api/college/go/getStatistics", 'P', r -> map(
                "aiStatistics", String.valueOf(data.statistics.ai + aiCount),
                "hmStatistics", String.valueOf(data.statistics.hm + moniCount)));
        route("/academy/api/hisCollegeScore/getCollegeAnalysis", 'O', this::collegeAnalysis);
        // 院校
        route("/academy/api/college/getCollegeListByType", 'R', this::collegeListByType);
        route("/academy/api/college/getCollegeCountByType", 'R', this::collegeCountByType);
        route("/academy/api/college/go/getQueryTerm", 'P', r -> map(
                "province", options("全国", c -> c.province), "collegeCategory", options("不限", c -> c.collegeCategory),
                "collegeProperty", options("不限", c -> c.collegeProperty), "collegeType", options("不限", c -> c.eduLevel)));
        route("/academy/api/college/go/queryCollegeList", 'P', r -> page(r, data.colleges.stream()
                .filter(c -> any(r.s("province"), c.province) && any(r.s("collegeCategory"), c.collegeCategory)
                        && any(r.s("collegeProperty"), c.collegeProperty) && any(r.s("collegeType"), c.eduLevel))
                .sorted(Comparator.comparingInt(c -> c.rank)).map(this::collegeMap).collect(Collectors.toList())));
        route("/academy/api/college/go/rankList", 'P', r -> page(r, data.colleges.stream().filter(c -> any(r.s("province"), c.province))
                .sorted(Comparator.comparingInt(c -> c.rank)).map(this::collegeMap).collect(Collectors.toList())));
        route("/academy/api/college/go/queryCollegeDetail", 'O', r -> collegeDetail(r.user, college(r.s("schoolUuid"))));
        route("/academy/api/college/collegeCollection", 'R', r -> toggle(r.user.colleges, college(r.s("schoolUuid")).schoolUuid));
        route("/academy/api/college/queryCollegeCollectionList", 'R', r -> page(r, r.user.colleges.stream()
                .map(this::college).map(c -> with(collegeMap(c), "flag", "1")).collect(Collectors.toList())));
        route("/academy/api/college/go/getAll", 'P', r -> data.colleges.stream().map(this::collegeMap).collect(Collectors.toList()));
        route("/academy/api/college/go/queryCollegeScores", 'P', this::collegeScores);
        route("/academy/api/hisMajors/go/queryMajorsList", 'O', this::majorScores);
        route("/academy/api/enrollmentPlan/queryEnrollmentList", 'R', this::enrollmentPlans);
        route("/academy/api/hisCollegeScore/get/lowestRank", 'O', r -> {
            int score = parseScore(r.s("score"));
            if (score < 0 || score > 750) throw new Fail(400, "请输入正确的分数");
            int rank = rank(r.s("provinceName"), r.s("course"), score);
            if (rank < 0) throw new Fail(400, "暂无该省份位次数据");
            return String.valueOf(rank);
        });
        route("/academy/api/college/getAiQueryCondition", 'O', this::aiQueryCondition);
        route("/academy/api/college/getCollegeInfoList", 'R', this::moniCollegeList);
        route("/academy/api/college/getCollegeMajorList", 'R', r -> {
            College c = college(r.s("schoolUuid"));
            Entry e = entry(r.user, c.schoolUuid, isEmpty(r.s("voluntaryFillingType")) ? "2" : r.s("voluntaryFillingType"));
            return c.majors.stream().map(o -> offerMap(c, o, e)).collect(Collectors.toList());
        });
        // 专业
        route("/academy/api/major/go/getMajorAll", 'P', r -> data.majorTypes.stream().map(t -> map("id", t.id, "majorTypeName", t.majorTypeName,
                "majorInfoList", data.majors.stream().filter(m -> m.typeId.equals(t.id))
                        .map(m -> map("id", m.id, "majorName", m.majorName, "specialtyCode", m.specialtyCode)).collect(Collectors.toList())))
                .collect(Collectors.toList()));
        route("/academy/api/major/go/queryMajorList", 'P', r -> {
            String level = r.s("eduLevel");
            String name = r.s("majorQueryName");
            List<Major> found = data.majors.stream().filter(m -> any(level, type(m).eduLevel) && m.majorName.contains(name)).collect(Collectors.toList());
            return page(r, groups(found, this::majorMap));
        });
        route("/academy/api/major/go/queryMajorDetail", 'O', r -> {
            Major m = data.majors.stream().filter(x -> x.majorName.equals(r.s("majorName"))).findFirst().orElseThrow(() -> new Fail(400, "专业不存在"));
            return with(majorMap(m), "flag", r.user != null && r.user.majors.contains(m.id) ? "1" : "0");
        });
        route("/academy/api/major/go/queryCollegeByMajor", 'P', r -> data.colleges.stream()
                .filter(c -> c.majors.stream().anyMatch(o -> major(o.id).majorName.equals(r.s("majorName"))))
                .sorted(Comparator.comparingInt(c -> c.rank)).map(this::collegeMap).collect(Collectors.toList()));
        route("/academy/api/major/go/queryMajorListByCollege", 'P', r -> {
            College c = college(r.s("schoolUuid"));
            return map("majorTypeEntities", groups(c.majors.stream().map(o -> major(o.id)).collect(Collectors.toList()),
                    m -> offerMap(c, offer(c, m.id), null)));
        });
        route("/academy/api/major/go/getHomeTopTen", 'P', this::homeMajors);
        route("/academy/api/major/majorCollection", 'R', r -> toggle(r.user.majors, major(r.s("majorInfoId")).id));
        route("/academy/api/major/queryMajorCollectionList", 'R', r -> page(r, r.user.majors.stream().map(this::major)
                .map(m -> {
                    Map<String, Object> out = majorMap(m);
                    out.putAll(map("majorInfoId", m.id, "majorInfoName", m.majorName, "flag", "1"));
                    return out;
                }).collect(Collectors.toList())));
        // 资讯
        route("/academy/api/news/go/getNewsType", 'P', r -> data.news.stream().map(n -> n.newsType).distinct().collect(Collectors.toList()));
        route("/academy/api/news/go/queryList", 'P', r -> page(r, data.news.stream().filter(n -> any(r.s("newsType"), n.newsType))
                .sorted(Comparator.comparing((News n) -> n.createTime).reversed()).map(this::newsMap).collect(Collectors.toList())));
        route("/academy/api/news/go/queryByIdDetail", 'P', r -> {
            News n = data.news.stream().filter(x -> x.id.equals(r.s("id"))).findFirst().orElseThrow(() -> new Fail(400, "资讯不存在"));
            return with(newsMap(n), "newsContent", n.newsContent);
        });
        // 志愿表
        route("/academy/api/voluntaryFilling/getVoluntaryFillingList", 'R', r -> {
            String type = r.s("findType");
            return r.user.table.stream().filter(e -> !type.matches("[12]") || e.type.equals(type))
                    .map(e -> aspirationMap(r.user, e)).collect(Collectors.toList());
        });
        route("/academy/api/voluntaryFilling/getQuantityReported", 'R', r -> map("count", String.valueOf(r.user.table.size()),
                "majorInfoIds", offerIds(r.user, "2"), "aiMajorInfoIdIds", offerIds(r.user, "1")));
        route("/academy/api/voluntaryFilling/getEnrollmentPlan", 'R', r -> {
            Entry e = r.user.table.stream().filter(x -> x.id.equals(r.s("voluntaryFillingId"))).findFirst().orElseThrow(() -> new Fail(400, "志愿不存在"));
            College c = college(e.schoolUuid);
            return c.majors.stream().map(o -> offerMap(c, o, e)).collect(Collectors.toList());
        });
        route("/academy/api/voluntaryFilling/add", 'R', this::addAspiration);
        route("/academy/api/voluntaryFilling/deleteVoluntaryFilling", 'R', r -> {
            List<String> ids = r.list("majorInfoIds");
            String type = r.s("voluntaryFillingType");
            boolean removed = false;
            for (Entry e : r.user.table) {
                if (isEmpty(type) || e.type.equals(type)) removed |= e.offers.removeAll(ids);
            }
            if (!removed) throw new Fail(400, "未找到要删除的专业");
            r.user.table.removeIf(e -> e.offers.isEmpty());
            return new Result(200, "删除成功", null);
        });
        route("/academy/api/voluntaryFilling/deleteVoluntaryFillingByList", 'R', r -> {
            List<String> ids = r.list("ids");
            if (!r.user.table.removeIf(e -> ids.contains(e.id))) throw new Fail(400, "请选择要删除的志愿");
            return new Result(200, "删除成功", null);
        });
        route("/academy/api/voluntaryFilling/addAIVoluntaryFilling", 'R', this::aiFilling);
        // 测评
        route("/order/api/testOrderInfo/go/getAppraisalDesc", 'P', r -> data.appraisal);
        route("/consumer/api/topic/getAll", 'O', r -> data.topics.stream().map(t -> map("title", t, "status", null)).collect(Collectors.toList()));
        route("/consumer/api/topic/getEvaluationResult", 'R', this::evaluationResult);
        route("/consumer/api/topic/getTestRecord", 'R', r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (TestRecord t : r.user.records) list.add(0, recordMap(t));
            return page(r, list);
        });
        // 订单
        route("/order/api/packages/queryList", 'O', r -> data.packages.stream()
                .map(p -> map("id", p.id, "packageEquity", p.packageEquity, "money", p.money)).collect(Collectors.toList()));
        route("/order/api/orderInfo/createOrder", 'R', r -> createOrder(r, "vip", pkg(r.s("packagesId")).id, pkg(r.s("packagesId")).money));
        route("/order/api/testOrderInfo/createOrder", 'R', r -> {
            TestRecord t = record(r.user, r.s("testRecordId"));
            if (t.testPayStatus.equals("2")) throw new Fail(400, "该测评已解锁");
            return createOrder(r, "test", t.id, data.appraisal.money);
        });
    }

    // ---------------------------------------------------------------- 系统与账号

    private Object sysConfig() {
        List<Map<String, Object>> provinces = new ArrayList<>();
        for (String p : data.config.provinces) provinces.add(map("province", p, "provinceQrs", url(data.config.qr)));
        Config c = data.config;
        return map("provinceList", provinces, "aiPower", c.aiPower, "imitatePower", c.imitatePower, "matchPower", c.matchPower,
                "maxWishCollege", c.maxWishCollege, "maxWishMajor", c.maxWishMajor);
    }

    private Object checkUpdate(Req r) {
        App app = data.app;
        if (r.i("appCode", 0) >= app.versionCode) return new Result(200, "已是最新版本", null);
        String fileUrl = url(app.fileUrl);
        byte[] file = fileUrl.startsWith(baseUrl() + "/files/") ? files.get(fileUrl.substring(baseUrl().length() + 7)) : null;
        return map("appCode", app.versionCode, "appVer", app.appVer, "content", app.content, "fileUrl", fileUrl,
                "fileSize", String.valueOf(file != null ? file.length : app.fileSize), "forceUpdate", app.forceUpdate);
    }

    private Object upload(Req r) {
        if (r.fileBytes == null || r.fileBytes.length == 0) throw new Fail(400, "请选择文件");
        String ext = r.fileName != null && r.fileName.lastIndexOf('.') > 0 ? r.fileName.substring(r.fileName.lastIndexOf('.')).toLowerCase()
                : r.fileBytes.length > 3 && (r.fileBytes[0] & 0xff) == 0x89 && r.fileBytes[1] == 'P' ? ".png"
                : (r.fileBytes[0] & 0xff) == 0xff && r.fileBytes.length > 1 && (r.fileBytes[1] & 0xff) == 0xd8 ? ".jpg" : ".bin";
        if (!ext.matches("\\.[a-z0-9]{1,5}")) ext = ".bin";
        String name = nextId("f") + ext;
        files.put(name, r.fileBytes);
        return map("url", baseUrl() + "/files/" + name);
    }

    private Object sendMsg(Req r) {
        String phone = r.s("phone");
        if (!phone.matches("1\\d{10}")) throw new Fail(400, "请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        lastSms.put(phone, code);
        System.out.println("[gaokao-server] SMS code for " + phone + ": " + code);
        return new Result(200, "验证码已发送", "验证码已发送");
    }

    private Object login(Req r) {
        String phone = r.s("userPhone");
        String openId = r.s("openId");
        String unionId = r.s("unionId");
        User u;
        switch (r.s("loginType")) {
            case "1":
                u = user(phone);
                if (u == null || isEmpty(u.userPassword) || !u.userPassword.equals(r.s("userPassword"))) throw new Fail(400, "手机号或密码错误");
                break;
            case "2":
                if (!phone.matches("1\\d{10}")) throw new Fail(400, "请输入正确的手机号");
                if (isEmpty(r.s("code")) || !r.s("code").equals(smsCodes.get(phone))) throw new Fail(400, "验证码错误");
                smsCodes.remove(phone);
                u = user(phone);
                if (u == null) {
                    u = new User();
                    u.id = nextId("u");
                    u.userPhone = phone;
                    u.userName = "用户" + phone.substring(7);
                    u.activationCode = r.s("activationCode");
                    u.createTime = now();
                    users.put(u.id, u);
                }
                // 绑定微信
                if (!isEmpty(openId)) u.openId = openId;
                if (!isEmpty(unionId)) u.unionId = unionId;
                break;
            case "3":
                u = users.values().stream().filter(x -> !isEmpty(openId) && openId.equals(x.openId) || !isEmpty(unionId) && unionId.equals(x.unionId))
                        .findFirst().orElseThrow(() -> new Fail(1400, "该微信未绑定手机号"));
                break;
            default:
                throw new Fail(400, "不支持的登录方式");
        }
        // 新登录使该用户以前的令牌失效
        tokens.values().removeIf(u.id::equals);
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) token.append(String.format("%02x", x));
        tokens.put(token.toString(), u.id);
        return new Result(200, "登录成功", map("accessToken", token.toString()));
    }

    private Object updateInfo(Req r) {
        User u = r.user;
        if (r.has("userSex") && !r.s("userSex").matches("[12]")) throw new Fail(400, "性别不正确");
        if (r.has("course") && !r.s("course").matches("[12]")) throw new Fail(400, "科类不正确");
        if (r.has("entranType") && !r.s("entranType").matches("[12]")) throw new Fail(400, "报考类型不正确");
        if (r.has("score") && (parseScore(r.s("score")) < 0 || parseScore(r.s("score")) > 750)) throw new Fail(400, "高考分数最高750分");
        if (r.has("ranking") && !r.s("ranking").matches("\\d+")) throw new Fail(400, "位次不正确");
        if (r.has("provinceName") && !data.config.provinces.contains(r.s("provinceName"))) throw new Fail(400, "暂不支持该省份");
        if (r.has("userName") && r.s("userName").trim().isEmpty()) throw new Fail(400, "请输入昵称");
        if (r.has("userName")) u.userName = r.s("userName").trim();
        if (r.has("userSex")) u.userSex = r.s("userSex");
        if (r.has("avatar")) u.avatar = r.s("avatar");
        if (r.has("provinceName")) u.provinceName = r.s("provinceName");
        if (r.has("course")) u.course = r.s("course");
        if (r.has("entranType")) u.entranType = r.s("entranType");
        if (r.has("score")) u.score = String.valueOf(parseScore(r.s("score")));
        if (r.has("ranking")) u.ranking = r.s("ranking");
        return new Result(200, "修改成功", null);
    }

    /** 关注 / 取消关注 */
    private static Result toggle(Set<String> follows, String id) {
        if (follows.remove(id)) return new Result(200, "已取消关注", null);
        follows.add(id);
        return new Result(200, "关注成功", null);
    }

    private Map<String, Object> userMap(User u) {
        return map("id", u.id, "userName", u.userName, "userPhone", u.userPhone, "avatar", u.avatar, "userSex", u.userSex,
                "provinceName", u.provinceName, "course", u.course, "entranType", u.entranType, "score", u.score,
                "ranking", u.ranking, "vipEndTime", isVip(u) ? u.vipEndTime : null, "createTime", u.createTime);
    }

    private boolean hasAspiration(User u) {
        return !isEmpty(u.provinceName) && !isEmpty(u.course) && parseScore(u.score) >= 0;
    }

    private static boolean isVip(User u) {
        return !isEmpty(u.vipEndTime) && !parseDay(u.vipEndTime).before(parseDay(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    }

    // 被邀请人：注册时填了我的 id 或手机号作为邀请码
    private List<Map<String, Object>> cashRecords(User me) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (User u : users.values()) {
            if (isEmpty(u.activationCode) || !(u.activationCode.equals(me.id) || u.activationCode.equals(me.userPhone))) continue;
            boolean vip = isVip(u);
            list.add(0, map("avatar", u.avatar, "userName", u.userName, "userPhone", u.userPhone, "integral", data.promotion.integral,
                    "money", vip ? data.promotion.reward : "0", "createTime", u.createTime, "status", vip ? "2" : "1"));
        }
        return list;
    }

    private Object invitationStatistics(Req r) {
        List<Map<String, Object>> list = cashRecords(r.user);
        long vip = list.stream().filter(m -> m.get("status").equals("2")).count();
        double toBeClaimed = vip * Double.parseDouble(data.promotion.reward);
        return map("toBeClaimed", String.format("%.2f", toBeClaimed), "auditAmount", "0.00", "amountReceived", "0.00",
                "userCount", list.size(), "vipUserCount", vip);
    }

    // ---------------------------------------------------------------- 首页、批次线、位次

    private Object homeData() {
        JsonObject home = data.home.deepCopy();
        for (String list : new String[]{"advList", "menuList", "pointList"}) {
            for (JsonElement e : home.getAsJsonArray(list)) {
                JsonObject o = e.getAsJsonObject();
                for (String k : new String[]{"advImg", "menuImg", "pointImg", "advUrl"}) {
                    if (o.has(k)) o.addProperty(k, url(o.get(k).getAsString()));
                }
            }
        }
        return home;
    }

    private Object provinceScores(String province) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String p : data.config.provinces) {
            if (!any(province, p)) continue;
            for (int y = data.years.size() - 1; y >= 0; y--) {
                List<Map<String, Object>> lines = new ArrayList<>();
                for (BatchLine b : data.batchLines) {
                    if (b.province.equals(p)) lines.add(map("category", b.category, "scoreBatch", b.scoreBatch, "score", String.valueOf(b.score[y])));
                }
                out.add(map("province", p, "hisYear", data.years.get(y), "provinceScoreList", lines));
            }
        }
        return out;
    }

    private Object homeMajors(Req r) {
        String province = r.s("province");
        Map<String, Integer> follows = new HashMap<>();
        for (User u : users.values()) for (String m : u.majors) follows.merge(m, 1, Integer::sum);
        return data.majors.stream().sorted(Comparator.comparingInt((Major m) -> -follows.getOrDefault(m.id, 0))
                .thenComparingLong(m -> -data.colleges.stream().filter(c -> any(province, c.province) && offer(c, m.id) != null).count()))
                .limit(10).map(m -> map("majorInfoId", m.id, "majorName", m.majorName, "majorTypeName", type(m).majorTypeName))
                .collect(Collectors.toList());
    }

    /** 位次：按该省该科类的分数-位次表线性插值，表外的分数取端点 */
    private int rank(String province, String course, int score) {
        for (RankTable t : data.rankTables) {
            if (!t.province.equals(province) || !t.course.equals(course)) continue;
            int[][] p = t.points;
            if (score >= p[0][0]) return p[0][1];
            for (int i = 1; i < p.length; i++) {
                if (score >= p[i][0]) {
                    return p[i][1] + (int) ((long) (p[i - 1][1] - p[i][1]) * (score - p[i][0]) / (p[i - 1][0] - p[i][0]));
                }
            }
            return p[p.length - 1][1];
        }
        return -1;
    }

    private int line(String province, String category, String batch, int year) {
        for (BatchLine b : data.batchLines) {
            if (b.province.equals(province) && b.category.equals(category) && b.scoreBatch.equals(batch)) return b.score[year];
        }
        return 0;
    }

    /** 考生分数所在批次 */
    private String scoreBatch(String province, String category, int score, int year) {
        for (String b : BATCHES) {
            if (score >= line(province, category, b, year)) return b;
        }
        return BATCHES[2];
    }

    /** 院校在某省某年的录取批次：专科院校为专科批，本科院校最低分过一批线为本科一批，否则本科二批 */
    private String collegeBatch(College c, String province, String category, int year) {
        if (c.eduLevel.startsWith("专科")) return BATCHES[2];
        return lowest(c, province, category, year) >= line(province, category, BATCHES[0], year) ? BATCHES[0] : BATCHES[1];
    }

    private Score scoreRow(College c, String province, String category) {
        for (Score s : c.scores) {
            if (s.province.equals(province) && s.typeName.equals(category)) return s;
        }
        return null;
    }

    private int lowest(College c, String province, String category, int year) {
        Score s = scoreRow(c, province, category);
        return s == null ? -1 : s.lowest[year];
    }

    private int yearIndex(String year) {
        int i = data.years.indexOf(year);
        return i < 0 ? data.years.size() - 1 : i;
    }

    private String province(User u) {
        return u != null && data.config.provinces.contains(u.provinceName) ? u.provinceName : data.config.provinces.get(0);
    }

    private static String category(User u) {
        return u != null && "2".equals(u.course) ? "文科" : "理科";
    }

    private static String course(String category) {
        return category.equals("文科") ? "2" : "1";
    }

    // ---------------------------------------------------------------- 冲稳保

    /** 1 冲（最低分高于考生 1..20 分），2 稳（-15..0），3 保（低于 15 分以上），0 不推荐 */
    private static int chance(int lowest, int score) {
        int d = lowest - score;
        return d >= 1 && d <= 20 ? 1 : d >= -15 && d <= 0 ? 2 : d < -15 ? 3 : 0;
    }

    private List<College> byChance(User u, int type, int year, String batch) {
        int score = parseScore(u.score);
        String p = province(u);
        String cat = category(u);
        return data.colleges.stream().filter(c -> lowest(c, p, cat, year) >= 0 && chance(lowest(c, p, cat, year), score) == type
                && any(batch, collegeBatch(c, p, cat, year)))
                .sorted(Comparator.comparingInt((College c) -> -lowest(c, p, cat, year)).thenComparingInt(c -> c.rank))
                .collect(Collectors.toList());
    }

    private User needScore(User u) {
        if (!hasAspiration(u)) throw new Fail(400, "请先完善志愿信息");
        return u;
    }

    private Object collegeAnalysis(Req r) {
        if (r.user == null || !hasAspiration(r.user)) return null;
        int year = data.years.size() - 1;
        String batch = scoreBatch(province(r.user), category(r.user), parseScore(r.user.score), year);
        return map("year", data.years.get(year), "scoreBatch", batch,
                "sprintable", String.valueOf(byChance(r.user, 1, year, batch).size()),
                "moreSecure", String.valueOf(byChance(r.user, 2, year, batch).size()),
                "must", String.valueOf(byChance(r.user, 3, year, batch).size()));
    }

    private int chanceType(Req r) {
        int type = r.i("type", 0);
        if (type < 1 || type > 3) throw new Fail(400, "类型不正确");
        return type;
    }

    private Object collegeListByType(Req r) {
        User u = needScore(r.user);
        List<String> props = r.list("collegeProperty");
        List<String> cats = r.list("collegeCategory");
        List<String> provinces = r.list("province");
        String name = r.s("collegeName");
        return page(r, byChance(u, chanceType(r), yearIndex(r.s("year")), r.s("scoreBatch")).stream()
                .filter(c -> in(props, c.collegeProperty) && in(cats, c.collegeCategory) && in(provinces, c.province) && c.collegeName.contains(name))
                .map(c -> with(collegeMap(c), "fractionalLineVOS", historyScores(c, province(u), category(u))))
                .collect(Collectors.toList()));
    }

    private Object collegeCountByType(Req r) {
        List<College> list = byChance(needScore(r.user), chanceType(r), yearIndex(r.s("year")), r.s("scoreBatch"));
        return map("collegeProperty1", list.stream().filter(c -> c.collegeProperty.equals("民办")).count(),
                "collegeProperty2", list.stream().filter(c -> c.collegeProperty.equals("公办")).count(),
                "collegeProperty3", list.stream().filter(c -> c.collegeProperty.equals("中外合作办学")).count(),
                "count211", list.stream().filter(c -> c.cis211.equals("1")).count(),
                "count985", list.stream().filter(c -> c.cis985.equals("1")).count(),
                "countDualClass", list.stream().filter(c -> c.cisDualClass.equals("1")).count());
    }

    // ---------------------------------------------------------------- 院校

    private Map<String, Object> collegeMap(College c) {
        return map("id", c.schoolUuid, "schoolUuid", c.schoolUuid, "collegeName", c.collegeName, "collegeCode", c.collegeCode,
                "coverImage", url(c.coverImage), "province", c.province, "city", c.city, "eduLevel", c.eduLevel,
                "collegeCategory", c.collegeCategory, "collegeProperty", c.collegeProperty, "cis211", c.cis211, "cis985", c.cis985,
                "cisDualClass", c.cisDualClass, "tags", c.tags);
    }

    private Object collegeDetail(User u, College c) {
        Map<String, Object> m = collegeMap(c);
        m.putAll(map("callNumber", c.callNumber, "webSite", c.webSite, "address", c.address, "intro", c.intro,
                "flag", u != null && u.colleges.contains(c.schoolUuid) ? "1" : "0",
                "fractionalLineVOS", historyScores(c, province(u), category(u))));
        return m;
    }

    /** 历年分数线（新的在前），位次由位次表算出 */
    private List<Map<String, Object>> historyScores(College c, String province, String category) {
        List<Map<String, Object>> list = new ArrayList<>();
        Score s = scoreRow(c, province, category);
        for (int y = data.years.size() - 1; s != null && y >= 0; y--) {
            list.add(map("hisYear", data.years.get(y), "lowestMark", String.valueOf(s.lowest[y]),
                    "lowestRank", String.valueOf(rank(province, course(category), s.lowest[y])),
                    "provincialControlLine", String.valueOf(line(province, category, collegeBatch(c, province, category, y), y)),
                    "theHighestScore", String.valueOf(s.highest[y])));
        }
        return list;
    }

    private Object collegeScores(Req r) {
        College c = college(r.s("schoolUuid"));
        List<Map<String, Object>> list = new ArrayList<>();
        if (!any(r.s("enrollmentType"), "普通类")) return list;
        for (int y = data.years.size() - 1; y >= 0; y--) {
            for (Score s : c.scores) {
                String batch = collegeBatch(c, s.province, s.typeName, y);
                if (!any(r.s("year"), data.years.get(y)) || !any(r.s("provinceName"), s.province) || !any(r.s("typeName"), s.typeName)
                        || !any(r.s("batchName"), batch)) continue;
                list.add(map("hisYear", data.years.get(y), "province", s.province, "collegeName", c.collegeName, "typeName", s.typeName,
                        "admissionBatch", batch, "highestScore", String.valueOf(s.highest[y]),
                        "averageScore", String.valueOf((s.highest[y] + s.lowest[y] * 2) / 3), "lowestScore", String.valueOf(s.lowest[y]),
                        "lowestRank", String.valueOf(rank(s.province, course(s.typeName), s.lowest[y])), "selectionLevel", "--"));
            }
        }
        return list;
    }

    /** 专业分数线：院校最低分加上该专业的加分 */
    private Object majorScores(Req r) {
        College c = college(r.s("schoolUuid"));
        String province = isEmpty(r.s("provinceName")) && r.user != null ? province(r.user) : r.s("provinceName");
        List<Map<String, Object>> list = new ArrayList<>();
        for (int y = data.years.size() - 1; y >= 0; y--) {
            for (Score s : c.scores) {
                if (!any(r.s("year"), data.years.get(y)) || !any(province, s.province) || !any(r.s("typeName"), s.typeName)) continue;
                for (Offer o : c.majors) {
                    Major m = major(o.id);
                    int low = s.lowest[y] + o.plus;
                    list.add(map("schoolName", c.collegeName, "majorName", m.majorName, "majorTypeName", type(m).majorTypeName,
                            "lowestScore", String.valueOf(low), "lowestSection", String.valueOf(rank(s.province, course(s.typeName), low))));
                }
            }
        }
        return page(r, list);
    }

    private Object enrollmentPlans(Req r) {
        College c = college(r.s("schoolUUID"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int y = data.years.size() - 1; y >= 0; y--) {
            if (!any(r.s("hisYear"), data.years.get(y))) continue;
            for (Offer o : c.majors) {
                list.add(map("hisYear", data.years.get(y), "majorName", major(o.id).majorName, "plannedNumber", String.valueOf(o.plan[y]),
                        "lengthOfSchooling", o.length, "tuition", o.tuition));
            }
        }
        return list;
    }

    private Object aiQueryCondition(Req r) {
        List<String> batches = new ArrayList<>(Arrays.asList(BATCHES));
        if (r.user != null && hasAspiration(r.user)) {
            // 考生分数所在批次排在最前
            String mine = scoreBatch(province(r.user), category(r.user), parseScore(r.user.score), data.years.size() - 1);
            batches.remove(mine);
            batches.add(0, mine);
        }
        return map("batchNames", batches, "province", options(null, c -> c.province),
                "collegeCategory", options(null, c -> c.collegeCategory), "collegeProperty", options(null, c -> c.collegeProperty));
    }

    private List<String> options(String first, java.util.function.Function<College, String> f) {
        Set<String> set = new LinkedHashSet<>();
        if (first != null) set.add(first);
        for (College c : data.colleges) set.add(f.apply(c));
        return new ArrayList<>(set);
    }

    /** 模拟填报的院校列表 */
    private Object moniCollegeList(Req r) {
        User u = r.user;
        int year = data.years.size() - 1;
        String p = province(u);
        String cat = category(u);
        List<String> cats = r.list("collegeCategory");
        List<String> types = r.list("majorTypeIds");
        List<String> provinces = r.list("province");
        return page(r, data.colleges.stream()
                .filter(c -> lowest(c, p, cat, year) >= 0 && in(cats, c.collegeCategory) && in(provinces, c.province) && any(r.s("collegeProperty"), c.collegeProperty)
                        && c.collegeName.contains(r.s("collegeName")) && any(r.s("batchNames"), collegeBatch(c, p, cat, year))
                        && (types.isEmpty() || c.majors.stream().anyMatch(o -> types.contains(major(o.id).typeId))))
                .sorted(Comparator.comparingInt((College c) -> -lowest(c, p, cat, year)))
                .map(c -> {
                    Map<String, Object> m = collegeMap(c);
                    m.putAll(map("hisYear", data.years.get(year), "lowestMark", String.valueOf(lowest(c, p, cat, year)),
                            "theHighestScore", String.valueOf(scoreRow(c, p, cat).highest[year]),
                            "numberOfSpecialties", String.valueOf(c.majors.size()), "voluntaryFillingType", "2"));
                    return m;
                }).collect(Collectors.toList()));
    }

    // ---------------------------------------------------------------- 专业

    private Map<String, Object> majorMap(Major m) {
        return map("id", m.id, "majorName", m.majorName, "majorTypeName", type(m).majorTypeName, "majorType", type(m).eduLevel,
                "specialtyCode", m.specialtyCode, "majorDetails", m.majorDetails, "cultivationDescription", m.cultivationDescription,
                "cultivationRequirement", m.cultivationRequirement, "practiceDescription", m.practiceDescription,
                "jobOrientation", m.jobOrientation, "courseDescription", m.courseDescription);
    }

    /** 院校开设的专业：id 为 "院校-专业"，whetherThereIs 表示是否在该志愿里 */
    private Map<String, Object> offerMap(College c, Offer o, Entry e) {
        Map<String, Object> m = majorMap(major(o.id));
        String id = c.schoolUuid + "-" + o.id;
        m.putAll(map("id", id, "majorInfoId", o.id, "majorInfoName", major(o.id).majorName,
                "whetherThereIs", e != null && e.offers.contains(id) ? "1" : "0"));
        return m;
    }

    /** 按专业门类分组 */
    private List<Map<String, Object>> groups(List<Major> majors, java.util.function.Function<Major, Map<String, Object>> f) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (MajorType t : data.majorTypes) {
            List<Map<String, Object>> list = majors.stream().filter(m -> m.typeId.equals(t.id)).map(f).collect(Collectors.toList());
            if (!list.isEmpty()) out.add(map("id", t.id, "majorTypeName", t.majorTypeName, "majorInfoEntities", list));
        }
        return out;
    }

    // ---------------------------------------------------------------- 志愿表

    private Entry entry(User u, String schoolUuid, String type) {
        for (Entry e : u.table) {
            if (e.schoolUuid.equals(schoolUuid) && e.type.equals(type)) return e;
        }
        return null;
    }

    private List<String> offerIds(User u, String type) {
        List<String> ids = new ArrayList<>();
        for (Entry e : u.table) if (e.type.equals(type)) ids.addAll(e.offers);
        return ids;
    }

    private Map<String, Object> aspirationMap(User u, Entry e) {
        College c = college(e.schoolUuid);
        int year = data.years.size() - 1;
        Score s = scoreRow(c, province(u), category(u));
        Map<String, Object> m = collegeMap(c);
        m.putAll(map("id", e.id, "hisYear", data.years.get(year), "lowestMark", s == null ? "" : String.valueOf(s.lowest[year]),
                "theHighestScore", s == null ? "" : String.valueOf(s.highest[year]),
                "majorNames", e.offers.stream().map(id -> major(id.substring(id.indexOf('-') + 1)).majorName).collect(Collectors.toList()),
                "voluntaryFillingType", e.type, "batchNames", isEmpty(e.batchNames) ? collegeBatch(c, province(u), category(u), year) : e.batchNames));
        return m;
    }

    /** 设置某院校在志愿表里的专业（最多 6 个）；空列表则移除该院校 */
    private Object addAspiration(Req r) {
        User u = r.user;
        College c = college(r.s("schoolUuid"));
        String type = isEmpty(r.s("voluntaryFillingType")) ? "2" : r.s("voluntaryFillingType");
        if (!type.matches("[12]")) throw new Fail(400, "志愿类型不正确");
        List<String> ids = r.list("majorInfoId").stream().distinct().collect(Collectors.toList());
        for (String id : ids) {
            if (!id.startsWith(c.schoolUuid + "-") || offer(c, id.substring(c.schoolUuid.length() + 1)) == null) throw new Fail(400, "该院校没有此专业");
        }
        if (ids.size() > data.config.maxWishMajor) throw new Fail(400, "最多可填报" + data.config.maxWishMajor + "个专业");
        Entry e = entry(u, c.schoolUuid, type);
        if (ids.isEmpty()) {
            if (e != null) u.table.remove(e);
            return new Result(200, "已取消填报", null);
        }
        if (e == null) {
            if (u.table.size() >= data.config.maxWishCollege) throw new Fail(400, "最多可填报" + data.config.maxWishCollege + "所院校");
            e = new Entry(nextId("v"), c.schoolUuid, type);
            u.table.add(e);
            if (type.equals("2")) moniCount++;
        }
        e.offers = new ArrayList<>(ids);
        e.batchNames = r.s("batchNames");
        return new Result(200, "填报成功", null);
    }

    /** AI 一键填报：按意向（1 保、2 冲、3 稳）和筛选条件替考生选院校，替换原有的 AI 志愿 */
    private Object aiFilling(Req r) {
        User u = needScore(r.user);
        if (!isVip(u)) throw new Fail(403, "AI填报为VIP功能，请先开通VIP");
        int intention = r.i("intention", 1);
        int type = intention == 2 ? 1 : intention == 3 ? 2 : 3;
        List<String> props = r.list("collegeProperty");
        List<String> cats = r.list("collegeCategory");
        List<String> provinces = r.list("province");
        List<String> majors = r.list("majorInfoIds");
        int year = data.years.size() - 1;
        // 没选批次时用考生分数所在的批次
        String batch = isEmpty(r.s("batchNames")) ? scoreBatch(province(u), category(u), parseScore(u.score), year) : r.s("batchNames");
        List<Entry> picked = new ArrayList<>();
        for (College c : byChance(u, type, year, batch)) {
            if (!in(props, c.collegeProperty) || !in(cats, c.collegeCategory) || !in(provinces, c.province)) continue;
            List<String> ids = c.majors.stream().filter(o -> majors.isEmpty() || majors.contains(o.id)).limit(data.config.maxWishMajor)
                    .map(o -> c.schoolUuid + "-" + o.id).collect(Collectors.toList());
            if (ids.isEmpty()) continue;
            Entry e = new Entry(nextId("v"), c.schoolUuid, "1");
            e.offers = ids;
            e.batchNames = batch;
            picked.add(e);
        }
        u.table.removeIf(e -> e.type.equals("1"));
        int room = data.config.maxWishCollege - u.table.size();
        if (picked.isEmpty() || room <= 0) throw new Fail(400, "没有符合条件的院校，请调整筛选条件");
        u.table.addAll(0, picked.subList(0, Math.min(room, picked.size())));
        aiCount++;
        return new Result(200, "填报成功", null);
    }

    // ---------------------------------------------------------------- 测评与订单

    private Object evaluationResult(Req r) {
        if (!isEmpty(r.s("testRecordId"))) return recordMap(record(r.user, r.s("testRecordId")));
        int score = r.i("score", -1);
        if (score < 0 || score > data.topics.size()) throw new Fail(400, "测评分数不正确");
        TestRecord t = new TestRecord();
        t.id = nextId("t");
        t.score = String.valueOf(score);
        t.createTime = now();
        t.personality = data.personalities.stream().filter(p -> score >= p.min && score <= p.max).findFirst().orElse(data.personalities.get(0));
        r.user.records.add(t);
        return recordMap(t);
    }

    private TestRecord record(User u, String id) {
        return u.records.stream().filter(t -> t.id.equals(id)).findFirst().orElseThrow(() -> new Fail(400, "测评记录不存在"));
    }

    /** 未解锁的记录不给推荐专业 */
    private Map<String, Object> recordMap(TestRecord t) {
        boolean paid = t.testPayStatus.equals("2");
        return map("id", t.id, "score", t.score, "createTime", t.createTime, "testPayStatus", t.testPayStatus,
                "personalityTitle", t.personality.title, "personalityDesc", t.personality.desc,
                "evaluationMajorInfos", paid ? groups(t.personality.majors.stream().map(this::major).collect(Collectors.toList()), this::majorMap)
                        : new ArrayList<>());
    }

    private Object createOrder(Req r, String kind, String refId, String money) throws Exception {
        String payType = r.s("payType");
        if (!payType.matches("[12]")) throw new Fail(400, "支付方式不正确");
        Order o = new Order();
        o.orderId = "O" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nextId("");
        o.userId = r.user.id;
        o.kind = kind;
        o.refId = refId;
        orders.put(o.orderId, o);
        String subject = kind.equals("vip") ? "VIP会员" : "测评解锁";
        if (payType.equals("1")) {
            // The Alipay order string holds only out_trade_no, total_amount and subject, with no
            // app_id and no sign. Alipay's app payment takes a signed order string instead.
            return new Result(200, "下单成功", "out_trade_no=" + o.orderId + "&total_amount=" + money + "&subject=" + subject);
        }
        String nonce = Long.toHexString(random.nextLong());
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The fields are joined in alphabetical order, as WeChat Pay's MD5 signing requires. This
        // stub leaves out the merchant key that WeChat Pay appends as "&key=" before hashing. Its
        // appid and partnerid are the fixed value "local", and prepayid is the local order id,
        // whereas WeChat Pay issues the prepayid from its unified order call.
        String signed = "appid=local&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=local&prepayid=" + o.orderId + "&timestamp=" + timestamp;
        StringBuilder sign = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8))) sign.append(String.format("%02X", b));
        return new Result(200, "下单成功", map("appid", "local", "partnerid", "local", "prepayid", o.orderId, "package", "Sign=WXPay",
                "noncestr", nonce, "timestamp", timestamp, "sign", sign.toString(), "orderId", o.orderId, "money", money));
    }

    // ---------------------------------------------------------------- 资讯

    private Map<String, Object> newsMap(News n) {
        return map("id", n.id, "newsType", n.newsType, "newsName", n.newsName, "newsSource", n.newsSource,
                "coverUrl", url(n.coverUrl), "createTime", n.createTime);
    }

    private String newsPage(String id) {
        for (News n : data.news) {
            if (n.id.equals(id)) {
                return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                        + "<title>" + n.newsName + "</title></head><body><h3>" + n.newsName + "</h3><p>" + n.newsSource + " " + n.createTime
                        + "</p>" + n.newsContent + "</body></html>";
            }
        }
        return null;
    }

    /** 分享页：标题、说明，带邀请码时显示邀请码 */
    private String sharePage(String code) {
        String shown = code.matches("[A-Za-z0-9]{1,32}") ? "<p>邀请码：" + code + "</p>" : "";
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + data.share.title + "</title></head><body><h3>" + data.share.title + "</h3><p>" + data.share.desc + "</p>"
                + shown + "</body></html>";
    }

    // ---------------------------------------------------------------- 查找与小工具

    private College college(String uuid) {
        return data.colleges.stream().filter(c -> c.schoolUuid.equals(uuid)).findFirst().orElseThrow(() -> new Fail(400, "院校不存在"));
    }

    private Major major(String id) {
        return data.majors.stream().filter(m -> m.id.equals(id)).findFirst().orElseThrow(() -> new Fail(400, "专业不存在"));
    }

    private MajorType type(Major m) {
        return data.majorTypes.stream().filter(t -> t.id.equals(m.typeId)).findFirst().get();
    }

    private static Offer offer(College c, String majorId) {
        return c.majors.stream().filter(o -> o.id.equals(majorId)).findFirst().orElse(null);
    }

    private Pkg pkg(String id) {
        return data.packages.stream().filter(p -> p.id.equals(id)).findFirst().orElseThrow(() -> new Fail(400, "套餐不存在"));
    }

    /** 分页：pageNum（或 page）从 1 开始，pageSize 默认 10 */
    private static Map<String, Object> page(Req r, List<?> all) {
        int size = Math.max(1, r.i("pageSize", 10));
        int num = Math.max(1, r.i("pageNum", r.i("page", 1)));
        int from = Math.min(all.size(), (num - 1) * size);
        return map("list", all.subList(from, Math.min(all.size(), from + size)), "total", all.size(),
                "pages", (all.size() + size - 1) / size, "pageNum", num, "pageSize", size);
    }

    private String url(String path) {
        return path == null || !path.startsWith("/") ? path : baseUrl() + path;
    }

    private String nextId(String prefix) {
        return prefix + (++seq);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Date parseDay(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(day);
        } catch (Exception e) {
            return new Date(0);
        }
    }

    private static int parseScore(String s) {
        try {
            return (int) Math.round(Double.parseDouble(s.trim()));
        } catch (Exception e) {
            return -1;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** 空条件表示不限 */
    private static boolean any(String want, String value) {
        return isEmpty(want) || want.equals(value);
    }

    private static boolean in(List<String> want, String value) {
        return want.isEmpty() || want.contains(value);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> with(Map<String, Object> m, String key, Object value) {
        m.put(key, value);
        return m;
    }

    // ---------------------------------------------------------------- 类型

    interface Api {
        Object call(Req r) throws Exception;
    }

    static class Route {
        final char auth;
        final Api api;

        Route(char auth, Api api) {
            this.auth = auth;
            this.api = api;
        }
    }

    static class Result {
        final int code;
        final String msg;
        final Object data;

        Result(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** 一次请求的参数 */
    static class Req {
        JsonObject p = new JsonObject();
        User user;
        String fileName;
        byte[] fileBytes;

        boolean has(String key) {
            return p.has(key) && !p.get(key).isJsonNull();
        }

        String s(String key) {
            JsonElement e = p.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int i(String key, int def) {
            int v = parseScore(s(key));
            return has(key) && v >= 0 ? v : def;
        }

        /** JSON 数组，或写成字符串的 JSON 数组 */
        List<String> list(String key) {
            JsonElement e = p.get(key);
            if (e != null && e.isJsonPrimitive() && s(key).trim().startsWith("[")) e = JsonParser.parseString(s(key));
            List<String> out = new ArrayList<>();
            if (e instanceof JsonArray) {
                for (JsonElement x : (JsonArray) e) if (!x.isJsonNull() && !x.getAsString().isEmpty()) out.add(x.getAsString());
            } else if (!s(key).isEmpty()) {
                out.add(s(key));
            }
            return out;
        }
    }

    /** 用户（测试可读） */
    public static class User {
        public String id, userPhone, userPassword, userName, avatar, userSex, provinceName, course, entranType, score, ranking, vipEndTime;
        public String openId, unionId, activationCode, createTime;
        public final Set<String> colleges = new LinkedHashSet<>();
        public final Set<String> majors = new LinkedHashSet<>();
        public final List<Entry> table = new ArrayList<>();
        public final List<TestRecord> records = new ArrayList<>();
    }

    /** 志愿表中的一所院校：type 1 AI，2 模拟；offers 为 "院校-专业" */
    public static class Entry {
        public final String id, schoolUuid, type;
        public List<String> offers = new ArrayList<>();
        public String batchNames;

        Entry(String id, String schoolUuid, String type) {
            this.id = id;
            this.schoolUuid = schoolUuid;
            this.type = type;
        }
    }

    public static class TestRecord {
        public String id, score, createTime, testPayStatus = "1";
        Personality personality;
    }

    static class Order {
        String orderId, userId, kind, refId;
        boolean paid;
    }

    // data.json
    static class Data {
        App app;
        Config config;
        Map<String, List<String>> dict;
        JsonObject home;
        Promotion promotion;
        Share share;
        Statistics statistics;
        Appraisal appraisal;
        List<Pkg> packages;
        List<User> users;
        List<String> years;
        List<BatchLine> batchLines;
        List<RankTable> rankTables;
        List<MajorType> majorTypes;
        List<Major> majors;
        List<College> colleges;
        List<News> news;
        List<String> topics;
        List<Personality> personalities;
    }

    static class App {
        int versionCode;
        String appVer, content, fileUrl, forceUpdate;
        long fileSize;
    }

    static class Config {
        List<String> provinces;
        String qr;
        int aiPower, imitatePower, matchPower, maxWishCollege, maxWishMajor;
    }

    static class Promotion {
        String copyWriting, integral, reward;
    }

    static class Share {
        String title, desc, url;
    }

    static class Statistics {
        int ai, hm;
    }

    static class Appraisal {
        String title, money, desc, buttonDesc;
    }

    static class Pkg {
        String id, packageEquity, money;
        int days;
    }

    static class BatchLine {
        String province, category, scoreBatch;
        int[] score;
    }

    static class RankTable {
        String province, course;
        int[][] points;
    }

    static class MajorType {
        String id, majorTypeName, eduLevel;
    }

    static class Major {
        String id, typeId, majorName, specialtyCode, majorDetails, cultivationDescription, cultivationRequirement,
                practiceDescription, jobOrientation, courseDescription;
    }

    static class College {
        String schoolUuid, collegeName, collegeCode, province, city, eduLevel, collegeCategory, collegeProperty;
        String cis211, cis985, cisDualClass, coverImage, callNumber, webSite, address, intro;
        List<String> tags;
        int rank;
        List<Score> scores;
        List<Offer> majors;
    }

    /** 某省某科类的历年最低分、最高分（与 years 对齐） */
    static class Score {
        String province, typeName;
        int[] lowest, highest;
    }

    /** 院校开设的专业：加分、历年计划人数、学制、学费 */
    static class Offer {
        String id, tuition, length;
        int plus;
        int[] plan;
    }

    static class News {
        String id, newsType, newsName, newsSource, createTime, coverUrl, newsContent;
    }

    static class Personality {
        int min, max;
        String title, desc;
        List<String> majors;
    }
}
