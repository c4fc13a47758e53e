/*
 * Checks the sorter cache. A PUT records a BUID seen at a working center, and an order stays open
 * until all its BUIDs have arrived. The order then counts as complete and its batch is in the
 * loaded cache. A POST with "next" hands the order out once.
 */
package com.valmero.tgwbridge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

import java.util.List;

class SorterIT extends AppTestBase {

	@Test
	void orderIsOpenUntilItsLastBuidThenDrawnOnce() throws Exception {
		assertCode(201, 0, call("PUT", "/Sorter", "{\"buid\":\"B1001A\",\"workingCenter\":\"WC1\"}"));
		// a repeated BUID counts once
		call("PUT", "/Sorter", "{\"buid\":\"B1001A\",\"workingCenter\":\"WC1\"}");
		JsonNode sorter = call("GET", "/Sorter", null);
		assertTrue(values(sorter.get("openOrders"), "orderCode").contains("1001-1"));
		// One of the order's two BUIDs is not enough to complete it.
		assertEquals(List.of(), values(sorter.get("completeOrders"), "orderCode"));

		call("PUT", "/Sorter", "{\"buid\":\"B1001B\",\"workingCenter\":\"WC2\"}");
		sorter = call("GET", "/Sorter", null);
		assertEquals(List.of("1001-1"), values(sorter.get("completeOrders"), "orderCode"));
		assertFalse(values(sorter.get("openOrders"), "orderCode").contains("1001-1"));
		// Completing the order puts its batch BAT1 into the loaded cache.
		assertTrue(values(sorter.get("batchLoadedCache"), "batchID").contains("BAT1"));

		JsonNode drawn = call("POST", "/Sorter", "{\"item\":\"next\"}");
		assertCode(200, 0, drawn);
		// The drawn order carries the working center of its last BUID, WC2, not WC1.
		assertEquals("1001-1 BAT1 WC2", drawn.at("/order/orderCode").asText() + " " + drawn.at("/order/batchID").asText() + " " + drawn.at("/order/workingCenter").asText());
		// A second draw finds nothing: 404 with error 10.
		assertCode(404, 10, call("POST", "/Sorter", "{\"item\":\"next\"}"));
	}
}
