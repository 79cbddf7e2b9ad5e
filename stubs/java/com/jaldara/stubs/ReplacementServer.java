// Stand-in for the three servers the app talks to: the game store (api.gamestore.example), the
// stats server (stats.example) and the download server (down.jaldara.com). One server on
// 127.0.0.1, port 80 (http) and 443 (https), serves all three by the Host header, from the catalog
// in stubs/catalog.tsv.
package com.jaldara.stubs;

import com.jaldara.gamehelper.lib.utils.Base;
import com.jaldara.gamehelper.lib.utils.SecurityUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Serves the store, stats and download hosts from one handler, routed by the Host header with any
 * port removed and by the path. start runs once per loaded copy of the class: it stops a server
 * another copy left in the system properties, then reads the catalog, loads the keystore and binds
 * both ports on one shared daemon pool. Store calls are decrypted when their form field is present
 * and answered the same way. compare.php returns a package's highest catalog versionCode only when
 * it beats the posted one. Download paths are recorded and answered with APKs that aapt builds
 * once and caches. Stats reports are decrypted and appended to reports.
 */
public class ReplacementServer {

	/** The catalog's columns, named as GameItem's fields; each is an element of a response item. */
	private static final String[] COLUMNS = { "appid", "categoryid", "title", "packagename",
			"version", "versioncode", "size", "iconpath", "apkpath", "description" };
	private static final int APPID = 0, CATEGORY = 1, TITLE = 2, PACKAGE = 3, VERSION = 4,
			VERSIONCODE = 5, DESCRIPTION = 9;

	/** The plugins AddActivity offers: file name, package, label. */
	private static final String[][] PLUGINS = {
			{ "MzwBootManager", "com.jaldara.gamehelper.bootmanager", "Boot Manager" },
			{ "MzwMemoryManager", "com.jaldara.gamehelper.memorymanager", "Memory Manager" },
			{ "MzwClassify", "com.jaldara.gamehelper.classify", "Game Classify" },
			{ "MzwPackageManager", "com.jaldara.gamehelper.packagemanager", "Data Pack Manager" },
			{ "MzwInstaller", "com.jaldara.gamehelper.installer", "Game Installer" } };

	/** The stats server's own copy of the key of UrlCodeUtils.encrypt (AES/ECB/PKCS5Padding). */
	private static final byte[] STATS_KEY = "gh-stats-report!".getBytes(StandardCharsets.UTF_8);

	private static final Pattern ICON = Pattern.compile("/icons/(\\d+)\\.png");
	private static final Pattern GAME_APK = Pattern.compile("/games/(.+)-(\\d+)\\.apk");

	private static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";

	/**
	 * System property under which the running server leaves its stop action. Robolectric loads
	 * this class once per sandbox, so another copy may hold the ports: it is stopped first.
	 */
	private static final String OWNER = "stubs.server.owner";
	private static final Runnable STOPPER = ReplacementServer::stop;

	/** The decoded stats reports, field by field, in the order they came. */
	public static final List<Map<String, String>> reports = new CopyOnWriteArrayList<Map<String, String>>();

	/** The download server's addresses asked for, scheme included, in the order they came. */
	public static final List<String> downloads = new CopyOnWriteArrayList<String>();

	private static List<String[]> catalog;
	private static HttpServer http;
	private static HttpsServer https;
	private static ExecutorService executor;
	private static File apkDir;

	public static synchronized void start() {
		if (http != null) {
			return;
		}
		Object other = System.getProperties().get(OWNER);
		if (other instanceof Runnable) {
			((Runnable) other).run();
		}
		try {
			catalog = new ArrayList<String[]>();
			for (String line : Files.readAllLines(new File(System.getProperty("stubs.catalog", "stubs/catalog.tsv")).toPath(), StandardCharsets.UTF_8)) {
				if (!line.isEmpty() && !line.startsWith("#")) {
					catalog.add(line.split("\t"));
				}
			}

			char[] password = System.getProperty("stubs.password").toCharArray();
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(System.getProperty("stubs.keystore"))) {
				keys.load(in, password);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, password);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);

