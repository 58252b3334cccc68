/*
 * Stand-in for the app's web server (the hosts www.quizsite.example, www.quizhost.example and
 * www.quizserver.example), which can't be had here. It serves the two pages that the app calls,
 * whatever host a request names, so the app reaches it as its proxy: over HTTP through the JVM's
 * http.proxyHost and http.proxyPort, and over HTTPS through https.proxyHost and https.proxyPort,
 * where it takes the CONNECT and answers with the certificate in quizserver.p12 (password
 * quizserver), which the client must trust:
 *   /android/get_dailyquiz.php      (HTTP) date=yyyy-MM-dd -> {"success":1,"quiz":[...]} with the
 *                                   questions stored for that date, or {"success":0}
 *   /android/update_userdetails.php name, email      -> (HTTPS only) stores the user,
 *                                   {"success":1}; a missing email gives {"success":0}
 * The daily quizzes come from the data file it is started with: one question a line, its fields
 * tab-separated: date, question, answer, choice1, choice2, choice3, choice4, explanation.
 */
package quizserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class QuizWebServer {
	/** The key and certificate of the HTTPS side, for the hosts above. */
	public static final String KEYSTORE = "stubs/quizserver/quizserver.p12";
	public static final String KEYSTORE_PASSWORD = "quizserver";

	private final HttpServer server;
	private final HttpsServer secureServer;
	/** Takes the CONNECT of an HTTPS request and joins it to secureServer. */
	private final ServerSocket tunnel;
	private final File dataFile;
	/** The stored users: email to name. */
	private final Map<String, String> users = new ConcurrentHashMap<String, String>();

	private QuizWebServer(int port, int securePort, File dataFile) throws IOException {
		this.dataFile = dataFile;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/android/get_dailyquiz.php", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange, dailyQuiz(readForm(exchange).get("date")));
			}
		});
		server.start();
		secureServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		secureServer.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
		secureServer.createContext("/android/update_userdetails.php", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange, updateUser(readForm(exchange)));
			}
		});
		secureServer.start();
		tunnel = new ServerSocket(securePort, 50, InetAddress.getByName("127.0.0.1"));
		daemon(new Runnable() {
			public void run() {
				try {
					while (true) {
						final Socket client = tunnel.accept();
						daemon(new Runnable() {
							public void run() {
								tunnel(client);
							}
						});
					}
				} catch (IOException closed) {
					// stop() closed the socket
				}
			}
		});
	}

	/**
	 * Starts the server on 127.0.0.1: HTTP at port, HTTPS through a proxy tunnel at securePort (0
	 * takes a free one).
	 */
	public static QuizWebServer start(int port, int securePort, File dataFile) throws IOException {
		return new QuizWebServer(port, securePort, dataFile);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public int getSecurePort() {
		return tunnel.getLocalPort();
	}

	/**
	 * The name stored for this email, or null.
	 */
	public String getUserName(String email) {
		return users.get(email);
	}

	public void stop() {
		server.stop(0);
		secureServer.stop(0);
		try {
			tunnel.close();
		} catch (IOException e) {
			// already closed
		}
	}

	/**
	 * The key and certificate of the HTTPS side, which a client loads to trust it.
	 */
	public static KeyStore keys() throws IOException {
		try (InputStream in = new FileInputStream(KEYSTORE)) {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(in, KEYSTORE_PASSWORD.toCharArray());
			return keys;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	private static SSLContext serverContext() throws IOException {
		try {
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagers.init(keys(), KEYSTORE_PASSWORD.toCharArray());
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keyManagers.getKeyManagers(), null, null);
			return context;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Reads the client's CONNECT request up to its empty line, accepts it, and then passes the
	 * bytes both ways between the client and the HTTPS side until either closes.
	 */
	private void tunnel(final Socket client) {
		try (Socket secure = new Socket("127.0.0.1", secureServer.getAddress().getPort())) {
			InputStream in = client.getInputStream();
			int last = 0;
			int read;
			while ((read = in.read()) != -1 && !(read == '\n' && last == '\n')) {
				if (read != '\r') {
					last = read;
				}
			}
			client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			daemon(new Runnable() {
				public void run() {
					copy(secure, client);
				}
			});
			copy(client, secure);
		} catch (IOException e) {
			// the client went away
		} finally {
			try {
				client.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	private static void copy(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
			to.shutdownOutput();
		} catch (IOException e) {
			// either side closed
		}
	}

	private static void daemon(Runnable task) {
		Thread thread = new Thread(task);
		thread.setDaemon(true);
		thread.start();
	}

	private JSONObject dailyQuiz(String date) throws IOException {
		JSONArray quiz = new JSONArray();
		try {
			for (String line : Files.readAllLines(dataFile.toPath(), StandardCharsets.UTF_8)) {
				String[] fields = line.split("\t");
				if (fields.length == 8 && fields[0].equals(date)) {
					JSONObject question = new JSONObject();
					question.put("date", fields[0]);
					question.put("question", fields[1]);
					question.put("answer", fields[2]);
					question.put("choice1", fields[3]);
					question.put("choice2", fields[4]);
					question.put("choice3", fields[5]);
					question.put("choice4", fields[6]);
					question.put("explanation", fields[7]);
					quiz.put(question);
				}
			}
			JSONObject result = new JSONObject().put("success", quiz.length() > 0 ? 1 : 0);
			return quiz.length() > 0 ? result.put("quiz", quiz) : result;
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private JSONObject updateUser(Map<String, String> form) throws IOException {
		String email = form.get("email");
		try {
			if (email == null || email.isEmpty()) {
				return new JSONObject().put("success", 0);
			}
			String name = form.get("name");
			users.put(email, name == null ? "" : name);
			return new JSONObject().put("success", 1);
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	/**
	 * The form fields of a POST body or a GET query string.
	 */
	private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
		String text = "POST".equals(exchange.getRequestMethod())
				? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
				: exchange.getRequestURI().getRawQuery();
		Map<String, String> form = new HashMap<String, String>();
		if (text != null) {
			for (String pair : text.split("&")) {
				int equals = pair.indexOf('=');
				if (equals > 0) {
					form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
							URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
				}
			}
		}
		return form;
	}

	private static void answer(HttpExchange exchange, JSONObject body) throws IOException {
		byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/**
	 * Usage: QuizWebServer PORT SECUREPORT DATAFILE
	 */
	public static void main(String[] args) throws IOException {
		QuizWebServer server = start(Integer.parseInt(args[0]), Integer.parseInt(args[1]), new File(args[2]));
		System.out.println("Quiz web server on 127.0.0.1: HTTP " + server.getPort() + ", HTTPS proxy "
				+ server.getSecurePort() + ", with " + args[2]);
	}
}
