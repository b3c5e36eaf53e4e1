/*
 * Stand-in for the maker's servers (opensdk.example, player.example, usercenter.example, hps.example,
 * reguser.example, notice.example, www.service.example): one in-memory server on 127.0.0.1, http on
 * port 80 and https on 443, in its own JVM. The code reaches it through the hosts file that
 * stubs/server.sh writes; no address in the code is changed. Each area adds its paths in a class of its own.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer implements HttpHandler {

	public interface Route {
		/** Returns the body: a String or byte[] as it is, anything else as JSON. */
		Object handle(Exchange ex) throws Exception;
	}

	static final Gson GSON = new Gson();
	/** Keyed by path, or by "host/path" where two hosts share a path. */
	static final Map<String, Route> ROUTES = new ConcurrentHashMap<String, Route>();

	public static void route(String path, Route route) {
		ROUTES.put(path, route);
	}

	/** The envelope of the mvp reply layer (com.renvanex.mvp.entity.Reply): code 0 is ok. */
	public static Map<String, Object> reply(int code, String msg, Object data) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("code", code);
		m.put("msg", msg);
		m.put("data", data);
		return m;
	}

	public static Map<String, Object> ok(Object data) {
		return reply(0, "ok", data);
	}

	public static void main(String[] args) throws Exception {
		// args: keystore (PKCS12, password "standin"); each area's paths:
		Accounts.register();
		PassportRoutes.register();
		WoaRoutes.register();
		PaymentRoutes.register();
		WishRoutes.register();
		MarketingRoutes.register();
		AccountRoutes.register();
		CenterRoutes.register();
		QqWxRoutes.register();
		UpdateRoutes.register();

		StandInServer handler = new StandInServer();
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		http.createContext("/", handler);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();

		KeyStore ks = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(args[0]);
		ks.load(in, "standin".toCharArray());
		in.close();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "standin".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", handler);
		https.setExecutor(Executors.newCachedThreadPool());
		https.start();
		System.out.println("stand-in server ready");
	}

	@Override
	public void handle(HttpExchange hx) {
		try {
			Exchange ex = new Exchange(hx);
			Route route = ROUTES.get(ex.host() + ex.path());
			if (route == null) {
				route = ROUTES.get(ex.path());
			}
			Object body;
			if (route == null) {
				ex.status = 404;
				body = "no such path: " + ex.path();
			} else {
				body = route.handle(ex);
			}
			byte[] out = body instanceof byte[] ? (byte[]) body
					: (body instanceof String ? (String) body : GSON.toJson(body)).getBytes(StandardCharsets.UTF_8);
			hx.getResponseHeaders().set("Content-Type", ex.contentType);
			hx.sendResponseHeaders(ex.status, out.length);
			OutputStream os = hx.getResponseBody();
			os.write(out);
			os.close();
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				hx.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			hx.close();
		}
	}

	/** One request: its query, form or JSON parameters, and what the route sets on the answer. */
	public static class Exchange {
		public final HttpExchange hx;
		public final Map<String, String> params = new HashMap<String, String>();
		public JsonObject json;
		public int status = 200;
		public String contentType = "application/json; charset=utf-8";

		Exchange(HttpExchange hx) throws Exception {
			this.hx = hx;
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			InputStream in = hx.getRequestBody();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			String body = new String(buf.toByteArray(), StandardCharsets.UTF_8);
			parse(hx.getRequestURI().getRawQuery());
			if (body.trim().startsWith("{")) {
				json = new JsonParser().parse(body).getAsJsonObject();
				for (String k : json.keySet()) {
					if (json.get(k).isJsonPrimitive()) {
						params.put(k, json.get(k).getAsString());
					}
				}
			} else {
				parse(body);
			}
		}

		private void parse(String s) throws Exception {
			if (s == null || s.isEmpty()) {
				return;
			}
			for (String pair : s.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) {
					params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
				}
			}
		}

		public String host() {
			String h = hx.getRequestHeaders().getFirst("Host");
			return h == null ? "" : h.replaceFirst(":\\d+$", "");
		}

		public String path() {
			return hx.getRequestURI().getPath();
		}

		public String param(String name) {
			return params.get(name);
		}

		public String header(String name) {
			return hx.getRequestHeaders().getFirst(name);
		}
	}
}