			executor = Executors.newFixedThreadPool(4, r -> {
				Thread t = new Thread(r, "replacement-server");
				t.setDaemon(true);
				return t;
			});
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			for (HttpServer server : new HttpServer[] { http, https }) {
				server.createContext("/", ReplacementServer::handle);
				server.setExecutor(executor);
				server.start();
			}
			System.getProperties().put(OWNER, STOPPER);
		} catch (Exception e) {
			stop();
			throw new IllegalStateException("replacement server did not start", e);
		}
	}

	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
		}
		if (https != null) {
			https.stop(0);
		}
		if (executor != null) {
			executor.shutdownNow();
		}
		http = null;
		https = null;
		executor = null;
		System.getProperties().remove(OWNER, STOPPER);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		try {
			String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
			String path = exchange.getRequestURI().getPath();
			byte[] body = exchange.getRequestBody().readAllBytes();
			Matcher m;
			if (host.equals("api.gamestore.example") && path.equals("/api/index.php")) {
				store(exchange, body, "data", false);
			} else if (host.equals("api.gamestore.example") && path.equals("/api/detail.php")) {
				store(exchange, body, "data", true);
			} else if (host.equals("api.gamestore.example") && path.equals("/api/compare.php")) {
				store(exchange, body, "update", false);
			} else if (host.equals("api.gamestore.example") && (m = ICON.matcher(path)).matches()
					&& find(APPID, m.group(1)) != null) {
				reply(exchange, HttpURLConnection.HTTP_OK, "image/png", icon(Integer.parseInt(m.group(1))));
			} else if (host.equals("stats.example") && path.equals("/api/apkhelp.php")) {
				report(new String(body, StandardCharsets.UTF_8));
				reply(exchange, HttpURLConnection.HTTP_OK, "text/plain; charset=UTF-8", "ok".getBytes(StandardCharsets.UTF_8));
			} else if (host.equals("down.jaldara.com")) {
				downloads.add((exchange instanceof HttpsExchange ? "https://" : "http://") + host + path);
				File apk = null;
				if ((m = GAME_APK.matcher(path)).matches()) {
					for (String[] game : catalog) {
						if (game[PACKAGE].equals(m.group(1)) && game[VERSIONCODE].equals(m.group(2))) {
							apk = apk(game[PACKAGE], Integer.parseInt(game[VERSIONCODE]), game[VERSION], game[TITLE]);
							break;
						}
					}
				} else {
					for (String[] plugin : PLUGINS) {
						if (path.equals("/" + plugin[0] + ".apk")) {
							apk = apk(plugin[1], 1, "1.0", plugin[2]);
						}
					}
				}
				if (apk != null) {
					reply(exchange, HttpURLConnection.HTTP_OK, "application/vnd.android.package-archive", Files.readAllBytes(apk.toPath()));
				} else {
					notFound(exchange);
				}
			} else {
				notFound(exchange);
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	/**
	 * A store request: the form param holds the encrypted request (the query, or compare.php's
	 * XML), and the answer is encrypted the same way; without it the body is the plain request and
	 * the answer plain XML.
	 */
	private static void store(HttpExchange exchange, byte[] body, String param, boolean detail) throws Exception {
		String data = form(new String(body, StandardCharsets.UTF_8)).get(param);
		String request = data == null ? new String(body, StandardCharsets.UTF_8)
				: new String(SecurityUtils.decrypt(Base.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		String xml = param.equals("update") ? compare(request) : query(form(request), detail);
		if (data == null) {
			reply(exchange, HttpURLConnection.HTTP_OK, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
		} else {
			byte[] out = Base.encode(SecurityUtils.encrypt(xml.getBytes(StandardCharsets.UTF_8))).getBytes(StandardCharsets.UTF_8);
			reply(exchange, HttpURLConnection.HTTP_OK, "text/plain; charset=UTF-8", out);
		}
	}

	/**
	 * index.php: the games of category and game (package), one a package with distinct, page
	 * page (from 0) of pagesize (none: all). detail.php: the game of appid, with description.
	 */
	private static String query(Map<String, String> params, boolean detail) {
		String category = params.get("category");
		String game = params.get("game");
		boolean distinct = "true".equals(params.get("distinct")) || "1".equals(params.get("distinct"));
		Set<String> packages = new HashSet<String>();
		List<String[]> hits = new ArrayList<String[]>();
		for (String[] item : catalog) {
			if (detail ? item[APPID].equals(params.get("appid"))
					: (category == null || Integer.parseInt(category) == Integer.parseInt(item[CATEGORY]))
							&& (game == null || game.equals(item[PACKAGE]))
							&& (!distinct || packages.add(item[PACKAGE]))) {
				hits.add(item);
			}
		}
		int from = 0, to = hits.size();
		if (params.get("pagesize") != null) {
			int size = Integer.parseInt(params.get("pagesize"));
			from = Math.min(hits.size(), size * Integer.parseInt(params.getOrDefault("page", "0")));
			to = Math.min(hits.size(), from + size);
		}
		return xml(hits.size(), hits.subList(from, to), detail);
	}

	/** compare.php: for each posted package, the catalog's newest entry when it is newer. */
	private static String compare(String request) throws Exception {
		NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(request.getBytes(StandardCharsets.UTF_8))).getElementsByTagName("item");
		List<String[]> updates = new ArrayList<String[]>();
		for (int i = 0; i < items.getLength(); i++) {
			Element item = (Element) items.item(i);
			String pkg = item.getElementsByTagName("packageName").item(0).getTextContent();
			int versionCode = Integer.parseInt(item.getElementsByTagName("versionCode").item(0).getTextContent());
			String[] newest = null;
			for (String[] game : catalog) {
				if (game[PACKAGE].equals(pkg) && (newest == null || Integer.parseInt(game[VERSIONCODE]) > Integer.parseInt(newest[VERSIONCODE]))) {
					newest = game;
				}
			}
			if (newest != null && Integer.parseInt(newest[VERSIONCODE]) > versionCode) {
				updates.add(newest);
			}
		}
		return xml(updates.size(), updates, false);
	}

	private static String xml(int count, List<String[]> items, boolean description) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response apps=\"").append(count).append("\">");
		for (String[] item : items) {
			sb.append("<item>");
			for (int i = 0; i < COLUMNS.length; i++) {
				if (i != DESCRIPTION || description) {
					sb.append('<').append(COLUMNS[i]).append('>').append(escape(item[i])).append("</").append(COLUMNS[i]).append('>');
				}
			}
			sb.append("</item>");
		}
		return sb.append("</response>").toString();
	}

	/** apkhelp.php: help = Base64 of the AES-encrypted report "key=value&...", logged and kept. */
	private static void report(String body) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(STATS_KEY, "AES"));
		byte[] data = Base.decode(form(body).get("help").getBytes(StandardCharsets.UTF_8));
		Map<String, String> fields = form(new String(cipher.doFinal(data), StandardCharsets.UTF_8));
		reports.add(fields);
		StringBuilder line = new StringBuilder("stats: action=").append(fields.get("analyticstype"));
		for (Map.Entry<String, String> field : fields.entrySet()) {
			if (!field.getKey().equals("analyticstype")) {
				line.append(' ').append(field.getKey()).append('=').append(field.getValue());
			}
		}
		System.out.println(line);
	}

	private static Map<String, String> form(String text) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private static String[] find(int column, String value) {
		for (String[] game : catalog) {
			if (game[column].equals(value)) {
				return game;
			}
		}
		return null;
	}

	/** A real APK made by aapt from a manifest alone, built once and kept in a temp folder. */
	private static synchronized File apk(String pkg, int versionCode, String versionName, String label) throws Exception {
		if (apkDir == null) {
			apkDir = Files.createTempDirectory("stubs-apk").toFile();
		}
		File apk = new File(apkDir, pkg + "-" + versionCode + ".apk");
		if (!apk.exists()) {
			File dir = new File(apkDir, pkg + "-" + versionCode);
			dir.mkdirs();
			File manifest = new File(dir, "AndroidManifest.xml");
			Files.write(manifest.toPath(), ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
					+ "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"" + pkg
					+ "\" android:versionCode=\"" + versionCode + "\" android:versionName=\"" + escape(versionName) + "\">\n"
					+ "\t<application android:label=\"" + escape(label) + "\"/>\n</manifest>\n").getBytes(StandardCharsets.UTF_8));
			Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I", FRAMEWORK_RES,
					"-F", apk.getPath()).redirectErrorStream(true).start();
			String log = new String(aapt.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			if (aapt.waitFor() != 0) {
				apk.delete();
				throw new IOException("aapt failed for " + pkg + ": " + log);
			}
		}
		return apk;
	}

	/** A 72x72 PNG of one colour, derived from the appid. */
	private static byte[] icon(int appid) throws IOException {
		int size = 72;
		byte[] rgb = { (byte) (40 + appid * 67 % 200), (byte) (40 + appid * 131 % 200), (byte) (40 + appid * 29 % 200) };
		byte[] raw = new byte[size * (1 + size * 3)];
		for (int i = 0; i < raw.length; i++) {
			int x = i % (1 + size * 3);
			// Each row starts with filter byte 0, then the pixels.
			raw[i] = x == 0 ? 0 : rgb[(x - 1) % 3];
		}
		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
			z.write(raw);
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(png);
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream header = new DataOutputStream(ihdr);
		header.writeInt(size);
		header.writeInt(size);
		// 8 bits a sample, colour type 2 (RGB), deflate, no filter, no interlace.
		header.write(new byte[] { 8, 2, 0, 0, 0 });
		chunk(out, "IHDR", ihdr.toByteArray());
		chunk(out, "IDAT", idat.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
		byte[] name = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(data);
		out.writeInt(data.length);
		out.write(name);
		out.write(data);
		out.writeInt((int) crc.getValue());
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	private static void notFound(HttpExchange exchange) throws IOException {
		reply(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
	}

	private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
