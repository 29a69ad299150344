// Stand-in for the game's server: rankings computed from the users it holds (flowers received,
// gold, level; today, yesterday and overall), daily tasks and achievements from each user's
// progress (ids, terms and rewards from the client's own tables in src/main/assets/config), and the
// sign-in calendar of this and last month. All in memory.
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.WeakHashMap;

public final class RankTaskSignRoutes {
    /** The dictionary's "操作失败", "金币不足", "该任务尚未完成" and "奖励已领取". */
    static final int FAILED = 0;
    static final int NO_GOLD = 126;
    static final int NOT_DONE = 131;
    static final int CLAIMED = 132;
    static final int PAGE = 20;
    /** A make-up sign (补签) costs 100 gold; each month allows 3. */
    static final int MAKE_UP_GOLD = 100;
    static final int MAKE_UPS = 3;
    /** Cumulative sign-in steps of a month: {days, gold}. */
    static final int[][] SIGN_REWARDS = {{3, 100}, {7, 200}, {12, 300}, {21, 500}, {28, 1000}};
    /** What a user who has done nothing yet holds. */
    private static final User FRESH = new User();

    private static final Map<GameServer, RankTaskSignRoutes> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    /** One month of a user's sign-ins, as MonthBean reads it: days of the month. */
    private static final class Month {
        final TreeSet<Integer> normal = new TreeSet<>();
        final TreeSet<Integer> special = new TreeSet<>();
        final TreeSet<Integer> rewards = new TreeSet<>();
    }

    private LocalDate day = LocalDate.now();
    /** {flower, gold} of each user at the start of {@code day}; users made since hold FRESH's. */
    private final Map<Long, int[]> dayStart = new HashMap<>();
    /** {flower, gold} each user gained the day before {@code day}. */
    private final Map<Long, int[]> yesterday = new HashMap<>();
    /** {LocalDate, uid} of the past days' most flowers received, newest first. */
    private final LinkedList<Object[]> flowerKings = new LinkedList<>();

    /** Rows of task.csv (taskType 2) and achiev.csv (taskType 1). */
    private final List<String[]> tasks = table("task.csv", 10);
    private final List<String[]> achievs = table("achiev.csv", 10);
    /** Progress by uid and kind ("game", "win", "seer", "flowerSent", "share"): today's and ever. */
    private final Map<Long, Map<String, Integer>> today = new HashMap<>();
    private final Map<Long, Map<String, Integer>> ever = new HashMap<>();
    /** Daily task ids claimed today, and achievement id -> the day it was claimed. */
    private final Map<Long, Map<String, String>> claimedToday = new HashMap<>();
    private final Map<Long, Map<String, String>> claimedAchievs = new HashMap<>();

    private final Map<Long, Map<YearMonth, Month>> signs = new HashMap<>();

    private RankTaskSignRoutes() {
    }

    /**
     * Progress that other routes report for the tasks and achievements: kind "game" (a game
     * played), "win", "seer" (a wolf found as seer), "flowerSent" or "share". Flowers received and
     * sign-ins are read from the user and the calendar.
     */
    static void progress(GameServer server, long uid, String kind, int amount) {
        RankTaskSignRoutes state = BY_SERVER.get(server);
        if (state != null) {
            synchronized (state) {
                state.roll(server.users);
                state.today.computeIfAbsent(uid, k -> new HashMap<>()).merge(kind, amount, Integer::sum);
                state.ever.computeIfAbsent(uid, k -> new HashMap<>()).merge(kind, amount, Integer::sum);
            }
        }
    }

    /**
     * Ends the day now, as midnight would (today's gains become yesterday's, the flower king is
     * kept, daily tasks start over); the date stays. What a test uses in place of waiting a day.
     */
    public static void endDay(GameServer server) {
        RankTaskSignRoutes state = BY_SERVER.get(server);
        synchronized (state) {
            state.roll(server.users);
            state.day = state.day.minusDays(1);
            state.roll(server.users);
        }
    }

    /** A user's medals: the ids of the achievements he has claimed, lowest first. */
    static List<Integer> medals(GameServer server, long uid) {
        RankTaskSignRoutes state = BY_SERVER.get(server);
        List<Integer> ids = new ArrayList<>();
        synchronized (state) {
            state.claimedAchievs.getOrDefault(uid, Collections.emptyMap()).keySet().forEach(id -> ids.add(Integer.valueOf(id)));
        }
        ids.sort(null);
        return ids;
    }

