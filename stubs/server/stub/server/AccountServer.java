/*
 * Serves the SDK's sign-in, real-name, password and order calls from maps held in memory, so each
 * start begins empty and nothing outlives stop; the clock field sets the time every check reads,
 * and ban, playerByPhone and order let a test set up or inspect that state directly.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralnenor.sdk.util.CryptoUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the SDK's account and order server (the sign-in and billing service at the
 * config's loginUrl, accountUrl and payUrl), which can't be had. It listens on 127.0.0.1 only,
 * answers every path the SDK posts to with the envelope the SDK parses ({code, message, data};
 * 200 is success) and keeps players, codes, tokens, real-name records, third-party bindings and
 * orders in memory. Orders are never marked paid.
 * <p>
 * Requests are JSON bodies (HttpRequestHelper.postJsonAsync); form bodies and query strings are
 * read too. The fields SignUtil.sign adds are ignored.
 * <p>
 * Start: {@code main} (ports from the arguments, default 10002 for login/account and 10003 for
 * pay), or {@link #start()} / {@link #start(int, int)} and {@link #stop()} from a test. Both ports
 * serve every path.
 */
public class AccountServer {

    public static final int DEFAULT_ACCOUNT_PORT = 10002;
    public static final int DEFAULT_PAY_PORT = 10003;

    /** Key the client encrypts passwords with (CommonHttpService.setPwd, UserManager). */
    public static final String PASSWORD_KEY = "YOUR_ENCRYPT_KEY";

    public static final int SUCCESS = 200;
    public static final int BAD_PARAM = 400;
    public static final int LOGIN_FAILED = 401;
    public static final int TOKEN_INVALID = 1001;
    public static final int TOKEN_NOT_FOUND = 1025;
    public static final int MINORS_OUT_TIME = 1035;
    public static final int LIMIT_LOGIN = 1036;
    public static final int SEND_TOO_FAST = 2104;
    public static final int PAY_LIMIT_8 = 2518;
    public static final int PAY_LIMIT_16 = 2519;
    public static final int PAY_LIMIT_18 = 2520;
    public static final int NEED_BIND_ACCOUNT = 3202;

    /** Phone code types (sdk.constant.LoginPageType codes). */
    public static final String CODE_LOGIN = "0";
    public static final String CODE_SET_PWD = "1";
    public static final String CODE_BIND = "2";

    public static final long CODE_INTERVAL_MS = 60 * 1000;
    public static final long CODE_VALID_MS = 5 * 60 * 1000;

    public static AccountServer running;

    public static class Player {
        public String uid;
        public String phone;
        public String password;
        public long registerTime;
        public Set<String> tokens = new HashSet<>();
        public String realName;
        public String idCard;
        public LocalDate birthDate;
        public boolean banned;
        /** End of a timed ban in ms; null for a permanent ban. */
        public Long banUntil;
        public long banCreated;
    }

    public static class PhoneCode {
        public String code;
        public long sentAt;
    }

    public static class Order {
        public String ralnenorNo;
        public String game;
        public String gameOrderNo;
        public String userId;
        public int money;
        public int chargeChannel;
    }

    public final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    public final SecureRandom random = new SecureRandom();
    public Clock clock = Clock.systemDefaultZone();
    public HttpServer accountServer;
    public HttpServer payServer;
    public ExecutorService executor;

    public final Map<String, Player> players = new HashMap<>();
    public final Map<String, String> uidByPhone = new HashMap<>();
    public final Map<String, PhoneCode> codes = new HashMap<>();
    /** "type:identity" of a third-party account to the uid it is bound to. */
    public final Map<String, String> boundAccounts = new HashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public long nextUid = 10000001L;
    public long nextOrder = 1L;
    /**
     * Created with the first Alipay order and kept only for this instance, unlike a merchant key
     * whose public half is registered with Alipay, so Alipay could not verify the orderInfo
     * signatures made with it.
     */
    public KeyPair alipayKeys;
    /**
     * These ids take fixed defaults unless the system properties are set, where a real merchant's
     * ids are issued by the payment providers.
     */
    public String wechatAppId = System.getProperty("stub.wechat.appId", "wx0000000000000000");
    public String wechatPartnerId = System.getProperty("stub.wechat.partnerId", "1230000109");
    public String alipayAppId = System.getProperty("stub.alipay.appId", "2021000000000000");
    /**
     * Random for each instance, unlike a WeChat Pay merchant API key that WeChat also holds, so
     * WeChat could not check the sign that wechatSign makes with it.
     */
    public final String merchantKey = randomHex(16);

