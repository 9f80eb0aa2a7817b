/*
 * Replacement for the app's backend (http://api.example/projects/depression/*.php and
 * http://levels.example/projects/depression/user_level_status.php), which can't be had here: a
 * small HTTP server on this machine's loopback address. start() points the JVM's HTTP proxy at
 * it, so the app's URLs reach it unchanged. Users and their bought and completed levels live in
 * memory for the run; the levels, their steps and questions come from stubs/backend/levels.json.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Backend implements HttpHandler {

	private static final String PATH = "/projects/depression/";

	private static class User {
		int id;
		String username, password, email;
		TreeSet<Integer> unlocked = new TreeSet<Integer>();
		TreeSet<Integer> completed = new TreeSet<Integer>();
	}

	private final JSONArray levels;
	private final List<User> users = new ArrayList<User>();

	private Backend(JSONArray levels) {
		this.levels = levels;
	}

	/**
	 * Starts the server and sets http.proxyHost and http.proxyPort to it.
	 */
	public static void start() throws IOException, JSONException {
		String data = new String(Files.readAllBytes(Paths.get("stubs", "backend", "levels.json")), StandardCharsets.UTF_8);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new Backend(new JSONArray(data)));
		server.start();
		System.setProperty("http.proxyHost", server.getAddress().getHostString());
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Object answer = null;
		try {
			if (path.startsWith(PATH)) {
				synchronized (this) {
					answer = answer(path.substring(PATH.length()), query(exchange.getRequestURI().getRawQuery()));
				}
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private Object answer(String page, Map<String, String> q) throws JSONException {
		User user = user(number(q.get("userid")));
		switch (page) {
		case "login.php":
			User known = byName(q.get("user_name"));
			if (known != null && known.password.equals(q.get("password"))) {
				return new JSONObject().put("status", "Success").put("code", "0").put("id", String.valueOf(known.id));
			}
			return new JSONObject().put("status", "Failed").put("code", "1");
		case "register.php":
			if (byName(q.get("username")) != null) {
				return new JSONObject().put("status", "Username already exists");
			}
			User added = new User();
			added.id = users.size() + 1;
			added.username = q.get("username");
			added.password = q.get("password");
			added.email = q.get("email");
			users.add(added);
			return new JSONObject().put("status", "Success");
		case "forgot.php":
			for (User u : users) {
				if (u.email.equalsIgnoreCase(q.get("email"))) {
					return new JSONObject().put("status", "Your password has been sent to " + u.email);
				}
			}
			return new JSONObject().put("status", "This email is not registered");
		case "levels.php":
			JSONArray list = new JSONArray();
			for (int n = 1; n <= levels.length(); n++) {
				list.put(new JSONObject().put("level_no", String.valueOf(n)).put("level_name", level(n).getString("name")));
			}
			return list;
		case "level_status.php":
			JSONArray status = new JSONArray();
			for (int n = 1; n <= levels.length(); n++) {
				status.put(n == 1 || (user != null && user.unlocked.contains(n)) ? "unlocked" : "locked");
			}
			return new JSONObject().put("status", status);
		case "user_level_status.php":
			int bought = number(q.get("levelono"));
			if (user == null || level(bought) == null || !"unlocked".equals(q.get("status"))) {
				return new JSONObject().put("status", "failed");
			}
			user.unlocked.add(bought);
			return new JSONObject().put("status", "success");
		case "steps.php":
			JSONObject steps = level(number(q.get("level")));
			if (steps == null) {
				return new JSONObject().put("code", 1).put("status", "No such level");
			}
			JSONArray numbers = new JSONArray();
			for (int k = 1; k <= steps.getJSONArray("steps").length(); k++) {
				numbers.put(String.valueOf(k));
			}
			return new JSONObject().put("code", 0).put("status", "Success").put("step_no", numbers)
					.put("step_description", steps.getJSONArray("steps"));
		case "questions.php":
			JSONObject questions = level(number(q.get("level")));
			if (questions == null) {
				return new JSONObject().put("code", 1).put("status", "No such level");
			}
			return new JSONObject().put("code", 0).put("status", "Success").put("question", questions.getJSONArray("questions"));
		case "level_completed.php":
			int done = number(q.get("levelno"));
			if (user == null || level(done) == null) {
				return new JSONObject().put("code", 2).put("status", "No such user or level");
			}
			if (!user.completed.add(done)) {
				return new JSONObject().put("code", 3).put("status", "Level already completed");
			}
			return new JSONObject().put("code", 0).put("status", "Success");
		case "achievement.php":
			if (user == null || user.completed.isEmpty()) {
				return new JSONObject().put("code", 1).put("status", "No level completed");
			}
			int highest = user.completed.last();
			return new JSONObject().put("code", 0).put("level_no", highest).put("level_name", level(highest).getString("name"));
		default:
			return null;
		}
	}

	private User user(int id) {
		return id >= 1 && id <= users.size() ? users.get(id - 1) : null;
	}

	private User byName(String username) {
		for (User u : users) {
			if (u.username.equals(username)) {
				return u;
			}
		}
		return null;
	}

	private JSONObject level(int n) throws JSONException {
		return n >= 1 && n <= levels.length() ? levels.getJSONObject(n - 1) : null;
	}

	private static int number(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return q;
	}
}