    /** Days 1 to {@code days} of last month signed by the user: what a test uses in place of a month. */
    public static void signedLastMonth(GameServer server, long uid, int days) {
        RankTaskSignRoutes state = BY_SERVER.get(server);
        synchronized (state) {
            state.roll(server.users);
            for (int d = 1; d <= days; d++) {
                state.month(server.users.get(uid), YearMonth.from(state.day).minusMonths(1)).normal.add(d);
            }
        }
    }

    static void register(GameServer server) {
        RankTaskSignRoutes state = new RankTaskSignRoutes();
        BY_SERVER.put(server, state);
        // rankType 1 = flowers received, 2 = gold (rich), 0 = level (the qualifying and gift lists).
        on(server, state, "rank/today", (user, form) -> {
            List<Map<String, Object>> all = state.ranking(server, rankType(form), 0);
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("myRank", 0);
            map.put("myValue", Math.max(0, state.value(user, rankType(form), 0)));
            for (Map<String, Object> unit : all) {
                if (unit.get("uid").equals(user.uid)) {
                    map.put("myRank", unit.get("rank"));
                }
            }
            map.put("rankList", page(all, form));
            return map;
        });
        on(server, state, "rank/yestoday", (user, form) -> page(state.ranking(server, rankType(form), 1), form));
        on(server, state, "rank/total", (user, form) -> {
            if (rankType(form) != 1) {
                List<Map<String, Object>> all = state.ranking(server, rankType(form), 2);
                return all.subList(0, Math.min(50, all.size()));
            }
            // The flower kings of the last four days: today's leader so far, then the past days'.
            List<Object> kings = new ArrayList<>();
            List<Map<String, Object>> now = state.ranking(server, 1, 0);
            if (!now.isEmpty()) {
                kings.add(king(server.users.get((Long) now.get(0).get("uid")), state.day));
            }
            for (Object[] k : state.flowerKings) {
                User u = server.users.get((Long) k[1]);
                if (u != null && kings.size() < 4) {
                    kings.add(king(u, (LocalDate) k[0]));
                }
            }
            return kings;
        });
        on(server, state, "rank/all", (user, form) -> {
            Map<String, Object> map = new LinkedHashMap<>();
            List<Map<String, Object>> flower = state.ranking(server, 1, 0);
            List<Map<String, Object>> plute = state.ranking(server, 2, 0);
            map.put("flower", flower.subList(0, Math.min(3, flower.size())));
            map.put("plute", plute.subList(0, Math.min(3, plute.size())));
            return map;
        });
        on(server, state, "task/show", (user, form) -> {
            boolean daily = "2".equals(form.get("taskType"));
            List<Object> list = new ArrayList<>();
            for (String[] row : daily ? state.tasks : state.achievs) {
                String claimed = state.claims(user, daily).get(row[0]);
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("id", Integer.parseInt(row[0]));
                map.put("process", state.process(user, row, daily));
                map.put("finish", claimed != null ? 1 : 0);
                // The client takes any time but "" (null too) as claimed.
                map.put("time", claimed != null && !daily ? claimed : "");
                list.add(map);
            }
            return list;
        });
        on(server, state, "task/reward", (user, form) -> {
            boolean daily = "2".equals(form.get("taskType"));
            String id = form.get("taskID");
            for (String[] row : daily ? state.tasks : state.achievs) {
                if (row[0].equals(id)) {
                    Map<String, String> claims = state.claims(user, daily);
                    if (claims.containsKey(id)) {
                        throw new GameServer.Fail(CLAIMED);
                    }
                    if (state.process(user, row, daily) < Integer.parseInt(row[4])) {
                        throw new GameServer.Fail(NOT_DONE);
                    }
                    claims.put(id, state.day.toString());
                    user.gold += Integer.parseInt(row[5]);
                    user.diamond += Integer.parseInt(row[6]);
                    Map<String, Object> map = new LinkedHashMap<>();
                    map.put("gold", user.gold);
                    map.put("level", user.level);
                    return map;
                }
            }
            throw new GameServer.Fail(FAILED);
        });
        on(server, state, "sign/show", (user, form) -> {
            YearMonth now = YearMonth.from(state.day);
            user.signedFlag = state.signedToday(user) ? 1 : 0;
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("canSpecialSignDays", MAKE_UPS);
            map.put("currentMonth", state.month(user, now));
            map.put("lastMonth", state.month(user, now.minusMonths(1)));
            map.put("signedFlag", user.signedFlag);
            map.put("time", (int) (System.currentTimeMillis() / 1000));
            return map;
        });
        // monthType 1 = today, 2 = make up a day of last month, 3 = make up an earlier day of this one.
        on(server, state, "sign/complete", (user, form) -> {
            int type = (int) GameServer.parseLong(form.get("monthType"));
            int date = (int) GameServer.parseLong(form.get("signData"));
            YearMonth month = YearMonth.from(state.day).minusMonths(type == 2 ? 1 : 0);
            Month m = state.month(user, month);
            boolean free = date >= 1 && date <= month.lengthOfMonth() && !m.normal.contains(date) && !m.special.contains(date);
            if (type == 1 && free && date == state.day.getDayOfMonth()) {
                m.normal.add(date);
                user.signedFlag = 1;
                return user.gold;
            }
            if (!free || (type != 2 && type != 3) || (type == 3 && date >= state.day.getDayOfMonth()) || m.special.size() >= MAKE_UPS) {
                throw new GameServer.Fail(FAILED);
            }
            if (user.gold < MAKE_UP_GOLD) {
                throw new GameServer.Fail(NO_GOLD);
            }
            user.gold -= MAKE_UP_GOLD;
            m.special.add(date);
            return user.gold;
        });
        on(server, state, "sign/reward", (user, form) -> {
            int type = (int) GameServer.parseLong(form.get("monthType"));
            int days = (int) GameServer.parseLong(form.get("signTotalDay"));
            Month m = state.month(user, YearMonth.from(state.day).minusMonths(type == 2 ? 1 : 0));
            for (int[] reward : SIGN_REWARDS) {
                if (reward[0] == days && (type == 2 || type == 3)) {
                    if (m.rewards.contains(days)) {
                        throw new GameServer.Fail(CLAIMED);
                    }
                    if (m.normal.size() + m.special.size() < days) {
                        throw new GameServer.Fail(NOT_DONE);
                    }
                    m.rewards.add(days);
                    user.gold += reward[1];
                    return user.gold;
                }
            }
            throw new GameServer.Fail(FAILED);
        });
    }