    public static void main(String[] args) throws Exception {
        int accountPort = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_ACCOUNT_PORT;
        int payPort = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PAY_PORT;
        final AccountServer server = start(accountPort, payPort);
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                stop();
            }
        }));
        System.out.println("account server " + server.accountUrl() + ", pay server " + server.payUrl());
        Thread.currentThread().join();
    }

    /** Starts on the shipped config's ports, or returns the server already running. */
    public static AccountServer start() throws IOException {
        return start(DEFAULT_ACCOUNT_PORT, DEFAULT_PAY_PORT);
    }

    /**
     * Starts with empty state on the given ports (0 picks a free one), or returns the server
     * already running.
     */
    public static synchronized AccountServer start(int accountPort, int payPort) throws IOException {
        if (running == null) {
            AccountServer server = new AccountServer();
            server.listen(accountPort, payPort);
            running = server;
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.accountServer.stop(0);
            running.payServer.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    public final void listen(int accountPort, int payPort) throws IOException {
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "account-server");
            thread.setDaemon(true);
            return thread;
        });
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        HttpHandler handler = this::handle;
        accountServer = HttpServer.create(new InetSocketAddress(loopback, accountPort), 0);
        try {
            payServer = HttpServer.create(new InetSocketAddress(loopback, payPort), 0);
        } catch (IOException e) {
            accountServer.stop(0);
            throw e;
        }
        for (HttpServer server : new HttpServer[]{accountServer, payServer}) {
            server.createContext("/", handler);
            server.setExecutor(executor);
            server.start();
        }
    }

    /** Base URL for the config's loginUrl and accountUrl. */
    public String accountUrl() {
        return "http://127.0.0.1:" + accountServer.getAddress().getPort();
    }

    /** Base URL for the config's payUrl. */
    public String payUrl() {
        return "http://127.0.0.1:" + payServer.getAddress().getPort();
    }

    // ---------------------------------------------------------------- calls a test may make

    /** Bans the player with this phone: until the given time in ms, or for good when null. */
    public synchronized void ban(String phone, Long untilMillis) {
        Player player = players.get(uidByPhone.get(phone));
        if (player != null) {
            player.banned = true;
            player.banUntil = untilMillis;
            player.banCreated = clock.millis();
        }
    }

    /** The clock that decides code intervals, ages and minors' play hours. */
    public synchronized void setClock(Clock clock) {
        this.clock = clock;
    }

    public synchronized Player playerByPhone(String phone) {
        return players.get(uidByPhone.get(phone));
    }

    public synchronized Order order(String ralnenorNo) {
        return orders.get(ralnenorNo);
    }

    // ---------------------------------------------------------------- HTTP

    public final void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> answer;
        String path = exchange.getRequestURI().getPath();
        try {
            Map<String, String> params = readParams(exchange);
            if ("/order/h5Pay".equals(path)) {
                sendH5Page(exchange, params.get("ralnenorNo"));
                return;
            }
            answer = dispatch(exchange, path, params);
        } catch (RuntimeException e) {
            answer = envelope(BAD_PARAM, "请求格式错误", null);
        }
        byte[] body;
        int status = 200;
        if (answer == null) {
            status = 404;
            body = gson.toJson(envelope(404, "not found: " + path, null)).getBytes(StandardCharsets.UTF_8);
        } else {
            body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }

    public synchronized Map<String, Object> dispatch(HttpExchange exchange, String path, Map<String, String> p) {
        switch (path) {
            case "/common/sendPhoneCode":
                return sendPhoneCode(p);
            case "/player/playerLogin":
                return playerLogin(p);
            case "/player/playerLoginByToken":
                return loginByToken(p);
            case "/outAccount/login":
                return outAccountLogin(p);
            case "/outAccount/bindAndLogin":
                return bindAndLogin(p);
            case "/player/playerAdultAuth":
                return adultAuth(p);
            case "/player/playerAdultAuthStatusQuery":
                return adultAuthStatus(p);
            case "/player/playerInitPassword":
                return initPassword(p);
            case "/player/playerResetPassword":
                return resetPassword(p);
            case "/order/createOrder":
                return createOrder(p, exchange);
            case "/common/clientIp":
                // The caller's own address, for the device-IP lookup.
                return envelope(SUCCESS, "success", exchange.getRemoteAddress().getAddress().getHostAddress());
            default:
                return null;
        }
    }

    public static Map<String, String> readParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        readForm(exchange.getRequestURI().getRawQuery(), params);
        String body = readBody(exchange.getRequestBody()).trim();
        if (body.startsWith("{")) {
            JsonObject obj = JsonParser.parseString(body).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
                JsonElement value = e.getValue();
                if (value.isJsonNull()) {
                    continue;
                }
                params.put(e.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        } else {
            readForm(body, params);
        }
        return params;
    }

    public static void readForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    public static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    public static Map<String, Object> envelope(int code, String message, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("message", message);
        map.put("data", data);
        return map;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ---------------------------------------------------------------- phone codes

    public Map<String, Object> sendPhoneCode(Map<String, String> p) {
        String phone = p.get("phone");
        String type = p.get("type");
        if (!isPhone(phone)) {
            return envelope(BAD_PARAM, "手机号格式错误", null);
        }
        if (!CODE_LOGIN.equals(type) && !CODE_SET_PWD.equals(type) && !CODE_BIND.equals(type)) {
            return envelope(BAD_PARAM, "验证码类型错误", null);
        }
        if (CODE_SET_PWD.equals(type) && !uidByPhone.containsKey(phone)) {
            return envelope(BAD_PARAM, "该手机号未注册", null);
        }
        String key = phone + "#" + type;
        PhoneCode last = codes.get(key);
        long now = clock.millis();
        if (last != null && now - last.sentAt < CODE_INTERVAL_MS) {
            return envelope(SEND_TOO_FAST, "验证码发送过于频繁，请稍后再试", null);
        }
        PhoneCode code = new PhoneCode();
        code.code = String.format("%06d", random.nextInt(1000000));
        code.sentAt = now;
        codes.put(key, code);
        // the text message the player reads the code from
        System.out.println("  sms to " + phone + ": " + code.code);
        return envelope(SUCCESS, "success", code.code);
    }

    /** Checks and uses up the code sent to this phone for this type. */
    public final boolean useCode(String phone, String type, String code) {
        String key = phone + "#" + type;
        PhoneCode sent = codes.get(key);
        if (sent == null || sent.code == null || isEmpty(code) || clock.millis() - sent.sentAt > CODE_VALID_MS
                || !sent.code.equals(code.trim())) {
            return false;
        }
        // used up; sentAt stays for the resend interval
        sent.code = null;
        return true;
    }

    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("^1\\d{10}$");
    }

    // ---------------------------------------------------------------- login

    public Map<String, Object> playerLogin(Map<String, String> p) {
        String phone = p.get("phone");
        if (!isPhone(phone)) {
            return envelope(BAD_PARAM, "手机号格式错误", null);
        }
        Player player = players.get(uidByPhone.get(phone));
        boolean isRegister = false;
        if (!isEmpty(p.get("verificationCode"))) {
            if (!useCode(phone, CODE_LOGIN, p.get("verificationCode"))) {
                return envelope(LOGIN_FAILED, "验证码错误或已过期", null);
            }
            if (player == null) {
                player = register(phone);
                isRegister = true;
            }
        } else if (!isEmpty(p.get("password"))) {
            String password = readPassword(p.get("password"));
            if (player == null || player.password == null || !player.password.equals(password)) {
                return envelope(LOGIN_FAILED, "账号或密码错误", null);
            }
        } else {
            return envelope(BAD_PARAM, "请输入验证码或密码", null);
        }
        return loginAnswer(player, isRegister, null);
    }

    public Map<String, Object> loginByToken(Map<String, String> p) {
        Map<String, Object> failed = checkToken(p);
        if (failed != null) {
            return failed;
        }
        return loginAnswer(players.get(p.get("uid")), false, p.get("token"));
    }

    public Map<String, Object> outAccountLogin(Map<String, String> p) {
        String account = thirdPartyAccount(p);
        if (account == null) {
            return envelope(BAD_PARAM, "第三方账号信息错误", null);
        }
        String uid = boundAccounts.get(account);
        if (uid == null) {
            return envelope(NEED_BIND_ACCOUNT, "第三方账户未绑定帐号", null);
        }
        return loginAnswer(players.get(uid), false, null);
    }

    public Map<String, Object> bindAndLogin(Map<String, String> p) {
        String phone = p.get("phone");
        String account = thirdPartyAccount(p);
        if (!isPhone(phone)) {
            return envelope(BAD_PARAM, "手机号格式错误", null);
        }
        if (account == null) {
            return envelope(BAD_PARAM, "第三方账号信息错误", null);
        }
        if (!useCode(phone, CODE_BIND, p.get("verificationCode"))) {
            return envelope(LOGIN_FAILED, "验证码错误或已过期", null);
        }
        Player player = players.get(uidByPhone.get(phone));
        String boundUid = boundAccounts.get(account);
        if (boundUid != null && (player == null || !boundUid.equals(player.uid))) {
            return envelope(BAD_PARAM, "该第三方账号已绑定其他手机号", null);
        }
        boolean isRegister = false;
        if (player == null) {
            player = register(phone);
            isRegister = true;
        }
        boundAccounts.put(account, player.uid);
        return loginAnswer(player, isRegister, null);
    }

    /**
     * "type:identity" of the third-party account in "data" (the token JSON the login plugs
     * send): its uid or openid when it carries one, else its access token.
     */
    public static String thirdPartyAccount(Map<String, String> p) {
        String type = p.get("type");
        String data = p.get("data");
        if (isEmpty(type) || isEmpty(data)) {
            return null;
        }
        String identity = data;
        try {
            JsonObject obj = JsonParser.parseString(data).getAsJsonObject();
            for (String key : new String[]{"uid", "openid", "access_token"}) {
                if (obj.has(key) && !obj.get(key).isJsonNull() && !isEmpty(obj.get(key).getAsString())) {
                    identity = obj.get(key).getAsString();
                    break;
                }
            }
        } catch (RuntimeException e) {
            // not JSON: the whole text names the account
        }
        return type + ":" + identity;
    }

    public Player register(String phone) {
        Player player = new Player();
        player.uid = String.valueOf(nextUid++);
        player.phone = phone;
        player.registerTime = clock.millis();
        players.put(player.uid, player);
        uidByPhone.put(phone, player.uid);
        return player;
    }

    /** Ban and minors' hours first; then a token (a new one unless given) and the user. */
    public Map<String, Object> loginAnswer(Player player, boolean isRegister, String token) {
        long now = clock.millis();
        if (player.banned && (player.banUntil == null || player.banUntil > now)) {
            Map<String, Object> ban = new LinkedHashMap<>();
            ban.put("uid", player.uid);
            ban.put("banType", player.banUntil == null ? 0 : 1);
            ban.put("banTimeLong", player.banUntil);
            ban.put("banCreateTimeLong", player.banCreated);
            return envelope(LIMIT_LOGIN, "账号已被封禁", ban);
        }
        if (player.birthDate != null && age(player) < 18 && !minorsMayPlay()) {
            return envelope(MINORS_OUT_TIME,
                    "根据防沉迷规定，未成年人仅可在周五、周六、周日 20:00-21:00 进行游戏", null);
        }
        if (token == null) {
            token = randomHex(16);
            player.tokens.add(token);
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", player.uid);
        user.put("userName", player.phone);
        user.put("phoneNum", player.phone);
        user.put("phoneBind", "1");
        user.put("token", token);
        user.put("timestamp", String.valueOf(now));
        user.put("registerTime", String.valueOf(player.registerTime));
        user.put("isRegister", isRegister ? 1 : 0);
        user.put("isSetPwd", player.password == null ? 0 : 1);
        user.put("realNameAuth", player.birthDate == null ? 0 : 1);
        user.put("adult", player.birthDate != null && age(player) >= 18 ? 1 : 0);
        user.put("age", player.birthDate == null ? 0 : age(player));
        return envelope(SUCCESS, "success", user);
    }

    /** Minors may play on Friday, Saturday and Sunday from 20:00 to 21:00. */
    public final boolean minorsMayPlay() {
        LocalDateTime now = LocalDateTime.now(clock);
        DayOfWeek day = now.getDayOfWeek();
        boolean weekend = day == DayOfWeek.FRIDAY || day == DayOfWeek.SATURDAY || day == DayOfWeek.SUNDAY;
        return weekend && now.getHour() == 20;
    }

    /** Null when uid and token name a token this server issued for that uid. */
    public Map<String, Object> checkToken(Map<String, String> p) {
        String uid = p.get("uid");
        String token = p.get("token");
        if (isEmpty(uid) || isEmpty(token)) {
            return envelope(TOKEN_NOT_FOUND, "没有登录信息", null);
        }
        Player player = players.get(uid);
        if (player == null || !player.tokens.contains(token)) {
            return envelope(TOKEN_INVALID, "登录已失效，请重新登录", null);
        }
        return null;
    }

    // ---------------------------------------------------------------- real name

    public Map<String, Object> adultAuth(Map<String, String> p) {
        Map<String, Object> failed = checkToken(p);
        if (failed != null) {
            return failed;
        }
        Player player = players.get(p.get("uid"));
        if (player.birthDate != null) {
            return envelope(BAD_PARAM, "已完成实名认证", null);
        }
        String name = p.get("name") == null ? "" : p.get("name").trim();
        if (!name.matches("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$") || name.length() < 2 || name.length() > 20) {
            return envelope(BAD_PARAM, "请输入正确的姓名", null);
        }
        String card = p.get("card") == null ? "" : p.get("card").trim().toUpperCase();
        LocalDate birth = birthDate(card);
        if (birth == null) {
            return envelope(BAD_PARAM, "请输入正确的身份证号", null);
        }
        player.realName = name;
        player.idCard = card;
        player.birthDate = birth;
        return envelope(SUCCESS, "success", realNameStatus(player));
    }

    public Map<String, Object> adultAuthStatus(Map<String, String> p) {
        Map<String, Object> failed = checkToken(p);
        if (failed != null) {
            return failed;
        }
        return envelope(SUCCESS, "success", realNameStatus(players.get(p.get("uid"))));
    }

    public Map<String, Object> realNameStatus(Player player) {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("realNameAuth", player.birthDate == null ? 0 : 1);
        status.put("adult", player.birthDate != null && age(player) >= 18 ? 1 : 0);
        status.put("age", player.birthDate == null ? 0 : age(player));
        return status;
    }

    public final int age(Player player) {
        return Period.between(player.birthDate, LocalDate.now(clock)).getYears();
    }

    /** Birth date of an 18-character id number with a valid check digit, else null. */
    public final LocalDate birthDate(String card) {
        if (!card.matches("^\\d{17}[\\dX]$")) {
            return null;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != card.charAt(17)) {
            return null;
        }
        try {
            LocalDate birth = LocalDate.parse(card.substring(6, 14),
                    DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT));
            if (birth.isAfter(LocalDate.now(clock)) || birth.getYear() < 1900) {
                return null;
            }
            return birth;
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- password

    public Map<String, Object> initPassword(Map<String, String> p) {
        Map<String, Object> failed = checkToken(p);
        if (failed != null) {
            return failed;
        }
        Player player = players.get(p.get("uid"));
        if (player.password != null) {
            return envelope(BAD_PARAM, "密码已设置", null);
        }
        if (isEmpty(p.get("password"))) {
            return envelope(BAD_PARAM, "请输入密码", null);
        }
        player.password = readPassword(p.get("password"));
        return envelope(SUCCESS, "success", null);
    }

    public Map<String, Object> resetPassword(Map<String, String> p) {
        String phone = p.get("phone");
        Player player = players.get(uidByPhone.get(phone));
        if (player == null) {
            return envelope(BAD_PARAM, "该手机号未注册", null);
        }
        String password = p.get("password");
        if (isEmpty(password)) {
            return envelope(BAD_PARAM, "请输入密码", null);
        }
        if (p.get("confirmPassword") != null
                && !readPassword(password).equals(readPassword(p.get("confirmPassword")))) {
            return envelope(BAD_PARAM, "两次输入的密码不一致", null);
        }
        if (!useCode(phone, CODE_SET_PWD, p.get("verificationCode"))) {
            return envelope(BAD_PARAM, "验证码错误或已过期", null);
        }
        player.password = readPassword(password);
        return envelope(SUCCESS, "success", null);
    }

    /** The password the client encrypted with CryptoUtil; text that doesn't decrypt is kept as sent. */
    public String readPassword(String sent) {
        String plain = CryptoUtil.decrypt(sent, PASSWORD_KEY);
        return plain == null ? sent : plain;
    }

    // ---------------------------------------------------------------- orders

    public Map<String, Object> createOrder(Map<String, String> p, HttpExchange exchange) {
        String game = p.get("game");
        String gameOrderNo = p.get("gameOrderNo");
        int money;
        int channel;
        try {
            money = (int) Double.parseDouble(p.get("money"));
            channel = (int) Double.parseDouble(p.get("chargeChannel"));
        } catch (RuntimeException e) {
            return envelope(BAD_PARAM, "订单金额或支付方式错误", null);
        }
        if (isEmpty(game) || isEmpty(gameOrderNo)) {
            return envelope(BAD_PARAM, "订单信息不完整", null);
        }
        if (money <= 0) {
            return envelope(BAD_PARAM, "订单金额错误", null);
        }
        if (channel < 1 || channel > 4) {
            return envelope(BAD_PARAM, "不支持的支付方式", null);
        }
        for (Order o : orders.values()) {
            if (o.game.equals(game) && o.gameOrderNo.equals(gameOrderNo)) {
                return envelope(BAD_PARAM, "订单号重复", null);
            }
        }
        Player player = players.get(p.get("userId"));
        if (player != null && player.birthDate != null) {
            int age = age(player);
            if (age < 8) {
                return envelope(PAY_LIMIT_8, "根据防沉迷规定，未满8周岁的用户不能充值", null);
            } else if (age < 16 && money > 50) {
                return envelope(PAY_LIMIT_16, "根据防沉迷规定，8-16周岁的用户单次充值不能超过50元", null);
            } else if (age < 18 && money > 100) {
                return envelope(PAY_LIMIT_18, "根据防沉迷规定，16-18周岁的用户单次充值不能超过100元", null);
            }
        }

        Order order = new Order();
        order.ralnenorNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(clock.millis()))
                + String.format("%06d", nextOrder++);
        order.game = game;
        order.gameOrderNo = gameOrderNo;
        order.userId = p.get("userId");
        order.money = money;
        order.chargeChannel = channel;
        orders.put(order.ralnenorNo, order);

        String[][] ways = {{"alipay", "支付宝"}, {"wechatpay", "微信"}, {"alipayh5", "支付宝"}, {"wechatpayh5", "微信"}};
        Map<String, Object> pay = new LinkedHashMap<>();
        pay.put("ralnenorNo", order.ralnenorNo);
        pay.put("game", game);
        pay.put("money", String.valueOf(money));
        pay.put("payway", ways[channel - 1][0]);
        pay.put("paywayName", ways[channel - 1][1]);
        pay.put("gameOrderNo", gameOrderNo);
        pay.put("gameArea", p.get("gameArea"));
        pay.put("extInfo", p.get("extInfo"));
        pay.put("productName", p.get("productName"));
        pay.put("roleName", p.get("roleName"));
        pay.put("sandbox", 0);
        String host = exchange.getRequestHeaders().getFirst("Host");
        String base = "http://" + (isEmpty(host) ? "127.0.0.1:" + exchange.getLocalAddress().getPort() : host);
        if (channel == 1) {
            pay.put("orderInfo", alipayOrderInfo(order, p.get("productName")));
        } else if (channel == 2) {
            Map<String, String> req = new TreeMap<>();
            req.put("appid", wechatAppId);
            req.put("partnerid", wechatPartnerId);
            // A real prepay id comes from WeChat's unified-order call; this one is built here from
            // the order number and random hex, so WeChat knows nothing of it.
            req.put("prepayid", "wx" + order.ralnenorNo + randomHex(4));
            req.put("noncestr", randomHex(16));
            req.put("timestamp", String.valueOf(clock.millis() / 1000));
            req.put("package", "Sign=WXPay");
            pay.put("appId", req.get("appid"));
            pay.put("partnerId", req.get("partnerid"));
            pay.put("prepayId", req.get("prepayid"));
            pay.put("nonceStr", req.get("noncestr"));
            pay.put("timeStamp", req.get("timestamp"));
            pay.put("packageValue", req.get("package"));
            pay.put("sign", wechatSign(req));
        } else {
            // For the H5 channels, the URL points back at this server's own page (sendH5Page)
            // rather than at a payment provider's page, and that page never marks the order paid.
            pay.put("mwebUrl", base + "/order/h5Pay?ralnenorNo=" + order.ralnenorNo);
        }
        return envelope(SUCCESS, "success", pay);
    }

    /** An app-pay order string signed with this server's own RSA key (SHA256withRSA). */
    public String alipayOrderInfo(Order order, String subject) {
        Map<String, Object> biz = new LinkedHashMap<>();
        biz.put("out_trade_no", order.ralnenorNo);
        biz.put("total_amount", String.valueOf(order.money));
        biz.put("subject", isEmpty(subject) ? order.gameOrderNo : subject);
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> fields = new TreeMap<>();
        fields.put("app_id", alipayAppId);
        fields.put("biz_content", gson.toJson(biz));
        fields.put("charset", "utf-8");
        fields.put("format", "JSON");
        fields.put("method", "alipay.trade.app.pay");
        fields.put("sign_type", "RSA2");
        fields.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(clock.millis())));
        fields.put("version", "1.0");
        StringBuilder plain = new StringBuilder();
        StringBuilder encoded = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (plain.length() > 0) {
                plain.append('&');
                encoded.append('&');
            }
            plain.append(e.getKey()).append('=').append(e.getValue());
            encoded.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        try {
            if (alipayKeys == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                alipayKeys = generator.generateKeyPair();
            }
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(alipayKeys.getPrivate());
            signature.update(plain.toString().getBytes(StandardCharsets.UTF_8));
            String sign = Base64.getEncoder().encodeToString(signature.sign());
            encoded.append("&sign=").append(URLEncoder.encode(sign, StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return encoded.toString();
    }

    /** MD5 over the sorted fields and the merchant key, upper-case hex. */
    public String wechatSign(Map<String, String> sorted) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        text.append("key=").append(merchantKey);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return hex(digest).toUpperCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The H5 pay page an order's mwebUrl opens: it shows the order, which stays unpaid. */
    public final void sendH5Page(HttpExchange exchange, String ralnenorNo) throws IOException {
        Order order = order(ralnenorNo);
        String html = order == null
                ? "<html><body><p>订单不存在</p></body></html>"
                : "<html><body><p>订单号 " + order.ralnenorNo + "</p><p>金额 " + order.money
                + " 元</p><p>未支付</p></body></html>";
        byte[] body = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(order == null ? 404 : 200, body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }

    public final String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    public static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
