// Stand-in for the app's backend (UrlModel.BASE_URL, POST /service.action) and for the SMS gateway
// (UrlModel.JUHE_SEND_URL, POST /sms/send): a small HTTP server on 127.0.0.1 working over data.json,
// keeping what users do in memory. Also serves GET /img/<name> (the PNGs in img/ and uploaded avatars).
// Run: java -cp target/classes:<gson jar> server.StubServer <port> [dataFile] [smsLog]
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the app's backend, SMS gateway and image host on the loopback address. Each request's
 * form field json is parsed and its cmd is dispatched under the server's lock, and the reply is
 * JSON whose result is "0" or "1". Users, orders, cards, comments and avatars change in memory
 * only, and data.json is never written back. A restart therefore brings back the file's state,
 * with its dates re-based on the clock.
 */
public class StubServer {
    private static final int PAGE = 5;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final String[] ZODIAC = {"shu", "niu", "hu", "tu", "long", "she", "ma", "yang", "hou", "ji", "gou", "zhu"};
    private static final int[] SLOT_HOUR = {9, 11, 15, 17};
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    // ---- the store (data.json, then changed in memory) ----
    static class Data {
        List<City> cities; String nationalPrice; Map<String, List<Area>> areas; List<FirstClass> classes;
        List<Business> businesses; List<User> users; List<Card> cards; List<Order> orders;
        Map<String, List<String>> collections; List<Message> messages; Version version;
        String customPhone, about, question; Map<String, String> agreements;
        List<PayOrder> payOrders = new ArrayList<>();
    }
    static class City { String id, name, price; }
    static class Area { String areaCode, name; }
    static class FirstClass { String id, name, image, imageBG; List<SecondClass> second; }
    static class SecondClass { String id, name, image; }
    static class Business {
        String id, name, city, area, first, second, phone, address, image, introduction;
        double lat, lng; List<Goods> goods; List<Comment> comments;
    }
    static class Goods {
        String id, name, image, robTime, describe, goodsDetail; int price, stock, allNumber;
        transient Business business;
    }
    static class Comment { String userName, userIcon, content, date; int daysAgo; List<String> images; }
    static class User { String uid, phone, password, name, sex, birthday, icon; }
    static class Card { String uid, type, city, overdueTime; int overdueInDays; }
    static class Order { String orderNum, uid, goodsId, consumeCode, adtime, time; int type, daysAgo; }
    static class Message { String uid, type, messageContent, date; int daysAgo; }
    static class Version { int versionNumber; String updataAddress; }
    static class PayOrder { String orderNum, uid, cityCode, money, payType, channel; }

    private final int port;
    private final Clock clock;
    private final File imgDir, smsLog;
    private final Data d;
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final Random random = new Random();
    private int seq;
    private String imgBase = "";
    private HttpServer http;

