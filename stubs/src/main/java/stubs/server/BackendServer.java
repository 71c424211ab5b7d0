/*
 * Answers the app's frame protocol from state held only in this process's memory, so accounts,
 * bindings, contacts and settings are gone once it stops. What a live watch would report, such as
 * its position, power, steps, track and fee or call-log texts, is read from the data file through
 * SimulatedWatch and not from any device. Pushes that a live service would raise on its own come
 * only from lines typed on standard input.
 */
package stubs.server;

import cn.solbenix.hk.bean.BBAddFriendBean;
import cn.solbenix.hk.bean.CfgListEntity;
import cn.solbenix.hk.bean.ClockListEntity;
import cn.solbenix.hk.bean.ContactEntity;
import cn.solbenix.hk.bean.LoginEntity;
import cn.solbenix.hk.bean.LoginPara;
import cn.solbenix.hk.bean.PicEntity;
import cn.solbenix.hk.bean.RegPara;
import cn.solbenix.hk.bean.SosEntity;
import cn.solbenix.hk.bean.UpdatePwdPara;
import cn.solbenix.hk.bean.WearBdPara;
import cn.solbenix.hk.log.PasswordEncryptor;
import cn.solbenix.hk.network.Packet;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

/**
 * Stand-in backend server, not the real service: it lets the app's code run end to end on one
 * machine. It listens on 127.0.0.1, speaks the app's frame protocol (FrameCodec) and keeps in
 * memory what it is told: accounts, the watches bound to them, each watch's profile, contacts, SOS
 * list, friends, settings, reward and the offline queue. Every answer is computed from that state
 * and the request. What only a watch would produce comes from one SimulatedWatch per IMEI (the
 * editable file stubs/watch-data.properties). Operator pushes come from standard input, one line
 * each (type "help"). Each request and reply is logged on one line on standard output.
 *
 * Start: BackendServer [port [data-file]] (or -Dport= / -Ddata=); default 8000 and
 * stubs/watch-data.properties.
 */
public class BackendServer extends IoHandlerAdapter {
	private static final Gson GSON = new Gson();
	/** Push commands the app can take through the offline queue (offLine subcmds). */
	private static final Set<String> QUEUEABLE = new HashSet<String>(
			Arrays.asList("bdglInfo", "audioDown", "msgPush", "jcbdRe", "rootSet", "updFee"));
	/** Requests about one watch ("imei" in para), allowed to the accounts bound to it. */
	private static final Set<String> WATCH_COMMANDS = new HashSet<String>(Arrays.asList("wearQuery", "wearSet", "fnQuery",
			"fnSetOneNew", "fnDelOne", "sosQuery", "sosUpt", "friendQuery", "friendDel", "makeFriend", "cfgQuery", "cfgSet",
			"jxInfoQuery", "jxswSet", "jlmbQuery", "starOne", "jlmbSet", "userQuery", "prodInfoQuery", "locQuery", "locusQuery",
			"stepQuery", "feeQuery", "logQuery", "opt", "audioUp"));
	private static final int PAGE = 20;

	static class Account {
		String id, pwd, name, checked;
		final Map<String, String> appCfg = new LinkedHashMap<String, String>();
		final List<String> feedback = new ArrayList<String>();
		final List<Queued> queue = new ArrayList<Queued>();
	}

	/** One account bound (or asking to be bound) to one watch. uwid also serves as gxID. */
	static class Binding {
		String uwid, user, imei, gxName, picID;
		boolean admin, approved;
	}

	static class Watch {
		String imei;
		SimulatedWatch sim;
		/** wearInfo fields: wearName, mobile, shortNum, birthDay, grade, SG, TZ, XB, picID, fam/sch address. */
		JsonObject profile = new JsonObject();
		List<ContactEntity.ContactMsg> contacts = new ArrayList<ContactEntity.ContactMsg>();
		int lastContact;
		List<PicEntity> sos = new ArrayList<PicEntity>();
		Set<String> friends = new LinkedHashSet<String>();
		List<CfgListEntity.Cfg> cfgs = new ArrayList<CfgListEntity.Cfg>();
		List<CfgListEntity.Clock> clocks = new ArrayList<CfgListEntity.Clock>();
		List<CfgListEntity.Cfg> jxCfgs = new ArrayList<CfgListEntity.Cfg>();
		List<CfgListEntity.Clock> jxClocks = new ArrayList<CfgListEntity.Clock>();
		int rewardNum, rewardCur;
		String rewardTxt = "";
		/** {dateStr, text, userName}, oldest first, added to the data file's own. */
		List<String[]> fees = new ArrayList<String[]>(), logs = new ArrayList<String[]>();
		int voices;
	}

	static class Queued {
		String id, cmd, imei;
		JsonObject envelope;
		byte[] data;
	}

	/** One decoded request frame. */
	static class Request {
		IoSession session;
		String cmd, id, user;
		JsonObject para;
		byte[] data;

		<T> T para(Class<T> type) {
			return GSON.fromJson(para, type);
		}

		String str(String key) {
			JsonElement e = para.get(key);
			return e == null || e.isJsonNull() ? "" : e.getAsString();
		}
	}

	private final Path dataFile;
	private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	private final Map<String, Binding> bindings = new LinkedHashMap<String, Binding>();
	private final Map<String, Watch> watches = new LinkedHashMap<String, Watch>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Set<String> verified = new HashSet<String>();
	/** Friend requests waiting for mfOK, as "imei>imeiFri". */
	private final Set<String> friendRequests = new HashSet<String>();
	private final Map<String, IoSession> online = new HashMap<String, IoSession>();
	private final Random random = new Random();
	private NioSocketAcceptor acceptor;
	private long lastId;

