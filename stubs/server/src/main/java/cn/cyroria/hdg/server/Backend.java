/*
 * Stand-in for the app's backend: the commands of http://data.service.example/api.ashx.
 * Everything is kept in memory and every reply is computed from what was stored, in the form the
 * app's request class parses (JSON object or array, one byte, little-endian int or long, gzip JSON,
 * or the binary day/intraday layout of command 14). Practice durations are seconds, plan minutes
 * are minutes, times are epoch milliseconds, days are local midnights.
 */
package cn.cyroria.hdg.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

class Backend {

	static final long DAY = 86400000L;
	private static final byte[] EMPTY = new byte[0];
	private static final String[] PUBLIC_USER_FIELDS = { "k", "e", "n", "g", "s", "u", "q", "gt" };

	private final int version;
	private final String versionFile;
	private final Random random = new Random();

	/** Users by key; besides the UserInfoBean fields: pw (password digest), o (QQ openid), rt (registered). */
	private final Map<String, JSONObject> users = new LinkedHashMap<>();
	/** The user last signed in from each device token (the token every frame carries). */
	private final Map<String, String> deviceUsers = new HashMap<>();
	private final Map<String, String> guitars = new HashMap<>(); // guitar id -> user key
	private final Map<String, JSONObject> plans = new HashMap<>(); // user key -> plan
	private final Map<String, TreeMap<Long, Long>> records = new HashMap<>(); // user -> start ms -> seconds
	private final Map<String, Long> guitarLatest = new HashMap<>(); // "guitar|user" -> latest start ms
	private final Map<String, Integer> points = new HashMap<>(); // score earned in the zone
	private final List<JSONObject> messages = new ArrayList<>(); // MessageBean fields + to, acked
	private final List<JSONObject> timeline = new ArrayList<>(); // TimeLineDetailItem fields + to
	private final List<JSONObject> feedback = new ArrayList<>();
	private final List<JSONObject> shares = new ArrayList<>();
	private final List<JSONObject> reports = new ArrayList<>();
	private final Map<String, JSONObject> posts = new LinkedHashMap<>(); // posts, and replies (with tk)
	private final Map<String, LinkedHashSet<String>> favs = new HashMap<>();
	private final Set<String> praised = new HashSet<>();
	private final Map<String, JSONObject> signs = new LinkedHashMap<>();
	private final Map<String, JSONObject> shakes = new HashMap<>(); // "user|day" -> SquareShakeBean
	private final Map<String, JSONObject> poses = new LinkedHashMap<>();

	Backend(int version, String versionFile) {
		this.version = version;
		this.versionFile = versionFile;
	}

