// Stand-in for the game's server: the Quan feed (Circle/*) kept in memory: posts with pictures,
// polls and shouts filed under topics, likes, comments and replies, votes. The client sends only
// uid on these paths (no token), so users are looked up by uid alone.
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class CircleRoutes {
    /** The dictionary's "操作失败", "用户数据异常" and "金币不足". */
    static final int FAILED = 0;
    static final int NO_USER = 1;
    static final int NO_GOLD = 126;
    /** What a shout (type 1) costs. */
    static final int SHOUT_GOLD = 100;
    /** What a poll (type 3) costs. */
    static final int POLL_GOLD = 100;
    static final int PAGE = 10;
    /** The topics posts and polls are filed under: {SerialNumber, title}. */
    private static final String[][] TOPICS = {{"1", "狼人杀"}, {"2", "交友"}, {"3", "攻略"}, {"4", "吐槽"}, {"5", "晒图"}};

    /** A comment as CommentListBean.Data / DynamicListBean.Data.Comments read it. */
    private static final class Comment {
        long uid;
        String nickname;
        int index;
        int targetIndex;
        String targetNickname;
        int dynamic;
        String content;
    }

    /** A post: type 1 shout, 2 post, 3 poll. */
    private static final class Post {
        int index;
        long uid;
        String nickname;
        String image;
        int type;
        int title;
        String content;
        String sendTime;
        final List<String> picture = new ArrayList<>();
        final String[] options = new String[5];
        /** Voter -> option 1..5. */
        final Map<Long, Integer> votes = new LinkedHashMap<>();
        final Set<Long> praises = new HashSet<>();
        final List<Comment> comments = new ArrayList<>();
    }

    private static final Map<GameServer, CircleRoutes> STATE = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    /** Newest first. */
    private final List<Post> posts = new ArrayList<>();
    private int nextPost = 1;
    private int nextComment = 1;

    private CircleRoutes() {
    }

    static void register(GameServer server) {
        CircleRoutes state = new CircleRoutes();
        STATE.put(server, state);
        on(server, state, "dynamic/save", form -> state.save(user(server, form), form));
        on(server, state, "dynamic/picSave", form -> state.save(user(server, form), form));
        // The feed carries the topics beside data (DynamicListBean.titleitem), so it is answered whole.
        server.rawRoute("/Circle/dynamic/list", form -> {
            synchronized (state) {
                long viewer = GameServer.parseLong(form.get("uid"));
                int page = page(form);
                List<Object> data = state.page(p -> p.type != 1, page, viewer);
                // The first page starts with the newest shout, which the client shows in its header.
                for (Post p : state.posts) {
                    if (page == 1 && p.type == 1) {
                        data.add(0, state.view(p, viewer));
                        break;
                    }
                }
                List<Object> topics = new ArrayList<>();
                for (String[] topic : TOPICS) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("title", topic[1]);
                    item.put("SerialNumber", topic[0]);
                    topics.add(item);
                }
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("result", 1);
                answer.put("error", 0);
                answer.put("data", data);
                answer.put("titleitem", topics);
                return answer;
            }
        });
        on(server, state, "dynamic/titleList", form -> {
            long title = GameServer.parseLong(form.get("title"));
            return state.page(p -> p.type != 1 && p.title == title, page(form), GameServer.parseLong(form.get("uid")));
        });
        on(server, state, "dynamic/shoutList", form -> state.page(p -> p.type == 1, page(form), GameServer.parseLong(form.get("uid"))));
        on(server, state, "dynamic/selfList", form -> {
            long target = GameServer.parseLong(form.get("target"));
            return state.page(p -> p.uid == target, page(form), target);
        });
        on(server, state, "dynamic/delete", form -> {
            Post p = state.post(form.get("index"));
            if (p.uid != GameServer.parseLong(form.get("uid"))) {
                throw new GameServer.Fail(FAILED);
            }
            state.posts.remove(p);
            return null;
        });
        on(server, state, "praise/save", form -> {
            User user = user(server, form);
            Post p = state.post(form.get("dynamic"));
            if (!p.praises.add(user.uid)) {
                throw new GameServer.Fail(FAILED);
            }
            return p.praises.size();
        });
        on(server, state, "vote/save", form -> {
            User user = user(server, form);
            Post p = state.post(form.get("dynamic"));
            int option = (int) GameServer.parseLong(form.get("option"));
            if (p.type != 3 || option < 1 || option > 5 || p.options[option - 1] == null || p.votes.containsKey(user.uid)) {
                throw new GameServer.Fail(FAILED);
            }
            p.votes.put(user.uid, option);
            return votes(p, option);
        });
        on(server, state, "comment/save", form -> {
            User user = user(server, form);
            Post p = state.post(form.get("dynamic"));
            String content = form.get("content");
            if (content == null || content.trim().isEmpty()) {
                throw new GameServer.Fail(FAILED);
            }
            Comment c = new Comment();
            c.uid = user.uid;
            c.nickname = or(form.get("nickname"), user.nickname);
            c.index = state.nextComment++;
            // A reply names the comment's target and nickname; a plain comment targets the post.
            c.targetIndex = form.containsKey("targetIndex") ? (int) GameServer.parseLong(form.get("targetIndex")) : p.index;
            c.targetNickname = or(form.get("targetNickname"), "");
            c.dynamic = p.index;
            c.content = content;
            p.comments.add(c);
            return c.index;
        });
        on(server, state, "comment/list", form -> new ArrayList<>(state.post(form.get("dynamic")).comments));
        on(server, state, "comment/delete", form -> {
            long uid = GameServer.parseLong(form.get("uid"));
            long index = GameServer.parseLong(form.get("index"));
            for (Post p : state.posts) {
                for (Comment c : p.comments) {
                    if (c.index == index && c.uid == uid) {
                        p.comments.remove(c);
                        return null;
                    }
                }
            }
            throw new GameServer.Fail(FAILED);
        });
    }

    /** The pictures of a user's posts, newest first: what his home page shows as his status. */
    static List<String> pictures(GameServer server, long uid) {
        CircleRoutes state = STATE.get(server);
        List<String> pictures = new ArrayList<>();
        synchronized (state) {
            for (Post p : state.posts) {
                if (p.uid == uid) {
                    pictures.addAll(p.picture);
                }
            }
        }
        return pictures;
    }

    /** Registers Circle/{name}, one request at a time against the feed. */
    private static void on(GameServer server, CircleRoutes state, String name, GameServer.Route route) {
        server.route("Circle/" + name, form -> {
            synchronized (state) {
                return route.answer(form);
            }
        });
    }

    /** dynamic/save and picSave: a shout answers {gold, index} (SendShoutBean), a post its index. */
    private Object save(User user, Map<String, String> form) {
        Post p = new Post();
        p.type = (int) GameServer.parseLong(form.get("type"));
        p.content = or(form.get("content"), "");
        if (p.type == 1) {
            if (p.content.length() > 30) {
                throw new GameServer.Fail(FAILED);
            }
            if (user.gold < SHOUT_GOLD) {
                throw new GameServer.Fail(NO_GOLD);
            }
        } else if (p.type == 2 || p.type == 3) {
            String title = form.get("title");
            boolean topic = false;
            for (String[] t : TOPICS) {
                topic |= t[0].equals(title);
            }
            if (!topic || p.content.isEmpty() || p.content.length() > 30) {
                throw new GameServer.Fail(FAILED);
            }
            p.title = Integer.parseInt(title);
            for (int i = 0; p.type == 3 && i < 5; i++) {
                String option = form.get("option" + (i + 1));
                if (option != null && option.length() > 10) {
                    throw new GameServer.Fail(FAILED);
                }
                p.options[i] = option == null || option.isEmpty() ? null : option;
            }
            if (p.type == 3 && (p.options[0] == null || p.options[1] == null)) {
                throw new GameServer.Fail(FAILED);
            }
            if (p.type == 3 && user.gold < POLL_GOLD) {
                throw new GameServer.Fail(NO_GOLD);
            }
        } else {
            throw new GameServer.Fail(FAILED);
        }
        // Picture parts arrive as the URLs the server stores them at, one a line.
        String pic = form.get("pic");
        for (String name : pic == null ? new String[0] : pic.split("\n")) {
            if (!name.isEmpty()) {
                p.picture.add(name);
            }
        }
        if (p.picture.size() > 9) {
            throw new GameServer.Fail(FAILED);
        }
        p.uid = user.uid;
        p.nickname = or(form.get("nickname"), user.nickname);
        p.image = or(form.get("image"), user.image);
        p.sendTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        p.index = nextPost++;
        posts.add(0, p);
        if (p.type == 3) {
            user.gold -= POLL_GOLD;
        }
        if (p.type != 1) {
            return p.index;
        }
        user.gold -= SHOUT_GOLD;
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("gold", user.gold);
        map.put("index", p.index);
        return map;
    }

    private List<Object> page(Predicate<Post> filter, int page, long viewer) {
        List<Object> list = new ArrayList<>();
        int skip = (page - 1) * PAGE;
        for (Post p : posts) {
            if (filter.test(p) && skip-- <= 0 && list.size() < PAGE) {
                list.add(view(p, viewer));
            }
        }
        return list;
    }

    /** A post as DynamicListBean.Data reads it, with the viewer's own like and vote. */
    private Map<String, Object> view(Post p, long viewer) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("uid", p.uid);
        map.put("nickname", p.nickname);
        map.put("image", p.image);
        map.put("index", p.index);
        map.put("title", p.title);
        map.put("type", p.type);
        map.put("content", p.content);
        map.put("expiredTime", 0);
        // A post without pictures has no picture list (null in the client): the post's screen
        // (StateDetailActivity) hides its pictures only then, and the rows and shares take null too.
        if (!p.picture.isEmpty()) {
            map.put("picture", new ArrayList<>(p.picture));
        }
        map.put("sendTime", p.sendTime);
        for (int i = 1; i <= 5; i++) {
            if (p.options[i - 1] != null) {
                map.put("option" + i, p.options[i - 1]);
                map.put("option" + i + "Number", votes(p, i));
            }
        }
        map.put("optionByte", p.votes.containsKey(viewer) ? 1 : 0);
        map.put("commentNumber", p.comments.size());
        map.put("praiseNumber", p.praises.size());
        map.put("praiseByte", p.praises.contains(viewer) ? 1 : 0);
        map.put("comments", new ArrayList<>(p.comments));
        return map;
    }

    private static int votes(Post p, int option) {
        int n = 0;
        for (int chosen : p.votes.values()) {
            if (chosen == option) {
                n++;
            }
        }
        return n;
    }

    private Post post(String index) {
        long i = GameServer.parseLong(index);
        for (Post p : posts) {
            if (p.index == i) {
                return p;
            }
        }
        throw new GameServer.Fail(FAILED);
    }

    private static User user(GameServer server, Map<String, String> form) {
        User user = server.users.get(GameServer.parseLong(form.get("uid")));
        if (user == null) {
            throw new GameServer.Fail(NO_USER);
        }
        return user;
    }

    private static int page(Map<String, String> form) {
        return (int) Math.max(1, GameServer.parseLong(form.get("page")));
    }

    private static String or(String s, String otherwise) {
        return s == null || s.isEmpty() ? otherwise : s;
    }
}
