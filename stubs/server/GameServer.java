package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the game's servers, all on one local HTTP server (the host names are pointed at
 * 127.0.0.1 by stubs/hosts):
 * - /game/Battle.php (game.example, replay-server.example): function 1 lists the ids of up to four
 *   stored replays of the asked map, nearest to the asked time; 2 stores an uploaded replay under a
 *   new id; 3 keeps the player's name; 4 keeps a hack report.
 * - /r/files/<id> (static.game.example): the stored replay bytes, gzipped as uploaded.
 * - /log/log.php (log.example): keeps a log message, answers "0".
 * - /billing/main/Command.php (billing.example): keeps a trade (recordTradeInfo), answers "0".
 * The store is a folder: replays/<id>, names.properties, hacks.txt, log.txt, trades.txt. At start
 * the replays in the seed folder that the store lacks are copied in.
 *
 * Run: java stubs/server/GameServer.java [port (80)] [datadir (stubs/server/data)]
 */
public class GameServer {
	public static final int ERROR_OK = 0;
	public static final int ERROR_NO_REPORT = 1;
	public static final int ERROR_BAD_REQUEST = 2;

	public static final File DEFAULT_DATA = new File("stubs/server/data");
	public static final File DEFAULT_SEED = new File("stubs/server/seed");

	/** One stored replay: its id and what its own bytes say. */
	static class Replay {
		String id;
		int mapid;
		int time;
		String name;
	}