	synchronized byte[] handle(Server.Frame f) throws Exception {
		String body = f.body == null ? "" : f.body.trim();
		System.out.println("cmd " + f.command + " " + (body.length() > 200 ? body.substring(0, 200) + "..." : body));
		JSONObject q = body.startsWith("{") ? JSON.parseObject(body) : new JSONObject();
		String raw = body.startsWith("\"") ? JSON.parseObject(body, String.class) : body;
		long now = System.currentTimeMillis();
		switch (f.command) {
		case 1:
			return versionInfo();
		case 3:
			return register(q, f.token);
		case 4:
			return qqLogin(q, f.token);
		case 5: {
			JSONObject u = userByEmail(q.getString("e"));
			if (u == null || !u.getString("pw").equals(q.getString("p"))) {
				return EMPTY;
			}
			deviceUsers.put(f.token, u.getString("k"));
			return json(userWithPlan(u));
		}
		case 6:
			return updateUser(q);
		case 7: {
			String email = q.containsKey("e") ? q.getString("e") : raw;
			return one(userByEmail(email) != null ? 1 : 0);
		}
		case 8:
			deviceUsers.remove(f.token);
			return EMPTY;
		case 9: {
			JSONObject u = users.get(q.getString("k"));
			if (u == null || !u.getString("pw").equals(q.getString("o")) || q.getString("n") == null) {
				return one(0);
			}
			u.put("pw", q.getString("n"));
			return one(1);
		}
		case 11:
			return bind(userKey(q.getString("u"), f.token), q.getString("g"));
		case 12: {
			JSONObject u = users.get(raw);
			if (u == null || u.getString("gt") == null) {
				return one(0);
			}
			guitars.remove(u.getString("gt"));
			event(raw, 120, (String) u.remove("gt"));
			return one(1);
		}
		case 13:
			return saveRecords(userKey(q.getString("u"), f.token), q.getJSONArray("d"));
		case 14:
			return dayData(q.getString("u"), parseLong(q.getString("l")), now);
		case 15: {
			String user = userKey(q.getString("u"), f.token);
			if (user == null || q.getString("k") == null) {
				return one(0);
			}
			JSONObject old = plans.get(user);
			if (old == null || !q.getString("k").equals(old.getString("k"))) {
				event(user, 130, q.getString("n"));
			}
			q.put("u", user);
			// the plan's own fields only: "notify" (PlanInfoBean's isNotify) would contradict r after command 19
			q.remove("notify");
			plans.put(user, q);
			return one(1);
		}
		case 16:
			return plans.containsKey(raw) ? json(plans.get(raw)) : EMPTY;
		case 18:
			return one(plans.values().removeIf(p -> raw.equals(p.getString("k"))) ? 1 : 0);
		case 19: {
			JSONObject plan = planByKey(q.getString("k"));
			if (plan == null) {
				return one(0);
			}
			plan.put("r", q.getIntValue("r"));
			return one(1);
		}
		case 20: {
			JSONObject plan = planByKey(raw);
			if (plan == null) {
				return one(0);
			}
			shares.add(new JSONObject().fluentPut("u", plan.getString("u")).fluentPut("t", 3).fluentPut("pk", raw).fluentPut("tm", now));
			return one(1);
		}
		case 21:
			return realtimeRank(raw, now);
		case 22:
			return gzip(json(rankInfo(now)));
		case 23: {
			String user = deviceUsers.get(f.token);
			JSONArray list = new JSONArray();
			for (JSONObject m : messages) {
				if (m.getString("to").equals(user) && !m.getBooleanValue("acked")) {
					JSONObject out = new JSONObject(new LinkedHashMap<>(m));
					out.remove("to");
					out.remove("acked");
					list.add(out);
				}
			}
			return json(list);
		}
		case 24: {
			String user = deviceUsers.get(f.token);
			if (body.isEmpty() || feedback.stream().anyMatch(old -> body.equals(old.get("text")) && java.util.Objects.equals(user, old.get("u")))) {
				return one(0);
			}
			feedback.add(new JSONObject().fluentPut("u", user).fluentPut("text", body).fluentPut("tm", now));
			if (user != null) {
				event(user, 170, body);
				message(user, "感谢反馈", "我们已收到你的意见：" + body, 0);
			}
			return one(1);
		}
		case 27: {
			List<String> keys = body.startsWith("[") ? JSON.parseArray(body, String.class) : List.of();
			for (JSONObject m : messages) {
				if (keys.contains(m.getString("k"))) {
					m.put("acked", true);
				}
			}
			return one(1);
		}
		case 28: {
			q.put("tm", now);
			shares.add(q);
			String user = userKey(q.getString("u"), f.token);
			if (q.getIntValue("t") == 1 && user != null) {
				event(user, 150, q.getString("pk"));
			}
			return one(1);
		}
		case 29: {
			String user = userKey(q.getString("u"), f.token);
			long since = q.getLongValue("d");
			JSONArray list = new JSONArray();
			for (JSONObject item : timeline) {
				if (item.getString("to").equals(user) && item.getLongValue("tm") >= since) {
					list.add(new JSONObject().fluentPut("tm", item.get("tm")).fluentPut("t", item.get("t"))
							.fluentPut("d", item.get("d")).fluentPut("k", item.get("k")));
				}
			}
			return json(list);
		}
		case 30:
			return users.containsKey(raw) ? json(dynamicInfo(raw, now)) : EMPTY;
		case 32: {
			Long latest = guitarLatest.get(raw + "|" + guitars.get(raw));
			return latest == null ? EMPTY : le(latest, 8);
		}
		case 34:
			return favourite(q.getString("uk"), q.getString("k"), q.getIntValue("op"));
		case 36:
		case 37:
			return praise(q.getString("uk"), q.getString("k"), f.command == 36);
		case 38: {
			JSONObject target = findKeyed(q.getString("k"));
			if (target != null) {
				target.put("sc", target.getIntValue("sc") + 1);
			}
			q.put("tm", now);
			shares.add(q);
			return one(target != null ? 1 : 0);
		}
		case 39: {
			List<String> keys = new ArrayList<>(favs.getOrDefault(raw, new LinkedHashSet<>()));
			JSONArray list = new JSONArray();
			for (int i = keys.size() - 1; i >= 0; i--) {
				if (posts.containsKey(keys.get(i))) {
					list.add(doo(posts.get(keys.get(i))));
				}
			}
			return json(list);
		}
		case 48:
			return signIn(q, now);
		case 49:
			return json(signsOf(now));
		case 51:
			return shake(raw, now);
		case 53:
			return newPost(q, now);
		case 54:
			return reply(q, now);
		case 55:
		case 56:
		case 62:
			return json(postList(f.command, f.command == 62 ? q.getString("uk") : raw, q.getIntValue("t"), q.getLongValue("l")));
		case 57: {
			JSONObject post = posts.get(raw);
			if (post == null || post.getString("tk") != null) {
				return EMPTY;
			}
			return json(new JSONObject().fluentPut("m", doo(post)).fluentPut("d", replies(raw)));
		}
		case 59:
		case 60:
			return le(deletePost(q.getString("uk"), q.getString("pk")) ? 1 : 0, 4);
		case 64: {
			q.put("tm", now);
			reports.add(q);
			return le(posts.containsKey(q.getString("pk")) ? 1 : 0, 4);
		}
		case 80: {
			JSONObject u = users.get(q.getString("uk"));
			if (u == null || q.getString("pu") == null) {
				return EMPTY;
			}
			JSONObject pose = new JSONObject().fluentPut("pk", newKey()).fluentPut("uk", q.getString("uk"))
					.fluentPut("pu", q.getString("pu")).fluentPut("tm", now).fluentPut("lt", now);
			poses.put(pose.getString("pk"), pose);
			return json(pose(pose));
		}
		case 81:
		case 82: {
			List<JSONObject> list = new ArrayList<>(poses.values());
			list.sort(Comparator.comparingLong((JSONObject p) -> p.getLongValue("tm")).reversed());
			JSONArray out = new JSONArray();
			for (JSONObject p : list) {
				if (f.command == 82 || p.getString("uk").equals(raw)) {
					out.add(pose(p));
				}
			}
			return json(out);
		}
		case 84: {
			JSONObject pose = poses.get(q.getString("pk"));
			boolean own = pose != null && pose.getString("uk").equals(q.getString("uk"));
			if (own) {
				poses.remove(q.getString("pk"));
			}
			return le(own ? 1 : 0, 4);
		}
		case 85: {
			int before = poses.size();
			poses.values().removeIf(p -> p.getString("uk").equals(raw));
			return le(before - poses.size(), 4);
		}
		default:
			System.out.println("unknown command " + f.command);
			return EMPTY;
		}
	}

