/*
 * Drives the LoadUnitsServlet HTML form the way a browser would. It posts form data with an add or
 * remove action, follows the redirect with the session cookie kept, and checks the returned page
 * for the status message and the table row.
 */
package com.valmero.tgwbridge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.charset.StandardCharsets;

class LoadUnitsPageIT extends AppTestBase {

	/** Keeps the session cookie, since the page shows its message after the redirect. */
	private final HttpClient browser = HttpClient.newBuilder().cookieHandler(new CookieManager()).followRedirects(HttpClient.Redirect.NORMAL).build();

	/**
	 * Only loadUnit is URL-encoded; action and workingCenter are joined raw, so they must not
	 * contain & or =. Returns the page that is reached after the redirect.
	 */
	private String submit(String _action, String _loadUnit, String _workingCenter) throws Exception {
		String form = "action=" + _action + "&loadUnit=" + URLEncoder.encode(_loadUnit, StandardCharsets.UTF_8) + "&workingCenter=" + _workingCenter;
		HttpRequest request = HttpRequest.newBuilder(URI.create(BASE_URL + "/LoadUnitsServlet"))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(BodyPublishers.ofString(form))
				.build();
		return browser.send(request, BodyHandlers.ofString()).body();
	}

	@Test
	void pageAddsAndRemovesLoadingUnits() throws Exception {
		String page = submit("add", "LU10", "WC10");
		// Quotes around the unit name are HTML-escaped as &#39; in the message.
		assertTrue(page.contains("<p class='message success'>Loading Unit &#39;LU10&#39; has been added successfully"), page);
		// The row shows BUID B10A, which the form never sent, so that value comes from stored
		// data.
		assertTrue(page.contains("<td>LU10</td><td>B10A</td><td>WC10</td>"), page);
		assertTrue(page.contains("href=\"styles.css\""));
		// The stylesheet linked from the page must be served as well.
		assertEquals(200, send("GET", "/styles.css", null).statusCode());

		// A unit that is not in the Staubahn is rejected with an error message, and no working
		// center is needed for this check.
		assertTrue(submit("add", "LU10X", "").contains("<p class='message error'>Loading Unit &#39;LU10X&#39; Loading Unit is not in Staubahn</p>"));
		// An empty load unit gets its own error message.
		assertTrue(submit("add", "", "").contains("<p class='message error'>Load Unit cannot be empty.</p>"));

		page = submit("remove", "LU10", "");
		assertTrue(page.contains("has been removed successfully"), page);
		// After removal the unit's row no longer appears in the table.
		assertFalse(page.contains("<td>LU10</td>"), page);
	}
}
