/*
 * Checks ConRun. A GET looks up a run by runid. A POST with item "next" hands out a run only after
 * PUT /Sorter has been called for every one of its orders, and hands each run out only once.
 */
package com.valmero.tgwbridge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

import java.util.List;

class ConRunIT extends AppTestBase {

	@Test
	void getReturnsWorkCenterAndOutSortedOrders() throws Exception {
		JsonNode body = call("GET", "/ConRun?runid=RUN3", null);
		assertCode(200, 0, body);
		assertEquals("WC3", body.get("workcenter").asText());
		// outList is a JSON array of order codes.
		assertEquals("[\"3001-1\"]", body.get("outList").toString());

		// Without runid the answer is 404 with error 11.
		assertCode(404, 11, call("GET", "/ConRun", null));
	}

	@Test
	void postDrawsRunOnceAllItsOrdersAreSorted() throws Exception {
		String next = "{\"item\":\"next\"}";
		assertCode(404, 9, call("POST", "/ConRun", next));
		// sorted against the database's order: 2002-1 first
		call("PUT", "/Sorter", "{\"buid\":\"B2002\",\"workingCenter\":\"X\"}");
		// With one of the run's two orders sorted, the run still cannot be drawn.
		assertCode(404, 9, call("POST", "/ConRun", next));
		call("PUT", "/Sorter", "{\"buid\":\"B2001\",\"workingCenter\":\"X\"}");

		JsonNode body = call("POST", "/ConRun", next);
		assertCode(200, 0, body);
		JsonNode run = body.get("conRun");
		assertEquals("RUN5", run.get("runID").asText());
		assertEquals("WC5", run.get("workCenter").asText());
		JsonNode orders = run.get("orderStack").get("list");
		// The orders come back as 2001-1 and then 2002-1, whatever the sort order. Each carries
		// the run's WC5 in place of the "X" that was sent to the sorter.
		assertEquals(List.of("2001-1", "2002-1"), values(orders, "orderCode"));
		assertEquals(List.of("WC5", "WC5"), values(orders, "workingCenter"));
		// A run that has been drawn is not offered again.
		assertCode(404, 9, call("POST", "/ConRun", next));

		// Only "next" is accepted; any other item gets 406 with error 3.
		assertCode(406, 3, call("POST", "/ConRun", "{\"item\":\"first\"}"));
	}
}