	// ---- accounts ----

	private byte[] versionInfo() throws Exception {
		int code = version;
		String text = null;
		if (versionFile != null && Files.exists(Path.of(versionFile))) {
			String[] parts = Files.readString(Path.of(versionFile)).trim().split("\\s+", 2);
			code = Integer.parseInt(parts[0]);
			text = parts.length > 1 ? parts[1] : null;
		}
		return json(new JSONObject().fluentPut("i", code).fluentPut("e", text != null ? text : "版本 " + code));
	}

	private byte[] register(JSONObject q, String device) {
		String email = q.getString("e");
		String name = q.getString("n");
		if (empty(email) || empty(name) || empty(q.getString("p")) || userByEmail(email) != null || nameTaken(name, null)) {
			return EMPTY;
		}
		JSONObject u = newUser(name);
		u.put("e", email);
		u.put("pw", q.getString("p"));
		deviceUsers.put(device, u.getString("k"));
		return json(userWithPlan(u));
	}

	private byte[] qqLogin(JSONObject q, String device) {
		String openId = q.getString("o");
		if (empty(openId)) {
			return EMPTY;
		}
		JSONObject u = null;
		for (JSONObject each : users.values()) {
			if (openId.equals(each.getString("o"))) {
				u = each;
			}
		}
		if (u == null) {
			String name = empty(q.getString("qn")) ? "QQ用户" : q.getString("qn");
			String unique = name;
			for (int i = 2; nameTaken(unique, null); i++) {
				unique = name + i;
			}
			u = newUser(unique);
			u.put("o", openId);
			u.put("q", 1);
			u.put("g", q.getIntValue("g"));
			u.put("u", q.getString("u"));
		}
		deviceUsers.put(device, u.getString("k"));
		return json(userWithPlan(u));
	}

	private JSONObject newUser(String name) {
		JSONObject u = new JSONObject();
		u.put("k", newKey());
		u.put("n", name);
		u.put("g", 0);
		u.put("q", 0);
		u.put("rt", System.currentTimeMillis());
		users.put(u.getString("k"), u);
		event(u.getString("k"), 100, "");
		message(u.getString("k"), "欢迎", "欢迎加入，" + name + "！", 0);
		messages.get(messages.size() - 1).put("l", "http://www.guitar-app.example/help");
		return u;
	}

