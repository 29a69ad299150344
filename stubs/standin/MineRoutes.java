// Stand-in for the game's server: the Mine tab (profile, worth, avatar, roses to gold, redeem codes,
// account bindings, feedback), the store (props, diamonds to gold) and the top-up orders (plain, in
// memory). An order is never paid by this server: only markPaid, which a test calls in place of
// the payment provider's notice, pays it and credits the diamonds. Each top-up amount has a
// placeholder picture that says it (files/diamondN.png), served the way uploads are; each gold
// exchange item and each prop a plain one (files/gold.png, files/prop.png).
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class MineRoutes {
    static final int NO_GOLD = 126;
    static final int NO_DIAMOND = 127;
    static final int NO_FLOWER = 128;
    static final int BAD_PHONE = 4;
    static final int PHONE_BOUND = 5;
    static final int ACCOUNT_BOUND = 6;
    static final int NAME_TAKEN = 7;
    static final int NO_SUCH_CODE = 101;
    static final int CODE_USED = 102;
    /** Fewest roses that can be exchanged at once; each rose gives FLOWER_GOLD gold. */
    static final int MIN_FLOWERS = 1000;
    static final int FLOWER_GOLD = 1;
    static final int MAX_FEEDBACK = 200;
    /** The worth choices of levels 1-9; each further 10 levels add the same again. */
    private static final int[] WORTH = {0, 1, 5, 20, 100};
    /** Diamonds to gold: {itemId, diamonds, gold}. */
    private static final int[][] GOLD_ITEMS = {{1, 10, 1000}, {2, 50, 5500}, {3, 100, 12000}, {4, 500, 65000}};
    /** Top-ups: {itemId, yuan, diamonds}. */
    private static final int[][] PAY_ITEMS = {{1, 6, 60}, {2, 30, 300}, {3, 98, 980}, {4, 198, 1980}};
    /** Props bought with diamonds: {propID, name, picture (files/), diamonds, description}. Prop 1, the
     *  add-time card, is listed by the client itself, so the mall list leaves it out. */
    private static final String[][] PROPS = {
            {"1", "加时卡", "prop.png", "10", "发言时使用，可延长发言时间30秒"},
            {"2", "升级卡", "prop.png", "100", "使用后立即提升1级"}};
    /** The add-time card's picture, at the address the client gives it itself. */
    private static final String ADD_TIME_PICTURE = "/shangcheng/jiashi.png";
    /** account/bind types: 2 QQ, 3 WeChat, 4 Weibo, 5 phone. */
    private static final String[] BIND_NAMES = {null, null, "QQ", "WeChat", "MicroBlog"};

    private static final Map<GameServer, MineRoutes> STATE = Collections.synchronizedMap(new WeakHashMap<>());

    /** uid -> (bind name -> the bound account's id). */
    private final Map<Long, Map<String, String>> bindings = new ConcurrentHashMap<>();
    /** code -> {gold, diamond, exp, 1 for a countersign (once per user) or 0 for a code (once)}. */
    private final Map<String, int[]> codes = new ConcurrentHashMap<>();
    /** code -> the users who redeemed it. */
    private final Map<String, Set<Long>> redeemed = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> feedback = new CopyOnWriteArrayList<>();
    /** uid -> (propID -> props owned). */
    private final Map<Long, Map<String, Integer>> props = new ConcurrentHashMap<>();
    /** orderId -> {uid, itemId, diamonds, 1 once paid}, in creation order. */
    private final Map<String, long[]> orders = Collections.synchronizedMap(new LinkedHashMap<>());
    private final AtomicLong serial = new AtomicLong();

    private MineRoutes() {
    }

    static void register(GameServer server) {
        MineRoutes state = new MineRoutes();
        STATE.put(server, state);
        server.route("Web_QuanEr/user/modify", form -> {
            state.modify(server, server.user(form), form);
            return null;
        });
        server.route("Web_QuanEr/user/worth", form -> worthChoices(server.user(form).level));
        server.route("Web_QuanEr/user/savepic", form -> {
            User user = server.user(form);
            String img = form.get("img");
            if (img == null || img.isEmpty()) {
                throw new GameServer.Fail(0);
            }
            user.image = img; // the URL the uploaded picture is served at
            return user.image;
        });
        server.route("Web_QuanEr/exchangeGold/flower", form -> {
            User user = server.user(form);
            int flower = (int) GameServer.parseLong(form.get("flower"));
            synchronized (server) {
                if (flower < MIN_FLOWERS) {
                    throw new GameServer.Fail(0);
                }
                if (flower > user.flower) {
                    throw new GameServer.Fail(NO_FLOWER);
                }
                user.flower -= flower;
                user.gold += flower * FLOWER_GOLD;
                return balances(user, "flower", user.flower);
            }
        });
        server.route("Web_QuanEr/redeemCode", form -> state.redeem(server, server.user(form), form.get("code"), false));
        server.route("Web_QuanEr/code", form -> state.redeem(server, server.user(form), form.get("code"), true));
        GameServer.Route queryBind = form -> {
            User user = server.user(form);
            Map<String, String> mine = state.bindingsOf(user.uid);
            Map<String, Object> data = new LinkedHashMap<>();
            for (int type = 2; type < BIND_NAMES.length; type++) {
                data.put(BIND_NAMES[type], mine.containsKey(BIND_NAMES[type]) ? 1 : 0);
            }
            data.put("MobilePhone", user.phone == null ? 0 : 1);
            return data;
        };
        server.route("Web_QuanEr/account/QueryBind", queryBind);
        // The bind screen asks with a doubled slash: //Web_QuanEr/account/QueryBind.
        server.route("/Web_QuanEr/account/QueryBind", queryBind);
        server.route("Web_QuanEr/account/bind", form -> {
            state.bind(server, server.user(form), form);
            return null;
        });
        server.route("Web_QuanEr/user/feedback", form -> {
            User user = server.user(form);
            String content = form.get("content") == null ? "" : form.get("content").trim();
            String contact = form.get("contactWay") == null ? "" : form.get("contactWay").trim();
            if (content.isEmpty() || content.length() > MAX_FEEDBACK
                    || !(contact.matches("1\\d{10}") || contact.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) {
                throw new GameServer.Fail(0);
            }
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("uid", user.uid);
            entry.put("content", content);
            entry.put("contactWay", contact);
            state.feedback.add(entry);
            return null;
        });
        server.route("Web_App/mall/show", form -> {
            server.serveFileAt(ADD_TIME_PICTURE, PROPS[0][2]);
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] prop : PROPS) {
                if (!"1".equals(prop[0])) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("propID", prop[0]);
                    row.put("propName", prop[1]);
                    row.put("propUrl", server.serveFile(prop[2]));
                    row.put("diamond", prop[3]);
                    row.put("describe", prop[4]);
                    list.add(row);
                }
            }
            return list;
        });
        server.route("Web_QuanEr/mall/buy", form -> state.buy(server, server.user(form), form.get("itemId")));
        server.route("Web_QuanEr/exchangeGold/show", form -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int[] item : GOLD_ITEMS) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("itemId", String.valueOf(item[0]));
                row.put("imageUrl", server.serveFile("gold.png"));
                row.put("diamonds", String.valueOf(item[1]));
                row.put("golds", String.valueOf(item[2]));
                list.add(row);
            }
            return list;
        });
        server.route("Web_QuanEr/exchangeGold/exchange", form -> {
            User user = server.user(form);
            int[] item = find(GOLD_ITEMS, form.get("itemId"));
            synchronized (server) {
                if (user.diamond < item[1]) {
                    throw new GameServer.Fail(NO_DIAMOND);
                }
                user.diamond -= item[1];
                user.gold += item[2];
                return balances(user, "diamond", user.diamond);
            }
        });
        server.route("Web_QuanEr/alipay/show", form -> {
            server.user(form);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int[] item : PAY_ITEMS) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("imgUrl", server.serveFile("diamond" + item[0] + ".png"));
                row.put("itemId", String.valueOf(item[0]));
                row.put("money", item[1]);
                row.put("ADiamonds", item[2]);
                row.put("IDiamonds", item[2]);
                list.add(row);
            }
            return list;
        });
        // Alipay's app payment expects an order string that the merchant's server has signed, with
        // app_id, method, a biz_content JSON that holds out_trade_no and total_amount, sign_type
        // and sign. This stub returns only the three bare fields, with no app id or signature.
        server.route("Web_QuanEr/alipay/create", form -> {
            User user = server.user(form);
            int[] item = find(PAY_ITEMS, form.get("itemId"));
            String orderId = state.newOrder(user, item);
            // The order string that the Alipay SDK is handed; paying it is the provider's job.
            return "out_trade_no=" + orderId + "&total_amount=" + item[1] + "&subject=" + form.get("subject");
        });
        server.route("Web_QuanEr/weixin/APPpay", form -> {
            User user = server.user(form);
            int[] item = find(PAY_ITEMS, form.get("itemId"));
            String orderId = state.newOrder(user, item);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("appId", "WX_APP_ID_PLACEHOLDER");
            data.put("mchId", "standin");
            data.put("prepayId", "prepay-" + orderId);
            data.put("orderId", orderId);
            data.put("nonceStr", Long.toHexString(state.serial.incrementAndGet()));
            data.put("timeStamp", System.currentTimeMillis() / 1000);
            // Not a real signature: this stand-in holds no merchant key.
            data.put("sign", Integer.toHexString((orderId + item[1]).hashCode()).toUpperCase());
            data.put("signType", "MD5");
            return data;
        });
        server.route("Web_QuanEr/alipay/query", form -> server.user(form).diamond);
        server.route("api/user/share", form -> {
            User user = server.user(form);
            Map<String, Object> record = FriendRoutes.record(server, user.uid);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("wolfNum", record.get("wolfNum"));
            data.put("nickname", user.nickname);
            data.put("wolfwinProb", Integer.parseInt((String) record.get("wolfwinProb")));
            return data;
        });
    }

    /**
     * The payment provider's notice that an order was paid: credits its diamonds once. Returns
     * false for an unknown order or one already paid.
     */
    public static boolean markPaid(GameServer server, String orderId) {
        long[] order = STATE.get(server).orders.get(orderId);
        if (order == null) {
            return false;
        }
        synchronized (server) {
            User user = server.users.get(order[0]);
            if (order[3] == 1 || user == null) {
                return false;
            }
            order[3] = 1;
            user.diamond += (int) order[2];
            return true;
        }
    }

    /** The id of the newest order a user made, or null. */
    public static String lastOrderId(GameServer server, long uid) {
        String last = null;
        Map<String, long[]> orders = STATE.get(server).orders;
        synchronized (orders) {
            for (Map.Entry<String, long[]> e : orders.entrySet()) {
                if (e.getValue()[0] == uid) {
                    last = e.getKey();
                }
            }
        }
        return last;
    }

    /** Adds a redeem code (usable once) or, with countersign, a 暗号 (usable once by each user). */
    public static void addCode(GameServer server, String code, boolean countersign, int gold, int diamond, int exp) {
        STATE.get(server).codes.put(code, new int[]{gold, diamond, exp, countersign ? 1 : 0});
    }

    /** The feedback sent so far: {uid, content, contactWay} each. */
    public static List<Map<String, Object>> feedback(GameServer server) {
        return Collections.unmodifiableList(STATE.get(server).feedback);
    }

    /** How many of a prop (e.g. "1", the add-time card) a user owns. */
    public static int props(GameServer server, long uid, String propID) {
        return STATE.get(server).props.getOrDefault(uid, Collections.emptyMap()).getOrDefault(propID, 0);
    }

    private static List<Integer> worthChoices(int level) {
        List<Integer> list = new ArrayList<>();
        for (int worth : WORTH) {
            list.add(worth * (1 + Math.max(0, level) / 10));
        }
        return list;
    }

    private static int[] find(int[][] items, String itemId) {
        for (int[] item : items) {
            if (String.valueOf(item[0]).equals(itemId)) {
                return item;
            }
        }
        throw new GameServer.Fail(0);
    }

    private static Map<String, Object> balances(User user, String key, int value) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(key, value);
        data.put("gold", user.gold);
        return data;
    }

    /** Checks every field sent (nickname, sex, worth) first, then changes them all. */
    private void modify(GameServer server, User user, Map<String, String> form) {
        String nickname = form.get("nickname") == null ? null : form.get("nickname").trim();
        String sex = form.get("sex");
        String worth = form.get("worth");
        if (nickname != null && !nickname.matches("[\\u4e00-\\u9fa5_a-zA-Z0-9_]{2,10}")) {
            throw new GameServer.Fail(0);
        }
        if (sex != null && !sex.matches("[男女01]")) {
            throw new GameServer.Fail(0);
        }
        int newWorth = worth == null ? user.worth : (int) GameServer.parseLong(worth);
        if (newWorth != user.worth && !worthChoices(user.level).contains(newWorth)) {
            throw new GameServer.Fail(0);
        }
        synchronized (server) {
            if (nickname != null) {
                for (User other : server.users.values()) {
                    if (other.uid != user.uid && nickname.equals(other.nickname)) {
                        throw new GameServer.Fail(NAME_TAKEN);
                    }
                }
                user.nickname = nickname;
            }
            if (sex != null) {
                user.sex = "男".equals(sex) || "1".equals(sex) ? 1 : 0;
            }
            user.worth = newWorth;
        }
    }

    private Map<String, Object> redeem(GameServer server, User user, String code, boolean countersign) {
        int[] reward = codes.get(code == null ? "" : code.trim());
        if (reward == null || reward[3] != (countersign ? 1 : 0)) {
            throw new GameServer.Fail(NO_SUCH_CODE);
        }
        Set<Long> users = redeemed.computeIfAbsent(code.trim(), k -> ConcurrentHashMap.newKeySet());
        synchronized (server) {
            if (countersign ? users.contains(user.uid) : !users.isEmpty()) {
                throw new GameServer.Fail(CODE_USED);
            }
            users.add(user.uid);
            user.gold += reward[0];
            user.diamond += reward[1];
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("gold", user.gold);
            data.put("diamond", user.diamond);
            data.put("exp", reward[2]);
            return data;
        }
    }

    private Map<String, String> bindingsOf(long uid) {
        return bindings.computeIfAbsent(uid, k -> new ConcurrentHashMap<>());
    }

    private void bind(GameServer server, User user, Map<String, String> form) {
        String type = form.get("type");
        synchronized (server) {
            if ("5".equals(type)) {
                String phone = form.get("phone");
                if (phone == null || !phone.matches("1\\d{10}")) {
                    throw new GameServer.Fail(BAD_PHONE);
                }
                String code = server.verifyCodes.get(phone);
                if (code == null || !code.equals(form.get("code"))) {
                    throw new GameServer.Fail(LoginRoutes.WRONG_CODE);
                }
                for (User other : server.users.values()) {
                    if (other.uid != user.uid && phone.equals(other.phone)) {
                        throw new GameServer.Fail(PHONE_BOUND);
                    }
                }
                server.verifyCodes.remove(phone);
                user.phone = phone;
                return;
            }
            int t = (int) GameServer.parseLong(type);
            String id = form.get("unionId");
            if (t < 2 || t >= BIND_NAMES.length || id == null || id.isEmpty()) {
                throw new GameServer.Fail(0);
            }
            for (User other : server.users.values()) {
                if (other.uid != user.uid && (id.equals(other.unionId) || id.equals(bindingsOf(other.uid).get(BIND_NAMES[t])))) {
                    throw new GameServer.Fail(ACCOUNT_BOUND);
                }
            }
            bindingsOf(user.uid).put(BIND_NAMES[t], id);
            // The bound account signs in to this user from now on.
            if (user.unionId == null) {
                user.unionId = id;
            }
        }
    }

    private Map<String, Object> buy(GameServer server, User user, String propID) {
        for (String[] prop : PROPS) {
            if (prop[0].equals(propID)) {
                int price = Integer.parseInt(prop[3]);
                synchronized (server) {
                    if (user.diamond < price) {
                        throw new GameServer.Fail(NO_DIAMOND);
                    }
                    user.diamond -= price;
                    if ("2".equals(propID)) {
                        user.level++;
                    } else {
                        props.computeIfAbsent(user.uid, k -> new ConcurrentHashMap<>()).merge(propID, 1, Integer::sum);
                    }
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("diamond", user.diamond);
                    data.put("level", user.level);
                    return data;
                }
            }
        }
        throw new GameServer.Fail(0);
    }

    private String newOrder(User user, int[] item) {
        String orderId = "Q" + System.currentTimeMillis() + "-" + serial.incrementAndGet();
        orders.put(orderId, new long[]{user.uid, item[0], item[2], 0});
        return orderId;
    }
}
