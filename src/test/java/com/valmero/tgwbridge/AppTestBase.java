/*
 * Base class for the integration tests that call the running app. Before each test class, a static
 * hook reads the fixture SQL from the classpath and runs each line as one statement on the
 * database named by system properties. Tests then use send or call to reach the app over HTTP with
 * JSON bodies. They use db to check tables directly, values to collect one field from a JSON
 * array, and assertCode to check the code and error fields together.
 */
package com.valmero.tgwbridge;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.BeforeAll;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the app started by the Jetty Maven plugin and to its database; the settings come from
 * the pom through failsafe. Each test class starts from the data in fixture.sql.
 */
public abstract class AppTestBase {

	/**
	 * Read once when the class loads; send appends each path to it unchanged, so paths must begin
	 * with a slash.
	 */
	protected static final String BASE_URL = System.getProperty("tgw.base.url");
	/**
	 * One shared client; OrderInfoIT also uses it for its concurrent asynchronous calls.
	 */
	protected static final HttpClient CLIENT = HttpClient.newHttpClient();

	@BeforeAll
	static void loadFixture() throws Exception {
		String sql = new String(AppTestBase.class.getResourceAsStream("/fixture.sql").readAllBytes(), StandardCharsets.UTF_8);
		try (Connection con = db(); Statement st = con.createStatement()) {
			// Splitting on newlines means each statement must fit on one line, and a comment line
			// is skipped only when "--" starts in column one.
			for (String line : sql.split("\n")) {
				if (!line.isBlank() && !line.startsWith("--")) {
					// trim runs before the semicolon is cut, so "DELETE FROM T;\r" becomes "DELETE
					// FROM T".
					st.execute(line.trim().replaceAll(";$", ""));
				}
			}
		}
	}

	/**
	 * Opens a new connection on every call; callers close it with try-with-resources.
	 */
	protected static Connection db() throws SQLException {
		return DriverManager.getConnection(System.getProperty("tgw.db.url"), System.getProperty("tgw.db.user"), System.getProperty("tgw.db.password"));
	}

	/**
	 * The JSON content type is sent even when there is no body; a null _json sends an empty body,
	 * as the GET calls do.
	 */
	protected static HttpResponse<String> send(String _method, String _path, String _json) throws Exception {
		HttpRequest request = HttpRequest.newBuilder(URI.create(BASE_URL + _path))
				.header("Content-Type", "application/json")
				.method(_method, _json == null ? BodyPublishers.noBody() : BodyPublishers.ofString(_json))
				.build();
		return CLIENT.send(request, BodyHandlers.ofString());
	}

	/**
	 * A body that is not JSON makes readTree throw, so tests check plain-text answers with send
	 * instead.
	 */
	protected static JsonNode call(String _method, String _path, String _json) throws Exception {
		return new ObjectMapper().readTree(send(_method, _path, _json).body());
	}

	/** The values of one field over the elements of a JSON array. */
	protected static List<String> values(JsonNode _array, String _field) {
		List<String> result = new ArrayList<String>();
		// path() never returns null, so an element without the field adds "" instead of throwing.
		_array.forEach(element -> result.add(element.path(_field).asText()));
		return result;
	}

	protected static void assertCode(int _code, int _error, JsonNode _body) {
		// Comparing the pair as one string shows both numbers on failure; e.g. assertCode(404, 9,
		// body) expects "404/9", with the body as the message.
		org.junit.jupiter.api.Assertions.assertEquals(_code + "/" + _error, _body.get("code").asInt() + "/" + _body.get("error").asInt(), _body.toString());
	}
}