	private byte[] updateUser(JSONObject q) {
		JSONObject u = users.get(q.getString("k"));
		if (u == null || (q.getString("n") != null && nameTaken(q.getString("n"), u.getString("k")))) {
			return EMPTY;
		}
		for (String field : new String[] { "n", "g", "s", "u" }) {
			if (q.containsKey(field)) {
				u.put(field, q.get(field));
			}
		}
		return json(userInfo(u));
	}

	private JSONObject userByEmail(String email) {
		for (JSONObject u : users.values()) {
			if (email != null && email.equalsIgnoreCase(u.getString("e"))) {
				return u;
			}
		}
		return null;
	}

	private boolean nameTaken(String name, String exceptKey) {
		for (JSONObject u : users.values()) {
			if (name.equals(u.getString("n")) && !u.getString("k").equals(exceptKey)) {
				return true;
			}
		}
		return false;
	}

	/** The key given in the body, else the user signed in on this device. */
	private String userKey(String given, String device) {
		return given != null && users.containsKey(given) ? given : deviceUsers.get(device);
	}

	private JSONObject userInfo(JSONObject u) {
		JSONObject out = new JSONObject(new LinkedHashMap<>());
		for (String field : PUBLIC_USER_FIELDS) {
			if (u.get(field) != null) {
				out.put(field, u.get(field));
			}
		}
		int score = score(u.getString("k"));
		out.put("sc", score);
		out.put("lv", level(score));
		return out;
	}

	private JSONObject userWithPlan(JSONObject u) {
		return new JSONObject().fluentPut("u", userInfo(u)).fluentPut("p", plans.get(u.getString("k")));
	}

	private JSONObject dynamicInfo(String user, long now) {
		TreeMap<Long, Long> days = dayTotals(user);
		int achieved = 0;
		for (Map.Entry<Long, Long> day : days.entrySet()) {
			int planMinutes = planMinutes(user, day.getKey());
			if (planMinutes > 0 && day.getValue() >= planMinutes * 60L) {
				achieved++;
			}
		}
		int unread = 0;
		for (JSONObject m : messages) {
			if (m.getString("to").equals(user) && !m.getBooleanValue("acked")) {
				unread++;
			}
		}
		int postCount = 0;
		int replyCount = 0;
		for (JSONObject p : posts.values()) {
			if (p.getString("uk").equals(user)) {
				if (p.getString("tk") == null) {
					postCount++;
				} else {
					replyCount++;
				}
			}
		}
		int signCount = 0;
		for (JSONObject s : signs.values()) {
			if (s.getString("uk").equals(user)) {
				signCount++;
			}
		}
		int shakeScore = 0;
		for (JSONObject s : shakes.values()) {
			if (s.getString("uk").equals(user)) {
				shakeScore += s.getIntValue("s");
			}
		}
		TreeMap<Long, Long> recs = records(user);
		int score = score(user);
		return new JSONObject().fluentPut("uk", user).fluentPut("cs", score).fluentPut("lv", level(score))
				.fluentPut("ts", totalSeconds(user)).fluentPut("sd", days.size()).fluentPut("ac", achieved)
				.fluentPut("pc", postCount).fluentPut("rc", replyCount).fluentPut("sc", signCount)
				.fluentPut("ss", shakeScore).fluentPut("ns", unread).fluentPut("rt", users.get(user).getLongValue("rt"))
				.fluentPut("lst", recs.isEmpty() ? 0 : recs.lastKey()).fluentPut("tm", now);
	}

	// ---- guitar and practice data ----