	private HttpServer _server;
	private ExecutorService _executor;
	private File _dir;
	private File _replayDir;
	private List<Replay> _replays = new ArrayList<Replay>();
	private int _nextId = 1;

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		File dir = args.length > 1 ? new File(args[1]) : DEFAULT_DATA;
		GameServer s = start(port, dir);
		System.out.println("GameServer on 127.0.0.1:" + s.getPort() + ", store " + dir.getAbsolutePath()
				+ ", " + s._replays.size() + " replays");
	}

	public static GameServer start(int port, File dir) throws IOException {
		return start(port, dir, DEFAULT_SEED);
	}

	/**
	 * seed may be null or missing: the store then starts with only what dir holds.
	 */
	public static GameServer start(int port, File dir, File seed) throws IOException {
		GameServer s = new GameServer();
		s.open(dir, seed);
		s._server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s._server.createContext("/", s.new Dispatcher());
		s._executor = Executors.newCachedThreadPool();
		s._server.setExecutor(s._executor);
		s._server.start();
		return s;
	}

	public void stop() {
		_server.stop(0);
		_executor.shutdownNow();
	}

	public int getPort() {
		return _server.getAddress().getPort();
	}

	private void open(File dir, File seed) throws IOException {
		_dir = dir;
		_replayDir = new File(dir, "replays");
		_replayDir.mkdirs();
		File[] seeds = seed == null ? null : seed.listFiles();
		if (seeds != null) {
			for (File f : seeds) {
				File dest = new File(_replayDir, f.getName());
				if (f.isFile() && !dest.exists()) {
					Files.copy(f.toPath(), dest.toPath());
				}
			}
		}
		File[] files = _replayDir.listFiles();
		for (File f : files) {
			Replay r = readReplay(f.getName(), Files.readAllBytes(f.toPath()));
			if (r == null) {
				System.out.println("GameServer: not a replay, skipped: " + f);
				continue;
			}
			_replays.add(r);
			try {
				_nextId = Math.max(_nextId, Integer.parseInt(f.getName()) + 1);
			} catch (NumberFormatException e) {
				// a seed with a name of its own; uploads still get numeric ids
			}
		}
	}

	/**
	 * Reads a replay as the client's archive does after gunzipping it: the archive version, then
	 * the record (time in ms, map id, an unused int, character id, name), all big-endian, with the
	 * name as a UTF-8 length and bytes. Returns null when the bytes are no replay.
	 */
	static Replay readReplay(String id, byte[] data) {
		try {
			DataInputStream in = new DataInputStream(new GZIPInputStream(new ByteArrayInputStream(data)));
			in.readInt();
			Replay r = new Replay();
			r.id = id;
			r.time = in.readInt();
			r.mapid = in.readInt();
			in.readInt();
			in.readInt();
			int len = in.readInt();
			if (len >= 0) {
				byte[] name = new byte[len];
				in.readFully(name);
				r.name = new String(name, StandardCharsets.UTF_8);
			}
			return r;
		} catch (IOException e) {
			return null;
		}
	}

	// ---- Battle.php ----

	synchronized String listReplays(Map<String, String> p) {
		final int mapid;
		final int time;
		try {
			mapid = Integer.parseInt(p.get("mapid"));
			time = Integer.parseInt(p.get("time"));
		} catch (NumberFormatException e) {
			return "{\"errorCode\":" + ERROR_BAD_REQUEST + "}";
		}
		List<Replay> found = new ArrayList<Replay>();
		for (Replay r : _replays) {
			if (r.mapid == mapid) {
				found.add(r);
			}
		}
		if (found.isEmpty()) {
			return "{\"errorCode\":" + ERROR_NO_REPORT + "}";
		}
		// the asked time is in seconds, a replay's own time in milliseconds
		Collections.sort(found, new Comparator<Replay>() {
			public int compare(Replay a, Replay b) {
				return Long.compare(Math.abs(a.time - time * 1000L), Math.abs(b.time - time * 1000L));
			}
		});
		StringBuilder sb = new StringBuilder("{\"errorCode\":0,\"battleids\":[");
		for (int i = 0; i < found.size() && i < 4; i++) {
			sb.append(i > 0 ? "," : "").append('"').append(found.get(i).id).append('"');
		}
		return sb.append("]}").toString();
	}

	synchronized String storeReplay(byte[] data) throws IOException {
		String id = Integer.toString(_nextId);
		Replay r = data == null ? null : readReplay(id, data);
		if (r == null) {
			return "{\"errorCode\":" + ERROR_BAD_REQUEST + "}";
		}
		_nextId++;
		Files.write(new File(_replayDir, id).toPath(), data);
		_replays.add(r);
		System.out.println("GameServer: stored replay " + id + " map " + r.mapid + " time " + r.time
				+ " name " + r.name);
		return "{\"errorCode\":0,\"battleid\":\"" + id + "\"}";
	}

	synchronized String storeName(Map<String, String> p) throws IOException {
		String device = p.get("deviceid");
		String name = p.get("name");
		if (device == null || name == null) {
			return "{\"errorCode\":" + ERROR_BAD_REQUEST + "}";
		}
		File f = new File(_dir, "names.properties");
		Properties names = new Properties();
		if (f.exists()) {
			InputStream in = new FileInputStream(f);
			names.load(in);
			in.close();
		}
		names.setProperty(device, name);
		OutputStream out = new FileOutputStream(f);
		names.store(out, "player names by device id");
		out.close();
		return "{\"errorCode\":0}";
	}

	synchronized String storeHack(Map<String, String> p) throws IOException {
		append("hacks.txt", "deviceid=" + p.get("deviceid") + " model=" + p.get("model")
				+ " reportId=" + p.get("reportId"));
		return "{\"errorCode\":0}";
	}

	private void append(String file, String line) throws IOException {
		Writer w = new FileWriter(new File(_dir, file), StandardCharsets.UTF_8, true);
		w.write(System.currentTimeMillis() + " " + line + "\n");
		w.close();
	}

	synchronized byte[] replayFile(String id) throws IOException {
		for (Replay r : _replays) {
			if (r.id.equals(id)) {
				return Files.readAllBytes(new File(_replayDir, id).toPath());
			}
		}
		return null;
	}

	// ---- HTTP ----

	class Dispatcher implements HttpHandler {
		public void handle(HttpExchange ex) throws IOException {
			try {
				String path = ex.getRequestURI().getPath();
				if (path.startsWith("/r/files/")) {
					byte[] data = replayFile(path.substring("/r/files/".length()));
					System.out.println("GameServer: GET " + path + (data == null ? " -> 404" : ""));
					if (data == null) {
						send(ex, 404, "no such replay".getBytes(StandardCharsets.UTF_8));
					} else {
						send(ex, 200, data);
					}
					return;
				}
				Map<String, String> p = new HashMap<String, String>();
				Map<String, byte[]> files = new HashMap<String, byte[]>();
				readParams(ex, p, files);
				String answer;
				if (path.equals("/game/Battle.php")) {
					answer = battle(p, files);
				} else if (path.equals("/log/log.php")) {
					synchronized (GameServer.this) {
						append("log.txt", "deviceid=" + p.get("deviceid") + " uuid=" + p.get("uuid")
								+ " log=" + p.get("log"));
					}
					answer = "0";
				} else if (path.equals("/billing/main/Command.php")) {
					if ("recordTradeInfo".equals(p.get("function"))) {
						synchronized (GameServer.this) {
							append("trades.txt", "gameId=" + p.get("gameId") + " imei=" + p.get("imei")
									+ " signature=" + p.get("signature") + " signedData=" + p.get("signedData"));
						}
						answer = "0";
					} else {
						answer = "1";
					}
				} else {
					System.out.println("GameServer: " + ex.getRequestMethod() + " " + path + " -> 404");
					send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8));
					return;
				}
				System.out.println("GameServer: " + ex.getRequestMethod() + " " + path + " " + p + " -> " + answer);
				send(ex, 200, answer.getBytes(StandardCharsets.UTF_8));
			} catch (IOException e) {
				e.printStackTrace();
				send(ex, 500, new byte[0]);
			}
		}
	}

	private String battle(Map<String, String> p, Map<String, byte[]> files) throws IOException {
		String fn = p.get("function");
		if ("1".equals(fn)) {
			return listReplays(p);
		} else if ("2".equals(fn)) {
			return storeReplay(files.get("file"));
		} else if ("3".equals(fn)) {
			return storeName(p);
		} else if ("4".equals(fn)) {
			return storeHack(p);
		}
		return "{\"errorCode\":" + ERROR_BAD_REQUEST + "}";
	}

	private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/**
	 * Query parameters, then the body's: a URL-encoded form, or multipart parts (text parts as
	 * parameters, parts with a file name as files).
	 */
	private static void readParams(HttpExchange ex, Map<String, String> p, Map<String, byte[]> files)
			throws IOException {
		parseForm(ex.getRequestURI().getRawQuery(), p);
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type == null || body.length == 0) {
			return;
		}
		if (type.startsWith("application/x-www-form-urlencoded")) {
			parseForm(new String(body, StandardCharsets.ISO_8859_1), p);
		} else if (type.startsWith("multipart/form-data")) {
			int b = type.indexOf("boundary=");
			if (b >= 0) {
				parseMultipart(body, ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1),
						p, files);
			}
		}
	}

	private static void parseForm(String s, Map<String, String> p) {
		if (s == null || s.length() == 0) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private static void parseMultipart(byte[] body, byte[] boundary, Map<String, String> p,
			Map<String, byte[]> files) {
		int pos = indexOf(body, boundary, 0);
		while (pos >= 0) {
			int start = pos + boundary.length;
			// "--" after the boundary closes the body
			if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) {
				break;
			}
			start += 2; // CRLF
			int next = indexOf(body, boundary, start);
			if (next < 0) {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd < 0 || headEnd > next) {
				break;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			int dataStart = headEnd + 4;
			int dataEnd = next - 2; // CRLF before the boundary
			byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
			System.arraycopy(body, dataStart, data, 0, data.length);
			String name = headerParam(head, "name");
			if (name != null) {
				if (headerParam(head, "filename") != null) {
					files.put(name, data);
				} else {
					p.put(name, new String(data, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static String headerParam(String head, String key) {
		String k = " " + key + "=\"";
		int i = head.indexOf(k);
		if (i < 0) {
			k = ";" + key + "=\"";
			i = head.indexOf(k);
		}
		if (i < 0) {
			return null;
		}
		int s = i + k.length();
		int e = head.indexOf('"', s);
		return e < 0 ? null : head.substring(s, e);
	}

	private static int indexOf(byte[] data, byte[] pat, int from) {
		outer: for (int i = from; i <= data.length - pat.length; i++) {
			for (int j = 0; j < pat.length; j++) {
				if (data[i + j] != pat[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