    private interface UserRoute {
        Object answer(User user, Map<String, String> form);
    }

    /** Registers Web_QuanEr/{path} for a signed-in user, one request at a time, on today's figures. */
    private static void on(GameServer server, RankTaskSignRoutes state, String path, UserRoute route) {
        server.route("Web_QuanEr/" + path, form -> {
            User user = server.user(form);
            synchronized (state) {
                state.roll(server.users);
                return route.answer(user, form);
            }
        });
    }

    /** On a new day: yesterday's gains and flower king are kept, today starts from what users hold, unsigned. */
    private void roll(Map<Long, User> users) {
        LocalDate now = LocalDate.now();
        if (now.equals(day)) {
            return;
        }
        yesterday.clear();
        if (now.equals(day.plusDays(1))) {
            User king = null;
            for (User u : users.values()) {
                int[] gained = {u.flower - start(u)[0], u.gold - start(u)[1]};
                yesterday.put(u.uid, gained);
                if (gained[0] > 0 && (king == null || gained[0] > yesterday.get(king.uid)[0])) {
                    king = u;
                }
            }
            if (king != null) {
                flowerKings.addFirst(new Object[]{day, king.uid});
                while (flowerKings.size() > 3) {
                    flowerKings.removeLast();
                }
            }
        }
        dayStart.clear();
        for (User u : users.values()) {
            dayStart.put(u.uid, new int[]{u.flower, u.gold});
            u.signedFlag = 0;
        }
        today.clear();
        claimedToday.clear();
        day = now;
    }

    private int[] start(User u) {
        int[] start = dayStart.get(u.uid);
        return start != null ? start : new int[]{FRESH.flower, FRESH.gold};
    }