	private byte[] bind(String user, String guitar) {
		JSONObject u = users.get(user);
		if (u == null || empty(guitar)) {
			return one(0);
		}
		String owner = guitars.get(guitar);
		if (owner != null && !owner.equals(user)) {
			return one(2);
		}
		if (u.getString("gt") != null) {
			guitars.remove(u.getString("gt"));
		}
		guitars.put(guitar, user);
		u.put("gt", guitar);
		event(user, 110, guitar);
		return guitar.getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Command 13: records {b: start ms, d: seconds}; replies 1 (CyroRiaSaveRequest reads a first byte of
	 * 0 as a refusal, which the low byte of a start time can be).
	 */
	private byte[] saveRecords(String user, JSONArray list) {
		if (user == null || list == null || list.isEmpty()) {
			return one(0);
		}
		long bestBefore = best(user);
		TreeMap<Long, Long> recs = records(user);
		String guitar = users.get(user).getString("gt");
		for (int i = 0; i < list.size(); i++) {
			JSONObject r = list.getJSONObject(i);
			recs.put(r.getLongValue("b"), r.getLongValue("d"));
			guitarLatest.merge(guitar + "|" + user, r.getLongValue("b"), Math::max);
		}
		long bestAfter = best(user);
		if (bestBefore > 0 && bestAfter > bestBefore) {
			event(user, 180, String.valueOf(bestAfter - bestBefore));
		}
		return one(1);
	}

	/**
	 * Command 14, all little-endian: u16 day count, u16 intraday count, the start date (u16 year, u8
	 * month 1-12, u8 day), per day u16 seconds and u16 plan minutes, then today's records as u64
	 * start ms and u16 seconds. Days run from the app's latest stored day (or the first record) to today.
	 */
	private byte[] dayData(String user, long latest, long now) {
		if (user == null || !users.containsKey(user)) {
			return EMPTY;
		}
		TreeMap<Long, Long> recs = records(user);
		long today = midnight(now);
		long start = latest > 0 ? midnight(latest) : recs.isEmpty() ? today : midnight(recs.firstKey());
		start = Math.min(start, today);
		int days = (int) Math.round((today - start) / (double) DAY) + 1;
		SortedMap<Long, Long> intraday = recs.subMap(today, today + DAY);
		ByteBuffer buf = ByteBuffer.allocate(8 + days * 4 + intraday.size() * 10).order(ByteOrder.LITTLE_ENDIAN);
		buf.putShort((short) days).putShort((short) intraday.size());
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(start);
		buf.putShort((short) c.get(Calendar.YEAR)).put((byte) (c.get(Calendar.MONTH) + 1)).put((byte) c.get(Calendar.DAY_OF_MONTH));
		for (int i = 0; i < days; i++) {
			long from = start + i * DAY;
			buf.putShort((short) Math.min(65535, sum(user, from, from + DAY))).putShort((short) planMinutes(user, from));
		}
		for (Map.Entry<Long, Long> r : intraday.entrySet()) {
			buf.putLong(r.getKey()).putShort((short) Math.min(65535, r.getValue()));
		}
		return buf.array();
	}

	private TreeMap<Long, Long> records(String user) {
		return records.computeIfAbsent(user, k -> new TreeMap<>());
	}

	private long sum(String user, long from, long to) {
		long total = 0;
		for (long seconds : records(user).subMap(from, to).values()) {
			total += seconds;
		}
		return total;
	}

	private long totalSeconds(String user) {
		return sum(user, Long.MIN_VALUE, Long.MAX_VALUE);
	}

	/** Seconds per local day that has records. */
	private TreeMap<Long, Long> dayTotals(String user) {
		TreeMap<Long, Long> days = new TreeMap<>();
		for (Map.Entry<Long, Long> r : records(user).entrySet()) {
			days.merge(midnight(r.getKey()), r.getValue(), Long::sum);
		}
		return days;
	}

	private long best(String user) {
		long best = 0;
		for (long seconds : dayTotals(user).values()) {
			best = Math.max(best, seconds);
		}
		return best;
	}

	// ---- plans ----

	private JSONObject planByKey(String key) {
		for (JSONObject plan : plans.values()) {
			if (plan.getString("k").equals(key)) {
				return plan;
			}
		}
		return null;
	}

	/** The plan's daily minutes on a day it covers (b..e, weekday mask w: Monday bit 0 .. Sunday bit 6). */
	private int planMinutes(String user, long day) {
		JSONObject plan = plans.get(user);
		if (plan == null || day < midnight(plan.getLongValue("b")) || day > plan.getLongValue("e")) {
			return 0;
		}
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(day);
		int bit = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		return (plan.getIntValue("w") >> bit & 1) == 1 ? plan.getIntValue("d") : 0;
	}

	// ---- ranks ----

	/** Users with practice in [from, to), most first. */
	private List<String> ranking(long from, long to) {
		List<String> list = new ArrayList<>();
		for (String user : users.keySet()) {
			if (sum(user, from, to) > 0) {
				list.add(user);
			}
		}
		list.sort(Comparator.comparingLong((String u) -> -sum(u, from, to)).thenComparing(u -> u));
		return list;
	}

	/** [today, yesterday, week start (Monday), month start, tomorrow] as local midnights. */
	private static long[] periods(long now) {
		long today = midnight(now);
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(today);
		c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		long week = c.getTimeInMillis();
		c.setTimeInMillis(today);
		c.set(Calendar.DAY_OF_MONTH, 1);
		return new long[] { today, midnight(today - DAY / 2), week, c.getTimeInMillis(), midnight(today + DAY * 3 / 2) };
	}

	/** Command 21: integral, today's rank, yesterday's, this week's, this month's, today's ranked count. */
	private byte[] realtimeRank(String user, long now) {
		long[] p = periods(now);
		List<String> today = ranking(p[0], p[4]);
		int[] values = { score(user), today.indexOf(user) + 1, ranking(p[1], p[0]).indexOf(user) + 1,
				ranking(p[2], p[4]).indexOf(user) + 1, ranking(p[3], p[4]).indexOf(user) + 1, today.size() };
		ByteBuffer buf = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
		for (int v : values) {
			buf.putInt(v);
		}
		return buf.array();
	}

	/** Command 22: RankInfoBean {d, y, w, m} with the top 50 of yesterday, this week and this month. */
	private JSONObject rankInfo(long now) {
		long[] p = periods(now);
		return new JSONObject().fluentPut("d", now).fluentPut("y", rankItems(p[1], p[0]))
				.fluentPut("w", rankItems(p[2], p[4])).fluentPut("m", rankItems(p[3], p[4]));
	}

	private JSONArray rankItems(long from, long to) {
		JSONArray list = new JSONArray();
		List<String> ranked = ranking(from, to);
		for (int i = 0; i < ranked.size() && i < 50; i++) {
			JSONObject u = users.get(ranked.get(i));
			int score = score(ranked.get(i));
			list.add(new JSONObject().fluentPut("r", i + 1).fluentPut("k", ranked.get(i)).fluentPut("n", u.getString("n"))
					.fluentPut("s", u.getString("s")).fluentPut("u", u.getString("u")).fluentPut("lv", level(score))
					.fluentPut("d", sum(ranked.get(i), from, to)).fluentPut("v", achievement(ranked.get(i))));
		}
		return list;
	}

	/** AchievementInfo as the app's GuitarDataDao computes it, from the stored records. */
	private JSONObject achievement(String user) {
		TreeMap<Long, Long> days = dayTotals(user);
		JSONObject a = new JSONObject().fluentPut("s", score(user));
		if (days.isEmpty()) {
			return a;
		}
		long total = totalSeconds(user);
		long planSeconds = 0;
		int planTotal = 0;
		for (long day = days.firstKey(); day <= midnight(System.currentTimeMillis()); day = midnight(day + DAY * 3 / 2)) {
			int minutes = planMinutes(user, day);
			if (minutes != 0) {
				planTotal += minutes;
				planSeconds += days.getOrDefault(day, 0L);
			}
		}
		return a.fluentPut("t", total).fluentPut("da", total / days.size())
				.fluentPut("dm", days.values().stream().mapToLong(Long::longValue).max().getAsLong())
				.fluentPut("d", Math.round((days.lastKey() - days.firstKey()) / (double) DAY) + 1).fluentPut("pt", planTotal)
				.fluentPut("pr", planTotal == 0 ? 0 : Math.round(planSeconds / 60.0 / planTotal * 100));
	}

	/** Practice minutes plus what the zone earned (sign-in, posts, replies, shakes). */
	private int score(String user) {
		return (int) (totalSeconds(user) / 60) + points.getOrDefault(user, 0);
	}

	private static int level(int score) {
		return Math.min(10, 1 + score / 100);
	}

	// ---- messages and time line ----

	private void message(String user, String title, String text, int alert) {
		JSONObject m = new JSONObject(new LinkedHashMap<>());
		m.put("k", newKey());
		m.put("h", title);
		m.put("b", text);
		m.put("c", System.currentTimeMillis());
		m.put("t", 0);
		m.put("u", alert);
		m.put("ok", "确定");
		m.put("cc", "取消");
		m.put("to", user);
		messages.add(m);
	}

	private void event(String user, int type, String detail) {
		timeline.add(new JSONObject().fluentPut("k", newKey()).fluentPut("tm", System.currentTimeMillis())
				.fluentPut("t", type).fluentPut("d", detail == null ? "" : detail).fluentPut("to", user));
	}

	// ---- zone ----

	private byte[] newPost(JSONObject q, long now) {
		String user = q.getString("uk");
		if (!users.containsKey(user)) {
			return EMPTY;
		}
		JSONObject post = content(q, user, now);
		post.put("t", q.getIntValue("t"));
		post.put("s", 2);
		points.merge(user, 2, Integer::sum);
		posts.put(post.getString("pk"), post);
		return json(doo(post));
	}

	private byte[] reply(JSONObject q, long now) {
		String user = q.getString("uk");
		JSONObject parent = posts.get(q.getString("tk"));
		if (!users.containsKey(user) || parent == null || parent.getString("tk") != null) {
			return EMPTY;
		}
		JSONObject reply = content(q, user, now);
		reply.put("tk", parent.getString("pk"));
		reply.put("t", parent.getIntValue("t"));
		reply.put("s", 1);
		points.merge(user, 1, Integer::sum);
		posts.put(reply.getString("pk"), reply);
		parent.put("rc", parent.getIntValue("rc") + 1);
		parent.put("lr", now);
		if (!parent.getString("uk").equals(user)) {
			message(parent.getString("uk"), "新回复", users.get(user).getString("n") + " 回复了你的帖子", 1);
		}
		return json(replies(parent.getString("pk")));
	}

	private JSONObject content(JSONObject q, String user, long now) {
		JSONObject post = new JSONObject(new LinkedHashMap<>());
		post.put("pk", newKey());
		post.put("uk", user);
		post.put("ct", q.getString("ct"));
		for (String field : new String[] { "vu", "pu", "fu" }) {
			Object v = q.get(field);
			post.put(field, v instanceof String ? JSON.parseArray((String) v, String.class)
					: v instanceof JSONArray ? ((JSONArray) v).toJavaList(String.class) : new ArrayList<String>());
		}
		post.put("tm", now);
		post.put("lr", now);
		for (String count : new String[] { "gc", "bc", "fc", "rc", "sc" }) {
			post.put(count, 0);
		}
		return post;
	}

	private JSONArray replies(String parentKey) {
		JSONArray list = new JSONArray();
		for (JSONObject p : posts.values()) {
			if (parentKey.equals(p.getString("tk"))) {
				list.add(doo(p));
			}
		}
		return list;
	}

	/** 55 the user's posts, 56 posts the user replied to, 62 a page of posts of one type (0 all) older than l. */
	private JSONArray postList(int command, String user, int type, long before) {
		Set<String> repliedTo = new HashSet<>();
		for (JSONObject p : posts.values()) {
			if (p.getString("tk") != null && p.getString("uk").equals(user)) {
				repliedTo.add(p.getString("tk"));
			}
		}
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject p : posts.values()) {
			if (p.getString("tk") == null && (command == 55 ? p.getString("uk").equals(user)
					: command == 56 ? repliedTo.contains(p.getString("pk"))
					: (type == 0 || p.getIntValue("t") == type) && (before <= 0 || p.getLongValue("lr") < before))) {
				list.add(p);
			}
		}
		list.sort(Comparator.comparingLong((JSONObject p) -> p.getLongValue("lr")).reversed());
		JSONArray out = new JSONArray();
		for (int i = 0; i < list.size() && (command != 62 || i < 20); i++) {
			out.add(doo(list.get(i)));
		}
		return out;
	}

