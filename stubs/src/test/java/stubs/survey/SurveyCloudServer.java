package stubs.survey;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.transport.TIOStreamTransport;
import org.slf4j.LoggerFactory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import hu.obritor.surveycloud.thrift.object.ExceptionType;
import hu.obritor.surveycloud.thrift.object.SurveyCloudException;
import hu.obritor.surveycloud.thrift.object.SurveyCloudService;

/**
 * Stand-in for the survey server, which cannot be had here: SurveyCloudService over HTTP as the
 * app's RequestManager speaks it (POST to /SurveyCloud/SurveyCloudServlet on 127.0.0.1, thrift's
 * compact protocol, the session key in the "key" header). Every call but login needs a live
 * session; a failure of the stand-in itself goes back as SERVER_ERROR. The calls are done by
 * SurveyCloudHandler on the data of survey-data.json.
 * Alone: mvn -q test-compile exec:java -Dexec.mainClass=stubs.survey.SurveyCloudServer -Dexec.args=8081
 */
public class SurveyCloudServer {

	public static final String PATH = "/SurveyCloud/SurveyCloudServlet";

	public final SurveyCloudHandler handler;
	private final HttpServer server;
	private final TProcessor processor;
	/** The session key of the call being served. */
	private String key;

	private SurveyCloudServer(int port) throws Exception {
		try (InputStream data = SurveyCloudServer.class.getResourceAsStream("survey-data.json")) {
			handler = new SurveyCloudHandler(data);
		}
		SurveyCloudService.Iface service = (SurveyCloudService.Iface) Proxy.newProxyInstance(
				SurveyCloudService.Iface.class.getClassLoader(), new Class<?>[] { SurveyCloudService.Iface.class },
				(proxy, method, args) -> {
					if (!method.getName().equals("login")) {
						handler.user = handler.session(key);
					}
					try {
						return method.invoke(handler, args);
					} catch (InvocationTargetException e) {
						if (e.getCause() instanceof SurveyCloudException) {
							throw e.getCause();
						}
						throw new SurveyCloudException(ExceptionType.SERVER_ERROR, String.valueOf(e.getCause()));
					}
				});
		processor = new SurveyCloudService.Processor<>(service);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(PATH, this::serve);
		server.start();
	}

	/** Starts the server on a free port of 127.0.0.1. */
	public static SurveyCloudServer start() throws Exception {
		return new SurveyCloudServer(0);
	}

	public static void main(String[] args) throws Exception {
		try {
			// Outside Robolectric the app's slf4j backend (logback-android) cannot start; after this
			// failed first try slf4j hands out substitute loggers, so thrift's log is dropped.
			LoggerFactory.getILoggerFactory();
		} catch (LinkageError e) {
		}
		SurveyCloudServer server = new SurveyCloudServer(Integer.parseInt(args[0]));
		System.out.println("Survey server stand-in at " + server.url());
	}

	/** The address for the app's preference server_url. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
	}

	public void stop() {
		server.stop(0);
	}

	/** One call: the request's body is the thrift message, the reply goes back with status 200. */
	private synchronized void serve(HttpExchange exchange) throws IOException {
		try {
			if (!exchange.getRequestMethod().equals("POST")) {
				exchange.sendResponseHeaders(405, -1);
				return;
			}
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			TCompactProtocol protocol = new TCompactProtocol(new TIOStreamTransport(exchange.getRequestBody(), reply));
			key = exchange.getRequestHeaders().getFirst("key");
			processor.process(protocol, protocol);
			exchange.getResponseHeaders().set("Content-Type", "application/x-thrift");
			exchange.sendResponseHeaders(200, reply.size());
			reply.writeTo(exchange.getResponseBody());
		} catch (Exception e) {
			exchange.sendResponseHeaders(400, -1);
		} finally {
			exchange.close();
		}
	}
}