    public StubServer(int port, File dataFile, Clock clock, File smsLog) {
        this.port = port;
        this.clock = clock;
        this.smsLog = smsLog;
        this.imgDir = new File(dataFile.getAbsoluteFile().getParentFile(), "img");
        try (Reader r = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
            d = GSON.fromJson(r, Data.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // dates in the file are relative to the clock: fix them now
        LocalDate today = LocalDate.now(clock);
        for (Business b : d.businesses) {
            for (Goods g : b.goods) g.business = b;
            for (Comment c : b.comments) if (c.date == null) c.date = today.minusDays(c.daysAgo).toString();
        }
        for (Card c : d.cards) if (c.overdueTime == null) c.overdueTime = today.plusDays(c.overdueInDays) + " 23:59:59";
        for (Order o : d.orders) if (o.adtime == null) o.adtime = today.minusDays(o.daysAgo) + " " + o.time;
        for (Message m : d.messages) if (m.date == null) m.date = today.minusDays(m.daysAgo).toString();
    }

    public void start() {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/service.action", this::service);
        http.createContext("/sms/send", this::sms);
        http.createContext("/img/", this::image);
        http.start();
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    public int getPort() {
        return http != null ? http.getAddress().getPort() : port;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data.json");
        File log = args.length > 2 ? new File(args[2]) : new File(System.getProperty("java.io.tmpdir"), "shierneng-sms.log");
        StubServer s = new StubServer(port, data, Clock.systemDefaultZone(), log);
        s.start();
        System.out.println("backend:     http://127.0.0.1:" + s.getPort() + "/service.action");
        System.out.println("SMS gateway: http://127.0.0.1:" + s.getPort() + "/sms/send  (codes logged to " + log + ")");
    }

    // ---- HTTP ----
    private void service(HttpExchange ex) throws IOException {
        Map<String, String> form = form(ex);
        Map<String, Object> reply;
        synchronized (this) {
            String host = ex.getRequestHeaders().getFirst("Host");
            imgBase = "http://" + (host == null ? "127.0.0.1:" + getPort() : host) + "/img/";
            JsonObject q = null;
            try {
                q = JsonParser.parseString(form.getOrDefault("json", "")).getAsJsonObject();
            } catch (RuntimeException e) {
                // not a JSON object
            }
            try {
                reply = q == null ? fail("请求格式错误") : dispatch(q);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = fail("服务器错误：" + e);
            }
        }
        send(ex, HttpURLConnection.HTTP_OK, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void sms(HttpExchange ex) throws IOException {
        Map<String, String> f = form(ex);
        String mobile = f.getOrDefault("mobile", ""), value = f.getOrDefault("tpl_value", "");
        if (!value.contains("#code#=") && value.contains("%")) value = URLDecoder.decode(value, StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("#code#=(\\d+)").matcher(value);
        Map<String, Object> reply;
        if (!mobile.matches("1\\d{10}")) reply = map("reason", "错误的手机号码", "error_code", 205401);
        else if (f.getOrDefault("tpl_id", "").isEmpty()) reply = map("reason", "错误的短信模板ID", "error_code", 205402);
        else if (f.getOrDefault("key", "").isEmpty()) reply = map("reason", "错误的请求KEY", "error_code", 10001);
        else if (!m.find()) reply = map("reason", "短信模板变量不正确", "error_code", 205403);
        else {
            // No text message is sent, unlike a real SMS gateway: the code is printed and appended
            // to smsLog as "mobile code", and the reply only imitates a success, with a sid built
            // from the time and a counter.
            String code = m.group(1);
            synchronized (this) {
                System.out.println("SMS to " + mobile + ": code " + code);
                try (Writer w = new FileWriter(smsLog, StandardCharsets.UTF_8, true)) {
                    w.write(mobile + " " + code + "\n");
                }
                reply = map("reason", "操作成功", "result", map("sid", LocalDateTime.now(clock).format(STAMP) + (++seq),
                        "count", 1, "fee", 1), "error_code", 0);
            }
        }
        send(ex, HttpURLConnection.HTTP_OK, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/img/".length());
        byte[] bytes;
        synchronized (this) {
            bytes = avatars.get(name);
        }
        File f = new File(imgDir, name);
        if (bytes == null && !name.contains("/") && !name.contains("..") && f.isFile()) bytes = Files.readAllBytes(f.toPath());
        if (bytes == null) send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, HttpURLConnection.HTTP_OK, name.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = ex.getRequestURI().getRawQuery();
        Map<String, String> out = new HashMap<>();
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (part.isEmpty()) continue;
            int i = part.indexOf('=');
            String k = i < 0 ? part : part.substring(0, i), v = i < 0 ? "" : part.substring(i + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ---- commands ----
    private Map<String, Object> dispatch(JsonObject q) {
        String cmd = s(q, "cmd");
        switch (cmd) {
            case "getHome": return getHome();
            case "getClassify": return getClassify(q);
            case "extensionFirst": return extensionFirst(q);
            case "getBusinessList": return getBusinessList(q);
            case "nearby": return nearby(q);
            case "classifySecond": return classifySecond(q);
            case "getFirstClassify": return getFirstClassify();
            case "getSecondClassify": return getSecondClassify(q);
            case "getArea": return getArea(q);
            case "getBusinessDetail": return getBusinessDetail(q);
            case "getGoods": return getGoods(q);
            case "getCityList": return getCityList();
            case "confirmPhone": return ok("查询成功", "existence", userByPhone(s(q, "phoneNum")) == null ? "0" : "1");
            case "userRegister": return userRegister(q);
            case "login": return login(q);
            case "getUpdata": return ok("获取成功", "versionNumber", d.version.versionNumber, "updataAddress", d.version.updataAddress);
            case "getAbout": return ok("获取成功", "content", d.about);
            case "getQuestion": return ok("获取成功", "content", d.question);
            case "getAgreement": return d.agreements.containsKey(s(q, "type"))
                    ? ok("获取成功", "content", d.agreements.get(s(q, "type"))) : fail("协议不存在");
            case "getCharge": return getCharge(q);
            case "consumeOrder": return consumeOrder(q);
            default:
        }
        User u = user(s(q, "uid"));
        switch (cmd) {
            case "updateCollection": case "judgeIdentity": case "puchaseGoods": case "getOrderList": case "orderDetail":
            case "isNewUser": case "isOpenCity": case "getOrder": case "getPersonalInfo": case "updateIcon":
            case "updatePassword": case "getCollection": case "getMemberList": case "getMessage": case "evaluate":
                if (u == null) return fail("请先登录");
                break;
            default:
                return fail("未知的命令：" + cmd);
        }
        switch (cmd) {
            case "updateCollection": return updateCollection(q, u);
            case "judgeIdentity": return ok("获取成功", "isCan", covered(u, s(q, "cityCode")) ? "1" : "0");
            case "puchaseGoods": return puchaseGoods(q, u);
            case "getOrderList": return getOrderList(q, u);
            case "orderDetail": return orderDetail(q, u);
            case "isNewUser": return ok("获取成功", "isNew", cardsOf(u, false).isEmpty() ? "0" : "1");
            case "isOpenCity": return isOpenCity(q, u);
            case "getOrder": return getOrder(q, u);
            case "getPersonalInfo": return getPersonalInfo(u);
            case "updateIcon": return updateIcon(q, u);
            case "updatePassword": return updatePassword(q, u);
            case "getCollection": return getCollection(u);
            case "getMemberList": return getMemberList(u);
            case "getMessage": return getMessage(u);
            default: return evaluate(q, u);
        }
    }

    private Map<String, Object> getHome() {
        List<Object> list = new ArrayList<>();
        for (FirstClass f : d.classes) list.add(map("classId", f.id, "className", f.name, "classImg", img(f.image)));
        return ok("获取成功", "classify", list);
    }

    private Map<String, Object> getClassify(JsonObject q) {
        FirstClass f = firstClass(s(q, "classifyId"));
        if (f == null) return fail("分类不存在");
        List<Object> classify = new ArrayList<>();
        for (SecondClass c : f.second) classify.add(map("classId", c.id, "className", c.name, "classImg", img(c.image)));
        List<Business> top = select(s(q, "cityCode"), "0", f.id, "0", 0);
        top.sort(Comparator.comparingInt(this::sales).reversed());
        return ok("获取成功", "classify", classify, "extension", promos(top, 4), "imageBG", img(f.imageBG));
    }

    private Map<String, Object> extensionFirst(JsonObject q) {
        List<Business> list = select(s(q, "cityCode"), "0", s(q, "classifyId"), "0", 0);
        return page(list, q, ok("获取成功"));
    }

    private Map<String, Object> getBusinessList(JsonObject q) {
        List<Business> list = select(s(q, "cityCode"), s(q, "areaId"), s(q, "firstClassifyId"), s(q, "secondClassifyId"),
                num(s(q, "timeSlot"), 0));
        LocalTime now = LocalTime.now(clock);
        List<Object> slots = new ArrayList<>();
        for (int h : SLOT_HOUR) slots.add(map("timeName", now.getHour() >= h ? "已开抢" : "即将开抢"));
        return page(sort(list, q), q, ok("获取成功", "timeClassify", slots));
    }

    private Map<String, Object> nearby(JsonObject q) {
        List<Business> list = select(s(q, "cityCode"), s(q, "areaId"), s(q, "firstClassifyId"), s(q, "secondClassifyId"), 0);
        double[] pos = pos(q);
        List<Business> near = select(s(q, "cityCode"), "0", "0", "0", 0);
        if (pos != null) near.sort(Comparator.comparingDouble(b -> km(pos, b)));
        return page(sort(list, q), q, ok("获取成功", "extension", promos(near, 5)));
    }

    private Map<String, Object> classifySecond(JsonObject q) {
        String id = s(q, "classifyId");
        List<Business> list = select(s(q, "cityCode"), s(q, "areaId"), "0", id, 0);
        List<Business> top = select(s(q, "cityCode"), "0", "0", id, 0);
        top.sort(Comparator.comparingInt(this::sales).reversed());
        return page(sort(list, q), q, ok("获取成功", "banner", promos(top, 4)));
    }

    private Map<String, Object> getFirstClassify() {
        List<Object> list = new ArrayList<>();
        for (FirstClass f : d.classes) {
            List<Object> seconds = new ArrayList<>();
            for (SecondClass c : f.second) seconds.add(map("secondClassId", c.id, "secondClassName", c.name));
            list.add(map("firstClassId", f.id, "firstClassName", f.name, "secondClassify", seconds));
        }
        return ok("获取成功", "firstClassify", list);
    }

    private Map<String, Object> getSecondClassify(JsonObject q) {
        FirstClass f = firstClass(s(q, "classifyId"));
        if (f == null) return fail("分类不存在");
        List<Object> list = new ArrayList<>();
        for (SecondClass c : f.second) list.add(map("classId", c.id, "className", c.name));
        return ok("获取成功", "classify", list);
    }

    private Map<String, Object> getArea(JsonObject q) {
        List<Object> list = new ArrayList<>();
        list.add(map("name", "全城", "areaCode", "0"));
        for (Area a : d.areas.getOrDefault(cityName(s(q, "cityCode")), new ArrayList<>()))
            list.add(map("name", a.name, "areaCode", a.areaCode));
        return ok("获取成功", "content", list);
    }

    private Map<String, Object> getBusinessDetail(JsonObject q) {
        Business b = null;
        for (Business x : d.businesses) if (x.id.equals(s(q, "businessId"))) b = x;
        if (b == null) return fail("商家不存在");
        List<Object> goods = new ArrayList<>(), comments = new ArrayList<>();
        for (Goods g : b.goods) goods.add(goodsBean(g));
        for (Comment c : b.comments) {
            List<Object> images = new ArrayList<>();
            for (String i : c.images) images.add(map("image", img(i)));
            comments.add(map("userIcon", img(c.userIcon), "userName", c.userName, "content", c.content, "date", c.date,
                    "imageList", images));
        }
        return ok("获取成功", "content", map("businessName", b.name, "address", b.address, "phone", b.phone,
                "image", img(b.image), "introduction", b.introduction, "goods", goods, "comment", comments));
    }

    private Map<String, Object> getGoods(JsonObject q) {
        Goods g = goods(s(q, "goodsId"));
        if (g == null) return fail("商品不存在");
        User u = user(s(q, "uid"));
        long secs = Duration.between(LocalTime.now(clock).withNano(0), robTime(g)).getSeconds();
        String countDown = "0", second = "00:00";
        if (secs > 30 * 60) countDown = "31";
        else if (secs > 0) {
            countDown = String.valueOf((secs + 59) / 60);
            second = String.format(Locale.ROOT, "%02d:%02d", secs / 60, secs % 60);
        }
        boolean collected = u != null && d.collections.getOrDefault(u.uid, new ArrayList<>()).contains(g.id);
        Business b = g.business;
        return ok("获取成功", "information", map("goodsImage", img(g.image), "goodsName", g.name, "describe", g.describe,
                "address", b.address, "goodsDetail", g.goodsDetail, "salesNumber", g.allNumber - g.stock, "stock", g.stock,
                "shopName", b.name, "allNumber", g.allNumber, "countDown", countDown, "robTime", g.robTime,
                "second", second, "collection", collected ? "1" : "0", "phone", b.phone, "goodsPrice", g.price));
    }

    private Map<String, Object> updateCollection(JsonObject q, User u) {
        Goods g = goods(s(q, "goodsId"));
        if (g == null) return fail("商品不存在");
        List<String> list = d.collections.computeIfAbsent(u.uid, k -> new ArrayList<>());
        if (s(q, "type").equals("1")) {
            if (!list.contains(g.id)) list.add(g.id);
            return ok("收藏成功");
        }
        if (s(q, "type").equals("0")) {
            list.remove(g.id);
            return ok("取消收藏");
        }
        return fail("参数错误");
    }

    private Map<String, Object> puchaseGoods(JsonObject q, User u) {
        Goods g = goods(s(q, "goodsId"));
        if (g == null) return fail("商品不存在");
        if (LocalTime.now(clock).isBefore(robTime(g))) return fail("未到开抢时间");
        if (g.stock <= 0) return fail("已被抢光");
        g.stock--;
        Order o = new Order();
        o.orderNum = LocalDateTime.now(clock).format(STAMP) + String.format(Locale.ROOT, "%04d", ++seq % 10000);
        o.uid = u.uid;
        o.goodsId = g.id;
        do {
            o.consumeCode = String.format(Locale.ROOT, "%08d", random.nextInt(100_000_000));
        } while (orderByCode(o.consumeCode) != null);
        o.adtime = LocalDateTime.now(clock).format(TIME);
        o.type = 1;
        d.orders.add(o);
        return ok("抢购成功", "businessName", g.business.name, "orderNum", o.orderNum, "adtime", o.adtime);
    }

    private Map<String, Object> getOrderList(JsonObject q, User u) {
        String type = s(q, "type");
        List<Order> list = new ArrayList<>();
        for (Order o : d.orders)
            if (o.uid.equals(u.uid) && (type.isEmpty() || type.equals("0") || type.equals(String.valueOf(typeOf(o))))) list.add(o);
        list.sort(Comparator.comparing((Order o) -> o.adtime).reversed());
        int nowPage = Math.max(1, num(s(q, "nowPage"), 1));
        List<Object> rows = new ArrayList<>();
        for (Order o : list.subList(Math.min(list.size(), (nowPage - 1) * PAGE), Math.min(list.size(), nowPage * PAGE))) {
            Goods g = goods(o.goodsId);
            rows.add(map("orderNum", o.orderNum, "image", img(g.image), "orderTime", o.adtime, "type",
                    String.valueOf(typeOf(o)), "name", g.name));
        }
        return ok("获取成功", "orderList", rows, "totalPage", (list.size() + PAGE - 1) / PAGE);
    }

    private Map<String, Object> orderDetail(JsonObject q, User u) {
        Order o = null;
        for (Order x : d.orders) if (x.orderNum.equals(s(q, "orderNum")) && x.uid.equals(u.uid)) o = x;
        if (o == null) return fail("订单不存在");
        Goods g = goods(o.goodsId);
        Business b = g.business;
        return ok("获取成功", "content", map("businessName", b.name, "goodsDetail", g.goodsDetail, "consumeCode", o.consumeCode,
                "purchasePhone", u.phone, "businessAdress", b.address, "lat", String.valueOf(b.lat), "lng", String.valueOf(b.lng),
                "goodsId", g.id, "businessPhone", b.phone));
    }

    private Map<String, Object> evaluate(JsonObject q, User u) {
        Order o = null;
        for (Order x : d.orders) if (x.orderNum.equals(s(q, "orderNum")) && x.uid.equals(u.uid)) o = x;
        if (o == null) return fail("订单不存在");
        if (typeOf(o) != 2) return fail("该订单不能评价");
        if (s(q, "content").trim().isEmpty()) return fail("评价内容不能为空");
        o.type = 4;
        Comment c = new Comment();
        c.userName = u.name != null ? u.name : u.phone;
        c.userIcon = u.icon;
        c.content = s(q, "content");
        c.date = LocalDate.now(clock).toString();
        c.images = new ArrayList<>();
        goods(o.goodsId).business.comments.add(0, c);
        return ok("评价成功");
    }

    private Map<String, Object> consumeOrder(JsonObject q) {
        Order o = orderByCode(s(q, "consumeCode"));
        if (o == null) return fail("消费码无效");
        if (typeOf(o) == 3) return fail("订单已过期");
        if (typeOf(o) != 1) return fail("该消费码已使用");
        o.type = 2;
        return ok("消费成功", "orderNum", o.orderNum, "businessName", goods(o.goodsId).business.name);
    }

    private Map<String, Object> getCityList() {
        List<Object> list = new ArrayList<>();
        for (City c : d.cities) list.add(map("id", c.id, "name", c.name, "price", c.price));
        list.add(map("id", "0", "name", "全国卡", "price", d.nationalPrice));
        return ok("获取成功", "content", list);
    }

    private Map<String, Object> isOpenCity(JsonObject q, User u) {
        String id = s(q, "cityId");
        boolean national = id.equals("0");
        City city = null;
        for (City c : d.cities) if (c.id.equals(id)) city = c;
        if (!national && city == null) return fail("请选择城市");
        boolean open = national ? hasNational(u) : covered(u, city.name);
        if (open) return ok("该城市已开通", "isOpen", "2");
        if (!cardsOf(u, false).isEmpty()) return ok("请支付开通", "isOpen", "1");
        Card c = new Card();
        c.uid = u.uid;
        c.type = national ? "1" : "0";
        c.city = national ? "" : city.name;
        c.overdueTime = LocalDate.now(clock).plusMonths(1) + " 23:59:59";
        d.cards.add(c);
        return ok("开通成功", "isOpen", "0");
    }

    private Map<String, Object> getOrder(JsonObject q, User u) {
        String cityCode = s(q, "cityCode");
        if (!cityCode.equals("全国") && d.cities.stream().noneMatch(c -> c.name.equals(cityName(cityCode)))) return fail("城市不存在");
        PayOrder p = new PayOrder();
        p.orderNum = "K" + LocalDateTime.now(clock).format(STAMP) + String.format(Locale.ROOT, "%04d", ++seq % 10000);
        p.uid = u.uid;
        p.cityCode = cityCode.equals("全国") ? cityCode : cityName(cityCode);
        p.money = s(q, "money");
        p.payType = s(q, "payType");
        d.payOrders.add(p);
        return ok("下单成功", "orderNum", p.orderNum);
    }

    private Map<String, Object> getCharge(JsonObject q) {
        PayOrder p = payOrder(s(q, "orderId"));
        if (p == null) return fail("订单不存在");
        p.channel = s(q, "channel");
        StringBuilder id = new StringBuilder("ch_");
        for (int i = 0; i < 24; i++) id.append(Integer.toHexString(random.nextInt(16)));
        // The charge is built locally, with a random ch_ id and with livemode and paid both false;
        // no payment service is contacted.
        Map<String, Object> charge = map("id", id.toString(), "object", "charge", "created", clock.instant().getEpochSecond(),
                "livemode", false, "paid", false, "channel", p.channel, "orderNo", p.orderNum, "amount", num(s(q, "amount"), 0),
                "currency", "cny", "body", s(q, "body"));
        return ok("获取成功", "charge", GSON.toJson(charge));
    }

    private Map<String, Object> getPersonalInfo(User u) {
        String zodiac = "";
        Matcher m = Pattern.compile("^(\\d{4})").matcher(u.birthday == null ? "" : u.birthday);
        if (m.find()) zodiac = ZODIAC[Math.floorMod(Integer.parseInt(m.group(1)) - 4, 12)];
        return ok("获取成功", "content", map("userIcon", img(u.icon), "username", u.name, "birthday", u.birthday, "sex", u.sex,
                "member", cardsOf(u, true).isEmpty() ? 0 : 1, "zodiac", zodiac, "customPhone", d.customPhone));
    }

    private Map<String, Object> updateIcon(JsonObject q, User u) {
        if (!s(q, "userIcon").isEmpty()) {
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(s(q, "userIcon"));
            } catch (IllegalArgumentException e) {
                return fail("头像格式错误");
            }
            u.icon = "avatar_" + u.uid + "_" + (++seq) + ".jpg";
            avatars.put(u.icon, bytes);
        }
        if (!s(q, "userName").isEmpty()) u.name = s(q, "userName");
        if (!s(q, "birthday").isEmpty()) u.birthday = s(q, "birthday");
        if (s(q, "userSex").equals("0") || s(q, "userSex").equals("1")) u.sex = s(q, "userSex");
        return ok("修改成功");
    }

    private Map<String, Object> userRegister(JsonObject q) {
        String phone = s(q, "phoneNum"), pwd = s(q, "password");
        if (phone.isEmpty() || pwd.isEmpty()) return fail("手机号和密码不能为空");
        if (userByPhone(phone) != null) return fail("手机号已注册");
        int max = 1000;
        for (User x : d.users) max = Math.max(max, num(x.uid, 0));
        User u = new User();
        u.uid = String.valueOf(max + 1);
        u.phone = phone;
        u.password = pwd.toLowerCase();
        u.sex = "1";
        u.birthday = "";
        u.icon = "img_gray.png";
        d.users.add(u);
        return ok("注册成功");
    }

    private Map<String, Object> login(JsonObject q) {
        User u = userByPhone(s(q, "phoneNum"));
        if (u == null) return fail("该手机号未注册");
        if (!u.password.equalsIgnoreCase(s(q, "password"))) return fail("密码错误");
        return ok("登录成功", "uid", u.uid);
    }

    private Map<String, Object> updatePassword(JsonObject q, User u) {
        if (!u.password.equalsIgnoreCase(s(q, "oldPassword"))) return fail("原密码错误");
        if (s(q, "newPassword").isEmpty()) return fail("新密码不能为空");
        u.password = s(q, "newPassword").toLowerCase();
        return ok("修改成功");
    }

    private Map<String, Object> getCollection(User u) {
        List<Object> list = new ArrayList<>();
        for (String id : d.collections.getOrDefault(u.uid, new ArrayList<>())) list.add(goodsBean(goods(id)));
        return ok("获取成功", "goods", list);
    }

    private Map<String, Object> getMemberList(User u) {
        List<Object> list = new ArrayList<>();
        for (Card c : cardsOf(u, true))
            list.add(map("type", c.type, "cityName", c.type.equals("1") ? "全国" : c.city, "overdueTime", c.overdueTime));
        return ok("获取成功", "content", list);
    }

    private Map<String, Object> getMessage(User u) {
        List<Message> mine = new ArrayList<>();
        for (Message m : d.messages) if (m.uid.isEmpty() || m.uid.equals(u.uid)) mine.add(m);
        mine.sort(Comparator.comparing((Message m) -> m.date).reversed());
        List<Object> list = new ArrayList<>();
        for (Message m : mine) list.add(map("type", m.type, "messageContent", m.messageContent, "date", m.date));
        return ok("获取成功", "content", list);
    }

    // ---- helpers ----
    private List<Business> select(String city, String area, String first, String second, int slot) {
        List<Business> out = new ArrayList<>();
        for (Business b : d.businesses) {
            if (!b.city.equals(cityName(city))) continue;
            if (!all(area) && !area.equals(b.area)) continue;
            if (!all(first) && !first.equals(b.first)) continue;
            if (!all(second) && !second.equals(b.second)) continue;
            if (slot >= 1 && slot <= 4 && b.goods.stream().noneMatch(g -> slotOf(g) == slot)) continue;
            out.add(b);
        }
        return out;
    }

    private List<Business> sort(List<Business> list, JsonObject q) {
        double[] pos = pos(q);
        if (s(q, "sortId").equals("1") && pos != null) list.sort(Comparator.comparingDouble(b -> km(pos, b)));
        if (s(q, "sortId").equals("2")) list.sort(Comparator.comparingInt(this::sales).reversed());
        return list;
    }

    private Map<String, Object> page(List<Business> list, JsonObject q, Map<String, Object> reply) {
        int nowPage = Math.max(1, num(s(q, "nowPage"), 1));
        double[] pos = pos(q);
        List<Object> rows = new ArrayList<>();
        for (Business b : list.subList(Math.min(list.size(), (nowPage - 1) * PAGE), Math.min(list.size(), nowPage * PAGE))) {
            String type = "";
            for (SecondClass c : firstClass(b.first).second) if (c.id.equals(b.second)) type = c.name;
            rows.add(map("businessId", b.id, "businessName", b.name, "image", img(b.image),
                    "distance", pos == null ? "" : String.format(Locale.ROOT, "%.1fkm", km(pos, b)), "type", type,
                    "salesNumber", sales(b), "introduction", b.introduction));
        }
        reply.put("business", rows);
        reply.put("totalPage", (list.size() + PAGE - 1) / PAGE);
        return reply;
    }

    private List<Object> promos(List<Business> list, int max) {
        List<Object> out = new ArrayList<>();
        for (Business b : list.subList(0, Math.min(max, list.size())))
            out.add(map("image", img(b.image), "businessName", b.name, "businessId", b.id));
        return out;
    }

    private Map<String, Object> goodsBean(Goods g) {
        return map("goodsId", g.id, "robTime", g.robTime, "goodsImg", img(g.image), "salesNumber", g.allNumber - g.stock,
                "goodsTile", g.name, "goodsPrice", g.price, "stock", g.stock);
    }

    private int sales(Business b) {
        int n = 0;
        for (Goods g : b.goods) n += g.allNumber - g.stock;
        return n;
    }

    /** lat/lng of the request, or null when both are 0 or either is unparsable. */
    private static double[] pos(JsonObject q) {
        try {
            double lat = Double.parseDouble(s(q, "lat")), lng = Double.parseDouble(s(q, "lng"));
            return lat == 0 && lng == 0 ? null : new double[]{lat, lng};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** haversine distance in km */
    private static double km(double[] pos, Business b) {
        double dLat = Math.toRadians(b.lat - pos[0]), dLng = Math.toRadians(b.lng - pos[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(pos[0])) * Math.cos(Math.toRadians(b.lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static LocalTime robTime(Goods g) {
        String[] p = g.robTime.split(":");
        return LocalTime.of(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()));
    }

    /** time slot 1..4 (9:00 / 11:00 / 15:00 / 17:00) a good's rob time belongs to */
    private static int slotOf(Goods g) {
        int h = robTime(g).getHour();
        return h < 11 ? 1 : h < 15 ? 2 : h < 17 ? 3 : 4;
    }

    /** order type as read now: a type-1 order older than 7 days is expired (3) */
    private int typeOf(Order o) {
        if (o.type == 1 && LocalDateTime.parse(o.adtime, TIME).plusDays(7).isBefore(LocalDateTime.now(clock))) return 3;
        return o.type;
    }

    private List<Card> cardsOf(User u, boolean validOnly) {
        List<Card> out = new ArrayList<>();
        for (Card c : d.cards)
            if (u != null && c.uid.equals(u.uid)
                    && (!validOnly || !LocalDateTime.now(clock).isAfter(LocalDateTime.parse(c.overdueTime, TIME)))) out.add(c);
        return out;
    }

    private boolean hasNational(User u) {
        return cardsOf(u, true).stream().anyMatch(c -> c.type.equals("1"));
    }

    /** a valid card for that city or a national card */
    private boolean covered(User u, String city) {
        return cardsOf(u, true).stream().anyMatch(c -> c.type.equals("1") || c.city.equals(cityName(city)));
    }

    private static String cityName(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    private static boolean all(String id) {
        return id.isEmpty() || id.equals("0");
    }

    private User user(String uid) {
        if (uid.equals("1")) return null;
        for (User u : d.users) if (u.uid.equals(uid)) return u;
        return null;
    }

    private User userByPhone(String phone) {
        for (User u : d.users) if (u.phone.equals(phone)) return u;
        return null;
    }

    private FirstClass firstClass(String id) {
        for (FirstClass f : d.classes) if (f.id.equals(id)) return f;
        return null;
    }

    private Goods goods(String id) {
        for (Business b : d.businesses) for (Goods g : b.goods) if (g.id.equals(id)) return g;
        return null;
    }

    private Order orderByCode(String code) {
        for (Order o : d.orders) if (o.consumeCode.equals(code)) return o;
        return null;
    }

    private PayOrder payOrder(String num) {
        for (PayOrder p : d.payOrders) if (p.orderNum.equals(num)) return p;
        return null;
    }

    private String img(String name) {
        return name == null || name.isEmpty() || name.startsWith("http") ? (name == null ? "" : name) : imgBase + name;
    }

    private static String s(JsonObject q, String key) {
        JsonElement e = q.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(String note, Object... kv) {
        Map<String, Object> m = map("result", "0", "resultNote", note);
        m.putAll(map(kv));
        return m;
    }

    private static Map<String, Object> fail(String note) {
        return map("result", "1", "resultNote", note);
    }
}