	private boolean deletePost(String user, String key) {
		JSONObject post = posts.get(key);
		JSONObject parent = post == null || post.getString("tk") == null ? null : posts.get(post.getString("tk"));
		if (post == null || !(post.getString("uk").equals(user) || parent != null && parent.getString("uk").equals(user))) {
			return false;
		}
		posts.remove(key);
		if (parent != null) {
			parent.put("rc", Math.max(0, parent.getIntValue("rc") - 1));
		} else {
			posts.values().removeIf(p -> key.equals(p.getString("tk")));
		}
		return true;
	}

	private byte[] favourite(String user, String key, int op) {
		JSONObject post = posts.get(key);
		if (post == null || !users.containsKey(user)) {
			return le(0, 4);
		}
		Set<String> mine = favs.computeIfAbsent(user, k -> new LinkedHashSet<>());
		boolean changed = op == 1 ? mine.add(key) : mine.remove(key);
		if (changed) {
			post.put("fc", Math.max(0, post.getIntValue("fc") + (op == 1 ? 1 : -1)));
		}
		return le(1, 4);
	}

	/** Like (36) or dislike (37) a post, reply, pose or sign-in once; replies the new count. */
	private byte[] praise(String user, String key, boolean like) {
		JSONObject target = findKeyed(key);
		if (target == null || !praised.add(user + "|" + key + "|" + like)) {
			return le(0, 4);
		}
		String field = like ? (signs.containsKey(key) ? "g" : "gc") : "bc";
		target.put(field, target.getIntValue(field) + 1);
		return le(target.getIntValue(field), 4);
	}

