/*
 * Serves EgerutService by thrift's binary protocol over HTTP POST on the loopback address, with
 * one processor on one EgerutHandler (built from eger.json) at both PATHS, and each answer
 * buffered whole so that its length can be sent before the body. start and passTime forward by
 * reflection to the system class loader's copy of this class, whose running handler every caller
 * shares, so passTime needs start to have run first.
 */
package stubs.maps;

import com.pribeza.maps.thrift.EgerutService;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TIOStreamTransport;
import org.json.JSONObject;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the map library's server (EgerutService of src/main/thrift/egerut.thrift), which
 * can't be had here. It serves thrift's binary protocol over HTTP POST on 127.0.0.1 at the two
 * paths that com.pribeza.maps.server.ServerCommManager posts to (production and development; the
 * client's host name is mapped to 127.0.0.1 by src/test/hosts) and answers from its data file
 * eger.json, a small area around Eger (EgerutHandler does the work). Routing and advertisements
 * are plain stand-ins.
 * Alone: mvn -q test-compile exec:java -Dexec.mainClass=stubs.maps.EgerutServer [-Dexec.args=PORT]
 */
public class EgerutServer {

	public static final int PORT = 8080;
	private static final String[] PATHS = { "/MapServer-prod-v4-war/service", "/MapServer-dev-war/service" };

	private static EgerutHandler running;

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
		running = serve(port);
		System.out.println("Map server stand-in on 127.0.0.1:" + port + " at " + String.join(" and ", PATHS));
	}

	/**
	 * Starts the server in this JVM on 127.0.0.1:8080 unless it runs already. Robolectric loads a copy
	 * of this class into each of its sandboxes; the one that serves is the system class loader's.
	 */
	public static synchronized void start() throws Exception {
		ClassLoader system = ClassLoader.getSystemClassLoader();
		if (EgerutServer.class.getClassLoader() != system) {
			Class.forName(EgerutServer.class.getName(), true, system).getMethod("start").invoke(null);
		} else if (running == null) {
			running = serve(PORT);
		}
	}

	/** Moves the server's clock on (the traffic POIs' times are read on it), as a test moves the device's clock. */
	public static void passTime(int seconds) throws Exception {
		ClassLoader system = ClassLoader.getSystemClassLoader();
		if (EgerutServer.class.getClassLoader() != system) {
			Class.forName(EgerutServer.class.getName(), true, system).getMethod("passTime", int.class).invoke(null, seconds);
		} else {
			running.passTime(seconds);
		}
	}

	private static EgerutHandler serve(int port) throws Exception {
		try {
			// Outside Robolectric's sandbox the app's logging backend on the class path (logback-android)
			// fails to start, as it needs Android's runtime; slf4j then hands out loggers that log nothing,
			// which is all that thrift's processor needs.
			LoggerFactory.getILoggerFactory();
		} catch (LinkageError e) {
		}
		EgerutHandler handler;
		try (InputStream in = EgerutServer.class.getResourceAsStream("eger.json")) {
			handler = new EgerutHandler(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
		}
		TProcessor processor = new EgerutService.Processor<>(handler);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		for (String path : PATHS) {
			server.createContext(path, exchange -> {
				ByteArrayOutputStream answer = new ByteArrayOutputStream();
				try (InputStream request = exchange.getRequestBody()) {
					TBinaryProtocol protocol = new TBinaryProtocol(new TIOStreamTransport(request, answer));
					processor.process(protocol, protocol);
				} catch (TException e) {
					throw new IOException(e);
				}
				exchange.getResponseHeaders().set("Content-Type", "application/x-thrift");
				exchange.sendResponseHeaders(200, answer.size());
				try (OutputStream body = exchange.getResponseBody()) {
					answer.writeTo(body);
				}
			});
		}
		server.start();
		return handler;
	}
}
