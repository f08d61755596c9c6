// Stand-in for the rank API (rank-api.example and shop.example), a server that can't be had here.
// It serves a data folder on 127.0.0.1, plain HTTP on port 80 and HTTPS on port 443, with the same
// routes on both:
//   /api/rank/{name}     the file {name}.json
//   /api/rank/{name}Ver  the date (yyyy-MM-dd) on which {name}.json was last changed
//   /img/{file}          the bytes of img/{file}, as application/octet-stream
// Anything else is 404. HTTPS uses the key store that javax.net.ssl.trustStore names (stubs/).
package rankapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class RankApiServer {
	private final File dataDir;
	private final HttpServer[] servers;

	public RankApiServer(File dataDir) throws Exception {
		this.dataDir = dataDir;
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		servers = new HttpServer[] { HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0), https };
		for (HttpServer server : servers) {
			server.createContext("/", this::serve);
			server.start();
		}
	}

	public void stop() {
		for (HttpServer server : servers) {
			server.stop(0);
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = null;
		String type = "application/json";
		if (path.startsWith("/api/rank/")) {
			String name = path.substring("/api/rank/".length());
			boolean version = name.endsWith("Ver");
			File file = new File(dataDir, (version ? name.substring(0, name.length() - 3) : name) + ".json");
			if (file.isFile() && version) {
				type = "text/plain";
				body = new SimpleDateFormat("yyyy-MM-dd").format(new Date(file.lastModified())).getBytes("UTF-8");
			} else if (file.isFile()) {
				body = Files.readAllBytes(file.toPath());
			}
		} else if (path.startsWith("/img/")) {
			File file = new File(dataDir, path.substring(1));
			type = "application/octet-stream";
			body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
		}
		exchange.close();
	}

	private static SSLContext sslContext() throws Exception {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			store.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}
}