	private JSONObject findKeyed(String key) {
		return posts.containsKey(key) ? posts.get(key) : poses.containsKey(key) ? poses.get(key) : signs.get(key);
	}

	/** Command 48: one sign-in a day (5 points the first time); replies today's sign list. */
	private byte[] signIn(JSONObject q, long now) {
		String user = q.getString("uk");
		if (!users.containsKey(user)) {
			return EMPTY;
		}
		JSONObject sign = null;
		for (JSONObject s : signs.values()) {
			if (s.getString("uk").equals(user) && midnight(s.getLongValue("tm")) == midnight(now)) {
				sign = s;
			}
		}
		if (sign == null) {
			sign = new JSONObject().fluentPut("pk", newKey()).fluentPut("uk", user).fluentPut("g", 0).fluentPut("s", 5);
			points.merge(user, 5, Integer::sum);
			signs.put(sign.getString("pk"), sign);
		} else {
			sign.put("s", 0);
		}
		sign.fluentPut("t", q.getString("t")).fluentPut("k", q.getString("k")).fluentPut("m", q.getString("m")).put("tm", now);
		return json(signsOf(now));
	}

	private JSONArray signsOf(long now) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject s : signs.values()) {
			if (midnight(s.getLongValue("tm")) == midnight(now)) {
				list.add(s);
			}
		}
		list.sort(Comparator.comparingLong((JSONObject s) -> s.getLongValue("tm")).reversed());
		JSONArray out = new JSONArray();
		for (JSONObject s : list) {
			JSONObject o = new JSONObject(new LinkedHashMap<>(s));
			author(o, s.getString("uk"));
			out.add(o);
		}
		return out;
	}

	/** Command 51: one shake a day with a score of 1..10; a second shake the same day gives the first. */
	private byte[] shake(String user, long now) {
		if (!users.containsKey(user)) {
			return EMPTY;
		}
		String key = user + "|" + midnight(now);
		JSONObject shake = shakes.get(key);
		if (shake == null) {
			int today = 0;
			for (JSONObject s : shakes.values()) {
				if (midnight(s.getLongValue("tm")) == midnight(now)) {
					today++;
				}
			}
			int score = 1 + random.nextInt(10);
			shake = new JSONObject().fluentPut("k", newKey()).fluentPut("uk", user).fluentPut("tm", now)
					.fluentPut("s", score).fluentPut("sn", today + 1).fluentPut("t", 0).fluentPut("f", 0).fluentPut("v", score);
			points.merge(user, score, Integer::sum);
			shakes.put(key, shake);
		}
		return json(shake);
	}

	/** A post or reply as ZoneDooItem parses it (types 4 and 5): url lists as JSON-array strings, author fields added. */
	private JSONObject doo(JSONObject p) {
		JSONObject o = new JSONObject(new LinkedHashMap<>(p));
		for (String field : new String[] { "vu", "pu", "fu" }) {
			o.put(field, JSON.toJSONString(p.get(field)));
		}
		author(o, p.getString("uk"));
		return o;
	}

	private JSONObject pose(JSONObject p) {
		JSONObject o = new JSONObject(new LinkedHashMap<>(p));
		for (String count : new String[] { "gc", "bc", "fc", "sc" }) {
			o.put(count, p.getIntValue(count));
		}
		author(o, p.getString("uk"));
		JSONObject u = users.get(p.getString("uk"));
		if (u != null) {
			o.put("ul", String.valueOf(o.get("ul")));
			o.put("us", u.getString("s"));
		}
		return o;
	}

	private void author(JSONObject o, String user) {
		JSONObject u = users.get(user);
		if (u != null) {
			o.put("un", u.getString("n"));
			o.put("uh", u.getString("u"));
			o.put("ul", level(score(user)));
		}
	}

	// ---- helpers ----

	static long midnight(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	private static long parseLong(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static String newKey() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	private static byte[] json(Object o) {
		return JSON.toJSONString(o).getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] one(int b) {
		return new byte[] { (byte) b };
	}

	private static byte[] le(long v, int n) {
		byte[] out = new byte[n];
		for (int i = 0; i < n; i++) {
			out[i] = (byte) (v >> (8 * i));
		}
		return out;
	}

	private static byte[] gzip(byte[] data) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try (GZIPOutputStream gz = new GZIPOutputStream(bos)) {
			gz.write(data);
		}
		return bos.toByteArray();
	}
}