    /** period 0 = today's gain, 1 = yesterday's, 2 = what the user holds. */
    private int value(User u, int rankType, int period) {
        if (rankType != 1 && rankType != 2) {
            return u.level;
        }
        int k = rankType - 1;
        int held = k == 0 ? u.flower : u.gold;
        if (period == 2) {
            return held;
        }
        if (period == 0) {
            return held - start(u)[k];
        }
        int[] gained = yesterday.get(u.uid);
        return gained == null ? 0 : gained[k];
    }

    /** Users with a value above 0, highest first, as OtherRankingUnit reads them. */
    private List<Map<String, Object>> ranking(GameServer server, int rankType, int period) {
        List<User> users = new ArrayList<>();
        for (User u : server.users.values()) {
            if (value(u, rankType, period) > 0) {
                users.add(u);
            }
        }
        users.sort((a, b) -> value(a, rankType, period) != value(b, rankType, period)
                ? Integer.compare(value(b, rankType, period), value(a, rankType, period)) : Long.compare(a.uid, b.uid));
        List<Map<String, Object>> list = new ArrayList<>();
        for (User u : users) {
            Map<String, Object> unit = new LinkedHashMap<>();
            unit.put("uid", u.uid);
            unit.put("rank", list.size() + 1);
            unit.put("image", u.image);
            unit.put("nickname", u.nickname);
            unit.put("value", value(u, rankType, period));
            list.add(unit);
        }
        return list;
    }

    private static Object king(User u, LocalDate date) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("uid", u.uid);
        map.put("image", u.image);
        map.put("nickname", u.nickname);
        map.put("month", date.getMonthValue());
        map.put("day", date.getDayOfMonth());
        return map;
    }

    /** The 1-based page {@code index} of a list. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> all, Map<String, String> form) {
        int from = (int) Math.min(all.size(), (Math.max(1, GameServer.parseLong(form.get("index"))) - 1) * PAGE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    private static int rankType(Map<String, String> form) {
        return (int) GameServer.parseLong(form.get("rankType"));
    }

    private Map<String, String> claims(User user, boolean daily) {
        return (daily ? claimedToday : claimedAchievs).computeIfAbsent(user.uid, k -> new HashMap<>());
    }

    /** A task's progress, by what its description (taskDes) counts. */
    private int process(User user, String[] row, boolean daily) {
        String des = row[3];
        if (des.contains("签到")) {
            return daily ? (signedToday(user) ? 1 : 0) : signCount(user);
        }
        if (des.contains("收到") && des.contains("鲜花")) {
            return daily ? user.flower - start(user)[0] : user.flower;
        }
        String kind = des.contains("查验") ? "seer" : des.contains("赢") || des.contains("胜") ? "win"
                : des.contains("鲜花") ? "flowerSent" : des.contains("分享") ? "share" : "game";
        Integer n = (daily ? today : ever).getOrDefault(user.uid, Collections.emptyMap()).get(kind);
        return n == null ? 0 : n;
    }

    private Month month(User user, YearMonth month) {
        return signs.computeIfAbsent(user.uid, k -> new HashMap<>()).computeIfAbsent(month, k -> new Month());
    }

    private boolean signedToday(User user) {
        return month(user, YearMonth.from(day)).normal.contains(day.getDayOfMonth());
    }

    private int signCount(User user) {
        int n = 0;
        for (Month m : signs.getOrDefault(user.uid, Collections.emptyMap()).values()) {
            n += m.normal.size() + m.special.size();
        }
        return n;
    }

    /**
     * A table of the client's assets (src/main/assets/config, read from the working directory):
     * rows of {@code columns} cells without the header, blank and "#" lines; none if it is absent.
     */
    static List<String[]> table(String file, int columns) {
        List<String[]> rows = new ArrayList<>();
        File f = new File(System.getProperty("user.dir"), "src/main/assets/config/" + file);
        if (!f.isFile()) {
            return rows;
        }
        try {
            boolean header = true;
            for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] cells = line.split(",", columns);
                if (header || cells.length < columns) {
                    header = false;
                    continue;
                }
                for (int i = 0; i < columns; i++) {
                    cells[i] = cells[i].trim();
                }
                rows.add(cells);
            }
        } catch (IOException e) {
            rows.clear();
        }
        return rows;
    }
}
