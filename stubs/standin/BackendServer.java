// Stand-in for the game's backend server (not reachable here): a small HTTP server on this machine, at the base
// URL that strings.properties names (http://localhost:18080/). It answers every endpoint of BackendApi from the
// request and its own in-memory state (users, finished-level reports and their vouchers, secret-mission uploads,
// install referrers, analytics events), as JSON in the shape the app's dto and response classes serialise.
// The README's start command and the tests call start(); stop() takes the backend down (requests then fail to
// connect) until start() again; reset() forgets the whole state.
package standin;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Output;
import com.evvevan.paranoid.Deobfuscator$app$Release;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import id.lanlevo.tts.io.model.Position;
import id.lanlevo.tts.io.model.Questions;
import id.lanlevo.tts.io.model.XWordBoard;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class BackendServer {
    /** The port of the base URL that the app is pointed at (Constants.getBaseUrl, strings.properties). */
    public static final int PORT = java.net.URI.create(new id.lanlevo.tts.backend.constant.Constants().getBaseUrl()).getPort();

    // Monday 17 April 2023 00:00 UTC, the start of level (week) 1, as WeeklyGlobalController counts the weeks
    private static final long FIRST_WEEK_START = 1681689600000L;
    private static final long ONE_WEEK = 604800000L;
    private static final int MIN_GAMES_PLAYED = 3;
    private static final int REWARD_SCHEMA_ID = 1;
    private static final String REWARD_SCHEMA_CREATED_AT = "2023-04-17T00:00:00.000Z";
    // ascending: the participants that open a tier, its prize, its number of winners
    private static final Object[][] REWARD_TIERS = {
            {0, "Pulsa Rp10.000", 1},
            {2, "Pulsa Rp25.000", 2},
            {5, "Saldo e-wallet Rp50.000", 3},
            {10, "Saldo e-wallet Rp100.000", 5},
    };
    // the week's puzzle on a 7 x 7 board: number, a(cross) or d(own), column, row, word, clue; ids follow this order
    private static final int PUZZLE_SIZE = 7;
    private static final String[][] PUZZLE = {
            {"1", "a", "0", "0", "SAPI", "Hewan ternak penghasil susu"},
            {"1", "d", "0", "0", "SUSU", "Minuman putih yang diperah dari sapi"},
            {"2", "d", "3", "0", "IKAN", "Hewan yang hidup di air dan bernapas dengan insang"},
            {"3", "a", "0", "3", "UBAN", "Rambut yang memutih pada orang tua"},
            {"4", "d", "1", "3", "BATU", "Benda keras dan padat dari alam"},
            {"5", "a", "0", "5", "ATAP", "Penutup bagian atas rumah"},
    };
    private static final String CONTENT = weeklyContent();

    // the header pair that BackendApiProvider adds to every request (Constants' header key and value getters)
    private static final String APP_HEADER_KEY = Deobfuscator$app$Release.getString(3179539722015878858L);
    private static final String APP_HEADER_VALUE = Deobfuscator$app$Release.getString(3179539640411500234L);

    private static final Gson GSON = new Gson();

    private static HttpServer server;

    private static final Map<String, User> usersById = new HashMap<>();
    private static final Map<String, User> usersByInstallId = new HashMap<>();
    // in the order they were issued
    private static final List<Voucher> vouchers = new ArrayList<>();
    // by user id and level
    private static final Map<String, JsonObject> missions = new HashMap<>();
    // by the id of the install that was referred
    private static final Map<String, Referral> referrals = new HashMap<>();
    private static final List<JsonObject> analytics = new ArrayList<>();

    private BackendServer() {}

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", BackendServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static synchronized void reset() {
        usersById.clear();
        usersByInstallId.clear();
        vouchers.clear();
        missions.clear();
        referrals.clear();
        analytics.clear();
    }

    private static final class User {
        final String userId = UUID.randomUUID().toString();
        final String claimPassKey = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        final String installId;
        String pushToken;
        String phone;
        String email;

        User(String installId) {
            this.installId = installId;
        }
    }

    private static final class Voucher {
        final String code;
        final String userId;
        final int level;
        final String mode;
        final String phone;
        final String eWallet;

        Voucher(String code, String userId, int level, String mode, String phone, String eWallet) {
            this.code = code;
            this.userId = userId;
            this.level = level;
            this.mode = mode;
            this.phone = phone;
            this.eWallet = eWallet;
        }
    }

    private static final class Referral {
        final String inviter;
        final long savedAt;

        Referral(String inviter, long savedAt) {
            this.inviter = inviter;
            this.savedAt = savedAt;
        }
    }

    // a refused request: its HTTP status and the message of its body
    private static final class Failure extends Exception {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Map<String, Object> body = new LinkedHashMap<>();
        Object data;
        try {
            data = answer(exchange);
            body.put("statusCode", status);
            body.put("message", "OK");
        } catch (Failure failure) {
            status = failure.status;
            data = null;
            body.put("statusCode", status);
            body.put("message", failure.getMessage());
        }
        if (data != null) {
            body.put("data", data);
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // the data of an answer with status 200 (null: none)
    private static synchronized Object answer(HttpExchange exchange) throws IOException, Failure {
        Headers headers = exchange.getRequestHeaders();
        if (!APP_HEADER_VALUE.equals(headers.getFirst(APP_HEADER_KEY))) {
            throw new Failure(401, "UNAUTHORIZED");
        }
        String endpoint = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        switch (endpoint) {
            case "GET /is-available":
                return null;
            case "POST /user-join-weekly-tts":
                return register(body(exchange));
            case "GET /this-week-level":
                return thisWeekLevel();
            case "GET /this-week-referral":
                user(headers.getFirst("userId"));
                return referralData(required(headers.getFirst("installId")));
            case "GET /get-winning-level":
                required(headers.getFirst("validity-check"));
                return winningData(user(headers.getFirst("userId")), level(headers.getFirst("levelId")));
            case "POST /report-level-finished":
                return finishLevel(body(exchange));
            case "GET /get-secret-mission-home":
                required(headers.getFirst("validity-token"));
                return missionData(user(headers.getFirst("user-id")), currentLevel());
            case "POST /upload-secret-mission":
                required(headers.getFirst("validity-token"));
                return uploadMission(body(exchange));
            case "POST /save-install-referrer":
                saveInstallReferrer(body(exchange));
                return null;
            case "POST /play-analytics":
                required(headers.getFirst("validity-token"));
                JsonObject event = body(exchange);
                required(text(event, "installId"));
                analytics.add(event);
                return null;
            default:
                throw new Failure(404, "NOT_FOUND");
        }
    }

    // user-join-weekly-tts: one user an install; registering again returns the same user with the new contacts
    private static Object register(JsonObject dto) throws Failure {
        String installId = required(text(dto, "installId"));
        required(text(dto, "validityToken"));
        User user = usersByInstallId.get(installId);
        if (user == null) {
            user = new User(installId);
            usersByInstallId.put(installId, user);
            usersById.put(user.userId, user);
        }
        user.pushToken = text(dto, "firebasePushToken");
        user.phone = text(dto, "phone");
        user.email = text(dto, "email");
        return map("userId", user.userId, "claimPassKey", user.claimPassKey);
    }

    private static Object thisWeekLevel() {
        int level = currentLevel();
        List<Object> tiers = new ArrayList<>();
        for (Object[] tier : REWARD_TIERS) {
            tiers.add(map("minimumUserJoined", tier[0], "rewardTitle", tier[1], "rewardedPersonCount", tier[2]));
        }
        long open = weekStart(level);
        return map(
                "closeDateTimestamp", (open + ONE_WEEK) / 1000 - 1,
                "content", CONTENT,
                "currentFinishedCount", participants(level),
                "id", level,
                "level", level,
                "levelRewardMasterRewardSchemaId", REWARD_SCHEMA_ID,
                "openDateTimestamp", open / 1000,
                "Rewards", map("createdAt", REWARD_SCHEMA_CREATED_AT, "LevelReward", tiers,
                        "rewardSchemaId", REWARD_SCHEMA_ID),
                "minGamesPlayed", MIN_GAMES_PLAYED);
    }

    // the installs whose referrer names this install; one referral voucher for each one saved this week
    private static Object referralData(String installId) {
        long weekStart = weekStart(currentLevel());
        int total = 0;
        int thisWeek = 0;
        for (Referral referral : referrals.values()) {
            if (referral.inviter.equals(installId)) {
                total++;
                if (referral.savedAt >= weekStart) {
                    thisWeek++;
                }
            }
        }
        return map("totalReferral", total, "totalVoucherFromReferralThisWeek", thisWeek,
                "totalReferralThisWeek", thisWeek);
    }

    // the prize that the level's participants reached; its winners are drawn once its week has ended
    private static Object winningData(User user, int level) {
        Object[] tier = tier(participants(level));
        String reward = tier[1] + " untuk " + tier[2] + " Pemenang";
        List<Voucher> winners = new ArrayList<>();
        if (weekStart(level) + ONE_WEEK <= now()) {
            List<Voucher> drawn = new ArrayList<>();
            for (Voucher voucher : vouchers) {
                if (voucher.level == level) {
                    drawn.add(voucher);
                }
            }
            Collections.shuffle(drawn, new Random(level));
            winners = drawn.subList(0, Math.min((Integer) tier[2], drawn.size()));
        }
        List<String> winningCodes = new ArrayList<>();
        List<String> messages = new ArrayList<>();
        for (Voucher winner : winners) {
            winningCodes.add(winner.code);
            if (winner.userId.equals(user.userId)) {
                messages.add("Selamat! Kode undian " + winner.code + " memenangkan " + tier[1]
                        + ". Hadiah dikirim ke " + winner.eWallet + " " + winner.phone + ".");
            }
        }
        return map("reward", reward, "winningVoucherList", winningCodes,
                "myVoucherList", voucherCodes(user.userId, level), "message", messages);
    }

    // report-level-finished: one voucher for each user, level and mode (play, ads replay, gold replay); reporting
    // the same again issues none. The user counts as a participant of the level.
    private static Object finishLevel(JsonObject dto) throws Failure {
        User user = user(text(dto, "userId"));
        int level = level(text(dto, "levelId"));
        required(text(dto, "validityToken"));
        String mode = flag(dto, "isAdsReplay") ? "ads" : flag(dto, "isGoldReplay") ? "gold" : "play";
        boolean issued = false;
        int levelVouchers = 0;
        for (Voucher voucher : vouchers) {
            if (voucher.level == level) {
                levelVouchers++;
                issued |= voucher.userId.equals(user.userId) && voucher.mode.equals(mode);
            }
        }
        if (!issued) {
            String code = String.format(Locale.ROOT, "M%d-%04d", level, levelVouchers + 1);
            vouchers.add(new Voucher(code, user.userId, level, mode, text(dto, "phone"), text(dto, "ewallet")));
        }
        return map("voucherCode", voucherCodes(user.userId, level));
    }

    // AVAILABLE until the user uploads for the level, then PENDING (no one reviews an upload here)
    private static Object missionData(User user, int level) {
        String status = missions.containsKey(user.userId + "|" + level) ? "PENDING" : "AVAILABLE";
        return map("secretMissionStatus", status);
    }

    private static Object uploadMission(JsonObject dto) throws Failure {
        User user = user(text(dto, "userId"));
        String level = required(text(dto, "level"));
        required(text(dto, "socialMediaHandle"));
        required(text(dto, "socialMediaType"));
        missions.put(user.userId + "|" + level, dto);
        return map("secretMissionStatus", "PENDING");
    }

    // the referrer names the inviting install in utm_content (the app's share link); one record an install
    private static void saveInstallReferrer(JsonObject dto) throws Failure {
        String userId = required(text(dto, "userId"));
        String installReferrer = text(dto, "installReferrer");
        String inviter = "";
        if (installReferrer != null) {
            for (String pair : URLDecoder.decode(installReferrer, StandardCharsets.UTF_8).split("&")) {
                if (pair.startsWith("utm_content=")) {
                    inviter = pair.substring("utm_content=".length());
                }
            }
        }
        referrals.put(userId, new Referral(inviter, now()));
    }

    private static List<String> voucherCodes(String userId, int level) {
        List<String> codes = new ArrayList<>();
        for (Voucher voucher : vouchers) {
            if (voucher.level == level && voucher.userId.equals(userId)) {
                codes.add(voucher.code);
            }
        }
        return codes;
    }

    private static int participants(int level) {
        List<String> users = new ArrayList<>();
        for (Voucher voucher : vouchers) {
            if (voucher.level == level && !users.contains(voucher.userId)) {
                users.add(voucher.userId);
            }
        }
        return users.size();
    }

    // the last tier that the participants opened (the first one opens at 0)
    private static Object[] tier(int participants) {
        Object[] reached = REWARD_TIERS[0];
        for (Object[] tier : REWARD_TIERS) {
            if ((Integer) tier[0] <= participants) {
                reached = tier;
            }
        }
        return reached;
    }

    // the wall clock through java.time: Robolectric redirects System.currentTimeMillis() in the code it loads
    private static long now() {
        return Instant.now().toEpochMilli();
    }

    private static int currentLevel() {
        return (int) ((now() - FIRST_WEEK_START) / ONE_WEEK) + 1;
    }

    private static long weekStart(int level) {
        return FIRST_WEEK_START + (level - 1) * ONE_WEEK;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException, Failure {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            JsonObject body = GSON.fromJson(text, JsonObject.class);
            if (body == null) {
                throw new Failure(400, "BAD_REQUEST");
            }
            return body;
        } catch (JsonParseException e) {
            throw new Failure(400, "BAD_REQUEST");
        }
    }

    private static String text(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static boolean flag(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element != null && !element.isJsonNull() && element.getAsBoolean();
    }

    private static String required(String value) throws Failure {
        if (value == null || value.isEmpty()) {
            throw new Failure(400, "BAD_REQUEST");
        }
        return value;
    }

    private static User user(String userId) throws Failure {
        User user = usersById.get(required(userId));
        if (user == null) {
            throw new Failure(404, "USER_NOT_FOUND");
        }
        return user;
    }

    // a level whose week has begun
    private static int level(String levelId) throws Failure {
        int level;
        try {
            level = Integer.parseInt(required(levelId));
        } catch (NumberFormatException e) {
            throw new Failure(400, "BAD_REQUEST");
        }
        if (level < 1 || level > currentLevel()) {
            throw new Failure(404, "LEVEL_NOT_FOUND");
        }
        return level;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    // a level-file string, as LoaderFunction.GetDataFromBase64 reads it: Base64 of a Kryo writeObject of the board
    private static String weeklyContent() {
        ArrayList<String> cells = new ArrayList<>(Collections.nCopies(PUZZLE_SIZE * PUZZLE_SIZE, ""));
        ArrayList<Questions> questions = new ArrayList<>();
        for (String[] entry : PUZZLE) {
            boolean across = entry[1].equals("a");
            int x = Integer.parseInt(entry[2]);
            int y = Integer.parseInt(entry[3]);
            String word = entry[4];
            ArrayList<Position> positions = new ArrayList<>();
            for (int i = 0; i < word.length(); i++) {
                int cellX = across ? x + i : x;
                int cellY = across ? y : y + i;
                positions.add(new Position(word.charAt(i), cellX, cellY));
                cells.set(cellY * PUZZLE_SIZE + cellX, String.valueOf(word.charAt(i)));
            }
            questions.add(new Questions(questions.size() + 1, Integer.parseInt(entry[0]), word, entry[5], across,
                    positions));
        }
        Kryo kryo = new Kryo();
        // LoaderFunction's order: the class ids follow it
        kryo.register(Position.class);
        kryo.register(Questions.class);
        kryo.register(XWordBoard.class);
        kryo.register(ArrayList.class);
        Output output = new Output(4096, -1);
        kryo.writeObject(output, new XWordBoard(PUZZLE_SIZE, questions, cells));
        return Base64.getEncoder().encodeToString(output.toBytes());
    }
}
