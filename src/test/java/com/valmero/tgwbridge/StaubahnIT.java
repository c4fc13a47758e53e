/*
 * Checks the Staubahn and lupool endpoints. A PUT places a unit on the bahn, or in pufferplatz
 * when dest is "buffer", and a GET lists both places. A POST with "next" takes units from the bahn
 * in arrival order. A pooled unit moves to the bahn together with its BUIDs.
 */
package com.valmero.tgwbridge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

import java.util.List;

class StaubahnIT extends AppTestBase {

	private static final String NEXT = "{\"item\":\"next\"}";

	/**
	 * Linear search by luid. It returns null when the unit is absent, so a chained get then throws
	 * NullPointerException.
	 */
	private static JsonNode unit(JsonNode _list, String _luid) {
		for (JsonNode lu : _list) {
			if (lu.get("luid").asText().equals(_luid)) {
				return lu;
			}
		}
		return null;
	}

	@Test
	void putListsAndDrawsInFifoOrder() throws Exception {
		// units other tests left on the bahn go first
		for (int i = 0; i < 20 && call("POST", "/Staubahn", NEXT).get("code").asInt() == 200; i++);

		assertCode(202, 0, call("PUT", "/Staubahn", "{\"luid\":\"LU8A\",\"workingcenter\":\"WC8\"}"));
		// The working center key is lower-case here; a unit without it is still accepted.
		assertCode(202, 0, call("PUT", "/Staubahn", "{\"luid\":\"LU8B\"}"));
		// Putting a unit that is already on the bahn gets 428 with error 14.
		assertCode(428, 14, call("PUT", "/Staubahn", "{\"luid\":\"LU8A\"}"));
		assertCode(202, 0, call("PUT", "/Staubahn", "{\"luid\":\"LU8P\",\"dest\":\"buffer\"}"));

		JsonNode lists = call("GET", "/Staubahn", null);
		// Exactly these two, in insertion order, since the bahn was emptied first; LU8P went to
		// the buffer instead.
		assertEquals(List.of("LU8A", "LU8B"), values(lists.get("staubahn"), "luid"));
		// LU8A's BUID B8A1 was not in the PUT body, so it comes from stored data.
		assertEquals("[\"B8A1\"]", unit(lists.get("staubahn"), "LU8A").get("buidList").toString());
		assertEquals("WC8", unit(lists.get("staubahn"), "LU8A").get("workingCenter").asText());
		assertTrue(values(lists.get("pufferplatz"), "luid").contains("LU8P"));

		assertEquals("LU8A", call("POST", "/Staubahn", NEXT).at("/lu/luid").asText());
		assertEquals("LU8B", call("POST", "/Staubahn", NEXT).at("/lu/luid").asText());
		// Once the bahn is empty, a draw gets 404 with error 6.
		assertCode(404, 6, call("POST", "/Staubahn", NEXT));
	}

	@Test
	void pooledUnitMovesToStaubahnWithItsBuids() throws Exception {
		assertCode(201, 0, call("PUT", "/lupool", "{\"luid\":\"LU9\",\"buid\":\"B9A\"}"));
		call("PUT", "/lupool", "{\"luid\":\"LU9\",\"buid\":\"B9B\"}");
		JsonNode pooled = unit(call("GET", "/lupool", null).get("content"), "LU9");
		// The pool keeps a unit's BUIDs in the order they were added.
		assertEquals("[\"B9A\",\"B9B\"]", pooled.get("buidList").toString());

		assertCode(202, 0, call("PUT", "/Staubahn", "{\"luid\":\"LU9\",\"workingcenter\":\"WC9\"}"));
		// Putting a pooled unit on the bahn removes it from the pool, and its BUIDs go with it.
		assertFalse(values(call("GET", "/lupool", null).get("content"), "luid").contains("LU9"));
		JsonNode onBahn = unit(call("GET", "/Staubahn", null).get("staubahn"), "LU9");
		assertEquals("[\"B9A\",\"B9B\"] WC9", onBahn.get("buidList") + " " + onBahn.get("workingCenter").asText());
	}
}