	public BackendServer(Path dataFile) {
		this.dataFile = dataFile;
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "8000"));
		Path data = Paths.get(args.length > 1 ? args[1] : System.getProperty("data", "stubs/watch-data.properties"));
		BackendServer server = new BackendServer(data);
		server.start(port);
		server.readOperator(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
	}

	static void log(String line) {
		System.out.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " " + line);
	}

	/** Binds 127.0.0.1:port (0 = any free port) and returns the bound port. */
	public int start(int port) throws IOException {
		acceptor = new NioSocketAcceptor();
		acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(new FrameCodec()));
		acceptor.setHandler(this);
		acceptor.setReuseAddress(true);
		acceptor.bind(new InetSocketAddress("127.0.0.1", port));
		int bound = acceptor.getLocalAddress().getPort();
		log("stand-in backend listening on 127.0.0.1:" + bound + ", watch data " + dataFile.toAbsolutePath());
		return bound;
	}

	public void stop() {
		// Unbinding frees the port; the dispose does not wait for sessions that are still closing.
		acceptor.unbind();
		acceptor.dispose(false);
	}

	// ---------------------------------------------------------------- MINA

	@Override
	public void sessionOpened(IoSession session) {
		log("++ connection " + session.getRemoteAddress());
	}

	@Override
	public synchronized void sessionClosed(IoSession session) {
		String user = (String) session.getAttribute("user");
		if (user != null && online.get(user) == session) {
			online.remove(user);
		}
		log("-- connection " + session.getRemoteAddress() + (user != null ? " (" + user + ")" : ""));
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) {
		log("!! " + session.getRemoteAddress() + ": " + cause);
	}

	@Override
	public synchronized void messageReceived(IoSession session, Object message) {
		Packet packet = (Packet) message;
		byte[] data = packet.getData();
		log("<- " + session.getRemoteAddress() + " " + packet.getJson()
				+ (data != null && data.length > 0 ? " +" + data.length + " bytes" : ""));
		Request r = new Request();
		try {
			JsonObject frame = JsonParser.parseString(packet.getJson()).getAsJsonObject();
			r.session = session;
			r.cmd = string(frame, "cmd");
			r.id = string(frame, "id");
			r.user = (String) session.getAttribute("user");
			if (r.user == null && accounts.containsKey(string(frame, "userID"))) {
				r.user = string(frame, "userID");
			}
			r.para = frame.has("para") && frame.get("para").isJsonObject() ? frame.getAsJsonObject("para") : new JsonObject();
			r.data = data;
			handle(r, string(frame, "userID"));
		} catch (RuntimeException e) {
			log("!! request failed: " + e);
			if (r.cmd != null) {
				ans(r, "1", "Server error: " + e.getMessage());
			}
		}
	}

	private static String string(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	// ---------------------------------------------------------------- sending

	/** Turns every number and boolean under e into a string: the app compares all values as strings. */
	private static JsonElement strings(JsonElement e) {
		if (e.isJsonObject()) {
			JsonObject o = new JsonObject();
			for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
				o.add(m.getKey(), strings(m.getValue()));
			}
			return o;
		} else if (e.isJsonArray()) {
			JsonArray a = new JsonArray();
			for (JsonElement x : e.getAsJsonArray()) {
				a.add(strings(x));
			}
			return a;
		} else if (e.isJsonPrimitive() && !e.getAsJsonPrimitive().isString()) {
			return new JsonPrimitive(e.getAsString());
		}
		return e;
	}

	private static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			if (v != null) {
				o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
			}
		}
		return o;
	}

	private JsonObject envelope(String cmd, String id, String user, String imei, JsonObject para, byte[] data) {
		JsonObject env = obj("cmd", cmd, "id", id, "userID", user, "imei", imei, "para", strings(para));
		if (data != null && data.length > 0) {
			JsonArray multi = new JsonArray();
			multi.add(data.length);
			env.add("multiData", multi);
		}
		return env;
	}

	private void write(IoSession session, JsonObject env, byte[] data) {
		Packet packet = new Packet();
		packet.setJson(GSON.toJson(env));
		packet.setData(data);
		log("-> " + session.getRemoteAddress() + " " + packet.getJson()
				+ (data != null && data.length > 0 ? " +" + data.length + " bytes" : ""));
		session.write(packet);
	}

	/** The reply to r: frame id = request id, para.cmdID = request id. */
	private void reply(Request r, String cmd, String imei, JsonObject para) {
		if (!para.has("cmdID")) {
			para.addProperty("cmdID", r.id);
		}
		write(r.session, envelope(cmd, r.id, r.user, imei, para, null), null);
	}

	private void ans(Request r, String status, String msg) {
		reply(r, "ans", null, obj("recmd", r.cmd, "status", status, "msg", msg));
	}

	private JsonObject ok(String msg) {
		return obj("status", "0", "msg", msg);
	}

	private String newId() {
		lastId = Math.max(lastId + 1, System.currentTimeMillis());
		return String.valueOf(lastId);
	}

	/** A push to an account: sent at once while it is connected, else queued when the app can take it offline. */
	private void push(String user, String cmd, String imei, JsonObject para, byte[] data) {
		push(user, user, cmd, imei, para, data);
	}

	/** As above, with the frame's userID set to from (audioDown names its sender there). */
	private void push(String user, String from, String cmd, String imei, JsonObject para, byte[] data) {
		JsonObject env = envelope(cmd, newId(), from, imei, para, data);
		IoSession s = online.get(user);
		if (s != null && s.isConnected()) {
			write(s, env, data);
		} else if (QUEUEABLE.contains(cmd) && accounts.containsKey(user)) {
			Queued q = new Queued();
			q.id = env.get("id").getAsString();
			q.cmd = cmd;
			q.imei = imei;
			q.envelope = env;
			q.data = data;
			accounts.get(user).queue.add(q);
			log(".. " + cmd + " queued for " + user + " as offline item " + q.id);
		} else {
			log(".. " + cmd + " for " + user + " dropped: not connected");
		}
	}

	private void msgPush(String user, String tag, String imei, String msg, JsonElement extData) {
		push(user, "msgPush", imei, obj("tag", tag, "msg", msg, "userID", user, "extData", extData), null);
	}

	// ---------------------------------------------------------------- state helpers

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private Watch watch(String imei) {
		Watch w = watches.get(imei);
		if (w == null) {
			w = new Watch();
			w.imei = imei;
			w.sim = new SimulatedWatch(dataFile, imei);
			w.profile.addProperty("wearName", "Watch " + imei.substring(Math.max(0, imei.length() - 4)));
			w.profile.addProperty("picID", "pic_boy");
			w.profile.addProperty("birthDay", w.sim.get("birthDay"));
			w.profile.addProperty("mobile", w.sim.get("mobile"));
			watches.put(imei, w);
		}
		return w;
	}

	private List<Binding> bindingsOf(String imei, boolean approved) {
		List<Binding> out = new ArrayList<Binding>();
		for (Binding b : bindings.values()) {
			if (b.imei.equals(imei) && b.approved == approved) {
				out.add(b);
			}
		}
		return out;
	}

	private Binding binding(String user, String imei) {
		return bindings.get(user + "_" + imei);
	}

	private String name(String user) {
		Account a = accounts.get(user);
		return a == null || a.name == null ? user : a.name;
	}

	/** The watch named by the request's "imei", if the caller is an approved binder of it; else answers status 1. */
	private Watch mine(Request r) {
		String imei = r.str("imei");
		Binding b = binding(r.user, imei);
		if (b == null || !b.approved) {
			ans(r, "1", r.user == null ? "Please log in first" : "Watch " + imei + " is not bound to this account");
			return null;
		}
		return watch(imei);
	}

	/** The account's watches as the app lists them; keeps the checked one valid. */
	private List<LoginEntity.Watch> watchList(String user) {
		Account a = accounts.get(user);
		List<LoginEntity.Watch> out = new ArrayList<LoginEntity.Watch>();
		List<Binding> mine = new ArrayList<Binding>();
		for (Binding b : bindings.values()) {
			if (b.user.equals(user) && b.approved) {
				mine.add(b);
			}
		}
		if (a.checked == null || binding(user, a.checked) == null || !binding(user, a.checked).approved) {
			a.checked = mine.isEmpty() ? null : mine.get(0).imei;
		}
		for (Binding b : mine) {
			Watch w = watch(b.imei);
			LoginEntity.Watch x = new LoginEntity.Watch();
			x.imei = b.imei;
			x.isCheck = b.imei.equals(a.checked) ? "1" : "0";
			x.isAdmin = b.admin ? "1" : "0";
			x.isOnline = w.sim.online() ? "1" : "0";
			x.nickName = string(w.profile, "wearName");
			x.picID = string(w.profile, "picID");
			x.power = w.sim.get("power");
			x.gxID = b.picID;
			x.gxName = b.gxName;
			x.mobile = string(w.profile, "mobile");
			x.shortNum = string(w.profile, "shortNum");
			out.add(x);
		}
		return out;
	}

	private JsonObject bdData(String user, String status, String msg) {
		return obj("status", status, "msg", msg, "watchs", watchList(user));
	}

	private void addLog(Watch w, String user, String text) {
		w.logs.add(new String[] {now(), text, user == null ? "" : name(user)});
	}

	/** Removes a binding; when the admin leaves, the earliest other binder becomes admin (msgPush jcbd). */
	private void unbind(Binding b) {
		bindings.remove(b.uwid);
		List<Binding> rest = bindingsOf(b.imei, true);
		if (b.admin && !rest.isEmpty()) {
			Binding next = rest.get(0);
			next.admin = true;
			msgPush(next.user, "jcbd", b.imei, "You are now the administrator of " + string(watch(b.imei).profile, "wearName"), null);
		}
		if (rest.isEmpty()) {
			for (Binding p : bindingsOf(b.imei, false)) {
				decide(p, false, "The watch has no administrator any more");
			}
		}
	}

	private JsonObject bdglInfo(Binding p) {
		return obj("UWID", p.uwid, "imei", p.imei, "userName", name(p.user) + " (" + p.gxName + ")",
				"wearName", string(watch(p.imei).profile, "wearName"));
	}

	/** Ends a waiting bind request: msgPush wearGl (status 5200 accepted / 5201 refused) and BDJG to the asker. */
	private void decide(Binding p, boolean accept, String msg) {
		for (Account a : accounts.values()) {
			a.queue.removeIf(q -> q.cmd.equals("bdglInfo") && p.uwid.equals(q.envelope.getAsJsonObject("para").get("UWID").getAsString()));
		}
		if (accept) {
			p.approved = true;
		} else {
			bindings.remove(p.uwid);
		}
		msgPush(p.user, "wearGl", p.imei, msg, bdData(p.user, accept ? "5200" : "5201", msg));
		IoSession s = online.get(p.user);
		if (s != null) {
			write(s, envelope("BDJG", newId(), p.user, p.imei, bdData(p.user, accept ? "5101" : "5102", msg), null), null);
		}
	}

	private static <T> void merge(List<T> into, List<T> from, java.util.function.Function<T, String> key) {
		if (from == null) {
			return;
		}
		for (T x : from) {
			into.removeIf(y -> key.apply(y).equals(key.apply(x)));
			into.add(x);
		}
	}

	private static String day(Calendar c) {
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	// ---------------------------------------------------------------- requests

	private void handle(Request r, String frameUser) {
		Account acc = r.user == null ? null : accounts.get(r.user);
		switch (r.cmd) {
		case "beat":
			ans(r, "0", null);
			break;
		case "reqCode": {
			String mobile = r.str("mobile");
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(mobile, code);
			// No SMS leaves this process: the six-digit code is only printed on standard output,
			// for whoever runs the server to type into the app before reg or yzmtj.
			System.out.println("SMS code for " + mobile + ": " + code);
			ans(r, "0", "The code has been sent to " + mobile);
			break;
		}
		case "reg": {
			RegPara p = r.para(RegPara.class);
			String id = p.userID != null ? p.userID : p.mobile;
			if (accounts.containsKey(id)) {
				ans(r, "1", "Account " + id + " is already registered");
			} else if (p.valicode == null || !p.valicode.equals(codes.get(p.mobile))) {
				ans(r, "1", "Wrong SMS code");
			} else {
				codes.remove(p.mobile);
				Account a = new Account();
				a.id = id;
				a.pwd = p.pwd;
				a.name = p.username != null ? p.username : id;
				for (String k : new String[] {"newMsgSwh", "voiceSwh", "vibSwh"}) {
					a.appCfg.put(k, "1");
				}
				accounts.put(id, a);
				ans(r, "0", "Registered " + id);
			}
			break;
		}
		case "yzmtj": {
			String mobile = r.str("mobile");
			if (r.str("validCode").equals(codes.get(mobile)) && accounts.containsKey(mobile)) {
				codes.remove(mobile);
				verified.add(mobile);
				ans(r, "0", "Code accepted, choose a new password");
			} else {
				ans(r, "1", accounts.containsKey(mobile) ? "Wrong SMS code" : "No account " + mobile);
			}
			break;
		}
		case "pwdReset": {
			Account a = accounts.get(frameUser);
			if (a == null || !verified.remove(frameUser)) {
				ans(r, "1", "Confirm the SMS code first");
			} else {
				a.pwd = PasswordEncryptor.encrypt(r.para(UpdatePwdPara.class).pwd);
				ans(r, "0", "Password reset");
			}
			break;
		}
		case "login": {
			LoginPara p = r.para(LoginPara.class);
			Account a = accounts.get(frameUser);
			if (a == null || p.pwd == null || !p.pwd.equals(a.pwd)) {
				r.user = frameUser;
				reply(r, "rLogin", null, obj("status", "4110", "msg", a == null ? "No account " + frameUser : "Wrong password", "userID", frameUser));
				break;
			}
			r.user = a.id;
			r.session.setAttribute("user", a.id);
			online.put(a.id, r.session);
			List<LoginEntity.Watch> list = watchList(a.id);
			JsonArray cfgs = new JsonArray();
			for (Map.Entry<String, String> c : a.appCfg.entrySet()) {
				cfgs.add(obj("key", c.getKey(), "value", c.getValue(), "isenable", "1"));
			}
			reply(r, "rLogin", null, obj("status", list.isEmpty() ? "4101" : "4100", "msg", "Welcome " + a.name,
					"userID", a.id, "username", a.name, "watchs", list, "appCfgs", cfgs));
			break;
		}
		default:
			if (acc == null) {
				ans(r, "1", "Please log in first");
			} else {
				handleAccount(r, acc);
			}
		}
	}

	private void handleAccount(Request r, Account acc) {
		Watch w;
		switch (r.cmd) {
		case "pwdUpt": {
			UpdatePwdPara p = r.para(UpdatePwdPara.class);
			if (p.oldPwd == null || !p.oldPwd.equals(acc.pwd) || p.newPwd == null) {
				ans(r, "1", "The old password is wrong");
			} else {
				acc.pwd = p.newPwd;
				ans(r, "0", "Password changed, please log in again");
			}
			break;
		}
		case "userMsg":
			acc.feedback.add(now() + " " + r.str("msg"));
			ans(r, "0", "Thank you, feedback no. " + acc.feedback.size() + " received");
			break;
		case "appCfgQuery": {
			List<CfgListEntity.Cfg> list = new ArrayList<CfgListEntity.Cfg>();
			for (Map.Entry<String, String> c : acc.appCfg.entrySet()) {
				CfgListEntity.Cfg cfg = new CfgListEntity.Cfg();
				cfg.key = c.getKey();
				cfg.value = c.getValue();
				cfg.enabled = "1";
				list.add(cfg);
			}
			reply(r, "appCfgList", null, obj("status", "0", "cfgs", list));
			break;
		}
		case "appCfgSet":
			acc.appCfg.put(r.str("key"), r.str("value"));
			ans(r, "0", "Saved");
			break;
		case "wearSearch":
			reply(r, "wearList", null, bdData(acc.id, "0", null));
			break;
		case "wearBdNew":
			bind(r, acc, r.para(WearBdPara.class));
			break;
		case "bdglQuery": {
			Binding p = bindings.get(r.str("uwid"));
			Binding admin = p == null ? null : binding(acc.id, p.imei);
			if (p == null || admin == null || !admin.admin) {
				ans(r, "1", "No such bind request");
			} else {
				reply(r, "bdglInfo", p.imei, bdglInfo(p));
			}
			break;
		}
		case "wearGl": {
			Binding p = bindings.get(r.str("uwid"));
			Binding admin = p == null ? null : binding(acc.id, p.imei);
			if (p == null || p.approved || admin == null || !admin.admin) {
				ans(r, "1", "No such bind request");
				break;
			}
			boolean accept = "1".equals(r.str("ztID"));
			String wearName = string(watch(p.imei).profile, "wearName");
			ans(r, "0", (accept ? "Accepted " : "Refused ") + name(p.user));
			decide(p, accept, accept ? name(acc.id) + " accepted your request, " + wearName + " is bound"
					: name(acc.id) + " refused your request to bind " + wearName);
			break;
		}
		case "watchSwh":
			if ((w = mine(r)) != null) {
				acc.checked = w.imei;
				ans(r, "0", "Switched to " + string(w.profile, "wearName"));
			}
			break;
		case "jcbd":
			if ((w = mine(r)) != null) {
				unbind(binding(acc.id, w.imei));
				reply(r, "jcbdRe", w.imei, bdData(acc.id, "0", "Unbound from " + string(w.profile, "wearName")));
			}
			break;
		case "userWearDrop":
			if ((w = mine(r)) != null) {
				Binding target = null;
				for (Binding b : bindingsOf(w.imei, true)) {
					if (!b.user.equals(acc.id) && (b.user.equals(r.str("userid")) || b.gxName.equals(r.str("userid")))) {
						target = b;
					}
				}
				if (!binding(acc.id, w.imei).admin || target == null) {
					ans(r, "1", target == null ? "No such member" : "Only the administrator can remove members");
				} else {
					unbind(target);
					ans(r, "0", "Removed " + name(target.user));
					push(target.user, "jcbdRe", w.imei, bdData(target.user, "0",
							name(acc.id) + " removed you from " + string(w.profile, "wearName")), null);
				}
			}
			break;
		case "reOffLine": {
			String ack = r.str("offlineID");
			boolean voiceAcked = acc.queue.removeIf(q -> q.id.equals(ack) && q.cmd.equals("audioDown"));
			if (!ack.isEmpty()) {
				acc.queue.removeIf(q -> q.id.equals(ack));
				log(".. offline item " + ack + " acknowledged by " + acc.id);
				if (!voiceAcked) {
					break;
				}
			}
			// Queued voices go one at a time, the next once the app has acknowledged the one before
			// (the app keeps one reply per command until it has handed that one on); an
			// acknowledgement sends no other item again.
			boolean voiceSent = false;
			for (Queued q : acc.queue) {
				boolean voice = q.cmd.equals("audioDown");
				if (voice ? !voiceSent && q.imei.equals(r.str("imei")) : ack.isEmpty()) {
					voiceSent |= voice;
					write(r.session, envelope("offLine", newId(), acc.id, q.imei,
							obj("subcmd", q.cmd, "offlineID", q.id, "fullcmd", q.envelope), q.data), q.data);
				}
			}
			break;
		}
		case "mfOK": {
			// The app sends back the makeFriend push's extData: imei = the asking watch, imeiFri = this account's.
			BBAddFriendBean p = r.para(BBAddFriendBean.class);
			String asker = p.getImei(), other = p.getImeiFri();
			Binding mine = binding(acc.id, other == null ? "" : other);
			if (mine == null || !mine.approved || !friendRequests.remove(asker + ">" + other)) {
				ans(r, "1", "No such friend request");
				break;
			}
			boolean accept = "1".equals(p.getZtID());
			if (accept) {
				watch(asker).friends.add(other);
				watch(other).friends.add(asker);
			}
			String msg = string(watch(other).profile, "wearName") + (accept ? " and " : " refused to make friends with ")
					+ string(watch(asker).profile, "wearName") + (accept ? " are friends now" : "");
			ans(r, "0", msg);
			for (Binding o : bindingsOf(asker, true)) {
				msgPush(o.user, "mfOK", asker, msg, null);
			}
			break;
		}
		case "friendSearch": {
			String fri = r.str("imeiFri");
			List<Binding> owners = bindingsOf(fri, true);
			if (owners.isEmpty()) {
				ans(r, "1", "No watch " + fri + " found");
				break;
			}
			Watch f = watch(fri);
			Binding admin = owners.get(0);
			for (Binding b : owners) {
				admin = b.admin ? b : admin;
			}
			reply(r, "friendInfo", null, obj("status", "0", "imeiFri", fri, "picIDFri", string(f.profile, "picID"),
					"wearNameFri", string(f.profile, "wearName"), "mobileFri", string(f.profile, "mobile"), "adminFri", admin.user));
			break;
		}
		// The phone's position and Wi-Fi list are only logged and then discarded; nothing is
		// stored and no reply frame is written.
		case "wifiLocate":
			log(".. phone position and Wi-Fi list noted, no answer expected");
			break;
		default:
			if (!WATCH_COMMANDS.contains(r.cmd)) {
				ans(r, "1", "Unknown command " + r.cmd);
			} else if ((w = mine(r)) != null) {
				handleWatch(r, acc, w);
			}
		}
	}

	private void bind(Request r, Account acc, WearBdPara p) {
		String imei = p.imei == null ? "" : p.imei.trim();
		Binding old = binding(acc.id, imei);
		if (!imei.matches("\\d{6,20}")) {
			reply(r, "BDJG", null, bdData(acc.id, "5102", "\"" + imei + "\" is not a watch IMEI"));
		} else if (old != null && old.approved) {
			reply(r, "BDJG", imei, bdData(acc.id, "5101", "This watch is already bound"));
		} else if (old != null) {
			reply(r, "BDJG", imei, bdData(acc.id, "5112", "Still waiting for the administrator's approval"));
		} else {
			Binding b = new Binding();
			b.uwid = acc.id + "_" + imei;
			b.user = acc.id;
			b.imei = imei;
			b.gxName = p.gxName == null ? "" : p.gxName;
			b.picID = p.picID;
			List<Binding> owners = bindingsOf(imei, true);
			Watch w = watch(imei);
			bindings.put(b.uwid, b);
			if (owners.isEmpty()) {
				b.admin = true;
				b.approved = true;
				acc.checked = imei;
				reply(r, "BDJG", imei, bdData(acc.id, "5101", "Bound " + string(w.profile, "wearName") + ", you are its administrator"));
			} else {
				for (Binding o : owners) {
					if (o.admin && online.containsKey(o.user)) {
						msgPush(o.user, "bdglqq", imei, name(acc.id) + " asks to bind " + string(w.profile, "wearName"), new JsonPrimitive(b.uwid));
					} else if (o.admin) {
						push(o.user, "bdglInfo", imei, bdglInfo(b), null);
					}
				}
				reply(r, "BDJG", imei, bdData(acc.id, "5100", "Waiting for the administrator of the watch to approve"));
			}
		}
	}

	private void handleWatch(Request r, Account acc, Watch w) {
		Binding me = binding(acc.id, w.imei);
		switch (r.cmd) {
		case "wearQuery": {
			JsonObject info = w.profile.deepCopy();
			info.addProperty("imei", w.imei);
			info.addProperty("status", "0");
			info.addProperty("recmd", r.cmd);
			reply(r, "wearInfo", w.imei, info);
			break;
		}
		case "wearSet":
			for (Map.Entry<String, JsonElement> e : r.para.entrySet()) {
				if (!e.getKey().equals("cmdID") && !e.getKey().equals("imei") && !e.getValue().isJsonNull()) {
					w.profile.add(e.getKey(), e.getValue());
				}
			}
			ans(r, "0", "Saved");
			break;
		case "fnQuery": {
			List<ContactEntity.ContactMsg> list = new ArrayList<ContactEntity.ContactMsg>();
			for (Binding b : bindingsOf(w.imei, true)) {
				ContactEntity.ContactMsg c = new ContactEntity.ContactMsg();
				c.imei = w.imei;
				c.mobile = b.user;
				c.gxName = b.gxName;
				c.picID = b.picID;
				c.FNID = b.uwid;
				c.shortNum = "";
				c.isLock = "1";
				c.isAdmin = b.admin ? "1" : "0";
				list.add(c);
			}
			list.addAll(w.contacts);
			reply(r, "fnGet", w.imei, obj("status", "0", "recmd", r.cmd, "fns", list));
			break;
		}
		case "fnSetOneNew": {
			ContactEntity.ContactMsg c = r.para(ContactEntity.ContactMsg.class);
			ContactEntity.ContactMsg old = null;
			for (ContactEntity.ContactMsg x : w.contacts) {
				if (x.FNID.equals(c.FNID)) {
					old = x;
				}
			}
			boolean taken = false;
			for (ContactEntity.ContactMsg x : w.contacts) {
				taken |= x != old && x.mobile.equals(c.mobile);
			}
			if (c.mobile == null || c.mobile.isEmpty() || taken) {
				ans(r, "1", taken ? c.mobile + " is already a contact" : "No number given");
			} else if (old == null && c.FNID != null && !c.FNID.isEmpty() && !c.FNID.equals("0")) {
				ans(r, "1", "No such contact");
			} else {
				if (old == null) {
					c.id = ++w.lastContact;
					c.FNID = "FN" + c.id;
					w.contacts.add(c);
				} else {
					c.id = old.id;
					w.contacts.set(w.contacts.indexOf(old), c);
				}
				c.imei = w.imei;
				c.isLock = "0";
				c.isAdmin = "0";
				c.gxName = c.gxName == null ? "" : c.gxName;
				ans(r, "0", "Saved " + c.gxName);
			}
			break;
		}
		case "fnDelOne": {
			ContactEntity.ContactMsg c = r.para(ContactEntity.ContactMsg.class);
			boolean gone = w.contacts.removeIf(x -> x.FNID.equals(c.FNID));
			ans(r, gone ? "0" : "1", gone ? "Deleted" : "No such contact");
			break;
		}
		case "sosQuery": {
			List<PicEntity> sos = w.sos;
			if (sos.isEmpty()) {
				// Until an admin orders them, the watch dials its first three contacts.
				sos = new ArrayList<PicEntity>();
				for (ContactEntity.ContactMsg c : w.contacts.subList(0, Math.min(3, w.contacts.size()))) {
					PicEntity e = new PicEntity();
					e.index = String.valueOf(sos.size() + 1);
					e.mobile = c.mobile;
					e.picID = c.picID;
					e.gxName = c.gxName == null ? "" : c.gxName;
					sos.add(e);
				}
			}
			reply(r, "sosList", w.imei, obj("status", "0", "recmd", r.cmd, "imei", w.imei, "sos", sos));
			break;
		}
		case "sosUpt": {
			SosEntity p = r.para(SosEntity.class);
			w.sos = p.sos == null ? new ArrayList<PicEntity>() : p.sos;
			for (PicEntity e : w.sos) {
				e.gxName = e.gxName == null ? "" : e.gxName;
			}
			ans(r, "0", "SOS numbers saved");
			break;
		}
		case "friendQuery": {
			JsonArray list = new JsonArray();
			for (String f : w.friends) {
				Watch fw = watch(f);
				list.add(obj("imei", f, "nickName", string(fw.profile, "wearName"), "picID", string(fw.profile, "picID"),
						"mobile", string(fw.profile, "mobile")));
			}
			reply(r, "friendList", w.imei, obj("status", "0", "recmd", r.cmd, "friends", list));
			break;
		}
		case "friendDel": {
			String f = r.str("imeif");
			boolean gone = w.friends.remove(f);
			watch(f).friends.remove(w.imei);
			ans(r, gone ? "0" : "1", gone ? "Friend removed" : "Not a friend");
			break;
		}
		case "makeFriend": {
			BBAddFriendBean p = r.para(BBAddFriendBean.class);
			String fri = p.getImeiFri();
			List<Binding> owners = bindingsOf(fri == null ? "" : fri, true);
			if (owners.isEmpty() || fri.equals(w.imei) || w.friends.contains(fri)) {
				ans(r, "1", owners.isEmpty() ? "No watch " + fri + " found" : "Already friends");
				break;
			}
			friendRequests.add(w.imei + ">" + fri);
			for (Binding o : owners) {
				if (o.admin) {
					BBAddFriendBean ext = new BBAddFriendBean();
					ext.setImei(w.imei);
					ext.setImeiFri(fri);
					ext.setWearNameFri(string(w.profile, "wearName"));
					ext.setPicIDFri(string(w.profile, "picID"));
					ext.setAdmin(acc.id);
					ext.setAdminFri(o.user);
					msgPush(o.user, "makeFriend", fri, string(w.profile, "wearName") + " wants to make friends with "
							+ string(watch(fri).profile, "wearName"), GSON.toJsonTree(ext));
				}
			}
			ans(r, "0", "Request sent, waiting for the other side");
			break;
		}
		case "cfgQuery":
			reply(r, "cfgList", w.imei, obj("status", "0", "recmd", r.cmd, "imei", w.imei, "cfgs", w.cfgs, "clocks", w.clocks));
			break;
		case "cfgSet": {
			CfgListEntity p = r.para(CfgListEntity.class);
			merge(w.cfgs, p.cfgs, c -> c.key);
			merge(w.clocks, p.clocks, c -> c.fl + "/" + c.index);
			ans(r, "0", "Watch settings saved");
			break;
		}
		case "jxInfoQuery": {
			JsonObject info = obj("imei", w.imei, "fl", "0", "cfgs", w.jxCfgs, "clocks", w.jxClocks);
			for (String k : new String[] {"famAddr", "famCood", "schAddr", "schCood"}) {
				if (w.profile.has(k)) {
					info.add(k, w.profile.get(k));
				}
			}
			reply(r, "jxInfo", w.imei, info);
			break;
		}
		case "jxswSet": {
			ClockListEntity p = r.para(ClockListEntity.class);
			merge(w.jxCfgs, p.cfgs, c -> c.key);
			if (p.clocks != null) {
				for (ClockListEntity.Clock c : p.clocks) {
					CfgListEntity.Clock x = GSON.fromJson(GSON.toJsonTree(c), CfgListEntity.Clock.class);
					x.fl = p.fl;
					merge(w.jxClocks, new ArrayList<CfgListEntity.Clock>(List.of(x)), k -> k.index);
				}
			}
			for (String k : new String[] {"famAddr", "famCood", "schAddr", "schCood"}) {
				if (r.para.has(k)) {
					w.profile.add(k, r.para.get(k));
				}
			}
			ans(r, "0", "Home and school settings saved");
			break;
		}
		case "jlmbQuery":
		case "starOne":
		case "jlmbSet":
			if (r.cmd.equals("jlmbSet")) {
				try {
					w.rewardNum = Integer.parseInt(r.str("num").trim());
				} catch (NumberFormatException e) {
					ans(r, "1", "The number of stars must be a number");
					break;
				}
				w.rewardCur = 0;
				w.rewardTxt = r.str("txt");
				ans(r, "0", "Reward goal set");
				break;
			}
			if (r.cmd.equals("starOne") && w.rewardCur < w.rewardNum) {
				w.rewardCur++;
				addLog(w, acc.id, "Gave a star (" + w.rewardCur + "/" + w.rewardNum + ")");
			}
			reply(r, "jlmbInfo", w.imei, obj("recmd", r.cmd, "status", "0", "imei", w.imei, "num", w.rewardNum, "curNum", w.rewardCur,
					"isOver", w.rewardNum > 0 && w.rewardCur >= w.rewardNum ? "1" : "0", "txt", w.rewardTxt));
			break;
		case "userQuery": {
			JsonArray users = new JsonArray();
			for (Binding b : bindingsOf(w.imei, true)) {
				users.add(obj("gxName", b.gxName, "picID", b.picID, "userID", b.user));
			}
			reply(r, "userList", w.imei, obj("imei", w.imei, "users", users));
			break;
		}
		case "prodInfoQuery":
			reply(r, "prodInfo", w.imei, obj("IMEI", w.imei, "userID", acc.id, "brand", w.sim.get("brand"), "style", w.sim.get("style"),
					"producter", w.sim.get("producter"), "ble", w.sim.get("ble"), "wifis", w.sim.get("wifis"), "cfgs", w.sim.get("cfgs")));
			break;
		case "locQuery":
			reply(r, "locReport", w.imei, location(w));
			break;
		case "locusQuery": {
			Calendar day = Calendar.getInstance();
			String today = day(day);
			String asked = r.str("dateStr");
			int back = 0;
			while (back < 3660 && !day(day).equals(asked)) {
				day.add(Calendar.DAY_OF_MONTH, -1);
				back++;
			}
			int days = w.sim.getInt("trackDays", 0);
			JsonArray locus = new JsonArray();
			if (back < days) {
				for (String[] pt : w.sim.list("track", " ")) {
					if (pt.length == 3) {
						locus.add(obj("dateStr", asked + " " + pt[0], "lat", pt[1], "lon", pt[2]));
					}
				}
			}
			Calendar prev = (Calendar) day.clone();
			prev.add(Calendar.DAY_OF_MONTH, -1);
			Calendar next = (Calendar) day.clone();
			next.add(Calendar.DAY_OF_MONTH, 1);
			reply(r, "locusList", w.imei, obj("status", "0", "recmd", r.cmd, "locus", locus,
					"preDay", back + 1 < days ? day(prev) : "", "nexDay", back > 0 && back < 3660 && !asked.equals(today) ? day(next) : ""));
			break;
		}
		case "stepQuery": {
			String[] nums = w.sim.get("steps").split(",");
			JsonArray steps = new JsonArray();
			Calendar day = Calendar.getInstance();
			day.add(Calendar.DAY_OF_MONTH, 1 - nums.length);
			int max = -1;
			String maxDay = "", todayNum = "0";
			for (String n : nums) {
				String d = new SimpleDateFormat("MM-dd").format(day.getTime());
				int v = n.trim().isEmpty() ? 0 : Integer.parseInt(n.trim());
				steps.add(obj("dateStr", d, "num", v));
				if (v > max) {
					max = v;
					maxDay = d;
				}
				todayNum = String.valueOf(v);
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
			reply(r, "stepList", w.imei, obj("status", "0", "recmd", r.cmd, "userID", acc.id, "steps", steps,
					"max", Math.max(max, 0), "maxDay", maxDay, "today", todayNum));
			break;
		}
		case "feeQuery":
			reply(r, "feeList", w.imei, page(r, w, "fees", w.fees, "fees"));
			break;
		case "logQuery":
			reply(r, "logList", w.imei, page(r, w, "logs", w.logs, "logs"));
			break;
		case "opt": {
			String op = r.str("operation");
			if (op.equals("CHF") || op.equals("CLL")) {
				String sms = w.sim.get("sms." + op);
				ans(r, "0", "Sent to the watch, its SMS answer will follow");
				// The watch's SMS answer is simulated. After a fixed pause of two seconds, the
				// text set under sms.CHF or sms.CLL in the data file is added as a fee record and
				// pushed as updFee. This runs on a separate thread that takes the same lock as the
				// MINA handlers.
				new Thread(() -> {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						return;
					}
					synchronized (BackendServer.this) {
						w.fees.add(new String[] {now(), sms, name(acc.id)});
						push(acc.id, "updFee", w.imei, obj("userID", acc.id, "smsTxt", sms), null);
					}
				}).start();
			} else if (op.equals("dialback")) {
				// No call is placed: dialback only adds a log entry and answers at once.
				addLog(w, acc.id, "The watch called back " + acc.id);
				ans(r, "0", "The watch is calling " + acc.id);
			} else {
				ans(r, "1", "Unknown operation " + op);
			}
			break;
		}
		case "audioUp": {
			byte[] voice = r.data == null ? new byte[0] : r.data;
			if (voice.length == 0) {
				ans(r, "1", "No voice data");
				break;
			}
			// The uploaded voice is counted and logged but not kept or played anywhere. Only the
			// copies forwarded below as audioDown pushes, or queued for accounts that are away,
			// reach anyone.
			w.voices++;
			log(".. voice " + w.voices + " of " + w.imei + " kept (" + voice.length + " bytes), played on the watch");
			ans(r, "0", "Sent");
			JsonObject voicePara = obj("imei", w.imei, "second", r.str("second"), "dateStr", String.valueOf(System.currentTimeMillis()),
					"userID", acc.id, "userName", name(acc.id), "gxName", me.gxName, "picID", me.picID);
			for (Binding o : bindingsOf(w.imei, true)) {
				if (!o.user.equals(acc.id)) {
					push(o.user, acc.id, "audioDown", w.imei, voicePara, voice);
				}
			}
			break;
		}
		}
	}

	/** locReport from the simulated watch and the home/school addresses the users set. */
	private JsonObject location(Watch w) {
		String[] pos = w.sim.position();
		if (!w.sim.online() || pos == null) {
			return obj("status", "1", "msg", "The watch is offline");
		}
		JsonObject rep = obj("status", "0", "lat", pos[0], "lon", pos[1], "radis", w.sim.get("radius"), "type", w.sim.get("type"),
				"addr", w.sim.get("address"), "datestr", now(), "alarmTxt", w.sim.get("alarm"));
		for (String k : new String[] {"famAddr", "famCood", "schAddr", "schCood"}) {
			if (w.profile.has(k)) {
				rep.add(k, w.profile.get(k));
			} else if (k.endsWith("Cood")) {
				// No home or school set yet: the pair is there, with empty coordinates.
				rep.add(k, obj("lat", "", "lon", ""));
			}
		}
		for (CfgListEntity.Cfg c : w.jxCfgs) {
			if (c.key.equals("SWBJ")) {
				rep.addProperty("SWBJ", c.value);
			}
		}
		return rep;
	}

	/** One page (newest first) of the data file's records followed by this run's. */
	private JsonObject page(Request r, Watch w, String fileKey, List<String[]> added, String listKey) {
		List<String[]> all = new ArrayList<String[]>();
		for (String[] x : w.sim.list(fileKey, "\\|")) {
			all.add(new String[] {x[0], x.length > 1 ? x[1] : "", ""});
		}
		all.addAll(added);
		int pg = 0;
		try {
			pg = Math.max(0, Integer.parseInt(r.str("pg").trim()));
		} catch (NumberFormatException e) {
			pg = 0;
		}
		JsonArray items = new JsonArray();
		for (int i = all.size() - 1 - pg * PAGE; i >= 0 && i >= all.size() - (pg + 1) * PAGE; i--) {
			String[] x = all.get(i);
			items.add(obj("id", i + 1, "logID", String.valueOf(i + 1), "dateStr", x[0], "msg", x[1], "userName", x[2]));
		}
		return obj("status", "0", "recmd", r.cmd, "imei", w.imei, "pg", pg, listKey, items);
	}

	// ---------------------------------------------------------------- operator

	private static final String HELP = "operator commands, one a line:\n"
			+ "  event IMEI TEXT | BH IMEI TEXT   msgPush (tag event / BH) to the accounts of the watch\n"
			+ "  updFee IMEI TEXT                 fee SMS from the watch (updFee) to its accounts\n"
			+ "  KOT USER                         kick the account out\n"
			+ "  rootSet USER HOST:PORT [HOST:PORT]  move the account to another server\n"
			+ "  state                            print accounts and watches";

	void readOperator(BufferedReader in) throws IOException {
		log(HELP);
		String line;
		while ((line = in.readLine()) != null) {
			if (!line.trim().isEmpty()) {
				synchronized (this) {
					log("op " + line.trim());
					log(operator(line.trim().split("\\s+", 3)));
				}
			}
		}
	}

	String operator(String[] a) {
		String cmd = a[0];
		if (cmd.equals("state")) {
			StringBuilder sb = new StringBuilder();
			for (Account acc : accounts.values()) {
				sb.append("\n  account ").append(acc.id).append(online.containsKey(acc.id) ? " online" : " away")
						.append(", queued ").append(acc.queue.size());
			}
			for (Binding b : bindings.values()) {
				sb.append("\n  ").append(b.user).append(" - ").append(b.imei).append(b.admin ? " admin" : "")
						.append(b.approved ? "" : " waiting");
			}
			return "state:" + sb;
		}
		if (a.length < 2) {
			return HELP;
		}
		if (cmd.equals("KOT")) {
			if (!accounts.containsKey(a[1])) {
				return "no account " + a[1];
			}
			push(a[1], "KOT", null, obj("status", "0", "msg", "You were logged out by the operator"), null);
			return "kicked " + a[1];
		}
		if (cmd.equals("rootSet")) {
			if (!accounts.containsKey(a[1]) || a.length < 3) {
				return HELP;
			}
			String[] urls = a[2].split("\\s+");
			push(a[1], "rootSet", null, obj("userID", a[1], "url", urls[0], "urlBak", urls.length > 1 ? urls[1] : urls[0]), null);
			return "moved " + a[1] + " to " + a[2];
		}
		List<Binding> owners = bindingsOf(a[1], true);
		if (owners.isEmpty() || a.length < 3 || !(cmd.equals("event") || cmd.equals("BH") || cmd.equals("updFee"))) {
			return owners.isEmpty() && a.length == 3 ? "no bound watch " + a[1] : HELP;
		}
		Watch w = watch(a[1]);
		for (Binding b : owners) {
			if (cmd.equals("updFee")) {
				push(b.user, "updFee", w.imei, obj("userID", b.user, "smsTxt", a[2]), null);
			} else {
				msgPush(b.user, cmd, w.imei, a[2], null);
			}
		}
		if (cmd.equals("updFee")) {
			w.fees.add(new String[] {now(), a[2], ""});
		} else {
			addLog(w, null, a[2]);
		}
		return cmd + " pushed to " + owners.size() + " account(s)";
	}
}
