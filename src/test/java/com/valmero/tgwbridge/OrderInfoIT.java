/*
 * Checks OrderInfo. A GET answers by buid, lu_id, batch_id, order_code or order_code_pouches, and
 * the answer shape differs by parameter. Answers to concurrent GETs must not mix. A PUT moves a
 * batch from the sorter's loading cache to its loaded cache, which the test observes through GET
 * /Sorter.
 */
package com.valmero.tgwbridge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.HttpResponse.BodyHandlers;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

class OrderInfoIT extends AppTestBase {

	/**
	 * Joins four fields into one string so that a single assertEquals covers them all, e.g.
	 * "6001-1 BAT6 complete=false init=true".
	 */
	private static String batchInfo(JsonNode _body) {
		return _body.get("orderCode").asText() + " " + _body.get("batchId").asText() + " complete=" + _body.get("batchComplete").asBoolean() + " init=" + _body.get("batchInit").asBoolean();
	}

	@Test
	void getAnswersEachQuery() throws Exception {
		JsonNode byBuid = call("GET", "/OrderInfo?buid=B6", null);
		assertCode(200, 0, byBuid);
		assertEquals("6001-1 BAT6 complete=false init=true", batchInfo(byBuid));
		// lu_id gets the same answer as buid for B6.
		assertEquals("6001-1 BAT6 complete=false init=true", batchInfo(call("GET", "/OrderInfo?lu_id=B6", null)));

		// batch_id answers with the bare order code as plain text, and both order-code queries
		// answer with a small JSON object; hence send, not call.
		assertEquals("6001-1", send("GET", "/OrderInfo?batch_id=BAT6", null).body());
		assertEquals("{\"buId\":\"B6\"}", send("GET", "/OrderInfo?order_code=6001-1", null).body());
		assertEquals("{\"buId\":\"B6\"}", send("GET", "/OrderInfo?order_code_pouches=6001-1", null).body());

		// With no known parameter, the JSON body holds code 204.
		assertEquals(204, call("GET", "/OrderInfo", null).get("code").asInt());
	}

	@Test
	void concurrentQueriesKeepTheirOwnAnswer() throws Exception {
		List<CompletableFuture<String>> byBatch = new ArrayList<CompletableFuture<String>>();
		List<CompletableFuture<String>> byBuid = new ArrayList<CompletableFuture<String>>();
		// Twenty requests of each kind go out at once, interleaved. Every answer must match its
		// own query, so data from one request must not leak into another that runs at the same
		// time.
		for (int i = 0; i < 20; i++) {
			byBatch.add(CLIENT.sendAsync(HttpRequest.newBuilder(URI.create(BASE_URL + "/OrderInfo?batch_id=BAT6")).build(), BodyHandlers.ofString()).thenApply(HttpResponse::body));
			byBuid.add(CLIENT.sendAsync(HttpRequest.newBuilder(URI.create(BASE_URL + "/OrderInfo?buid=B6")).build(), BodyHandlers.ofString()).thenApply(HttpResponse::body));
		}
		for (int i = 0; i < 20; i++) {
			assertEquals("6001-1", byBatch.get(i).get());
			assertTrue(byBuid.get(i).get().contains("\"orderCode\":\"6001-1\""), byBuid.get(i).get());
		}
	}

	@Test
	void putMovesBatchFromLoadingToLoadedCache() throws Exception {
		// The key oderderCode is spelled as BatchCacheUpdate's getter names it; %s takes the
		// status.
		String update = "{\"batchID\":\"BAT7\",\"oderderCode\":\"7001-1\",\"status\":\"%s\"}";
		assertEquals(201, call("PUT", "/OrderInfo", String.format(update, "loading")).get("code").asInt());
		JsonNode sorter = call("GET", "/Sorter", null);
		assertTrue(values(sorter.get("batchLoadingCache"), "batchID").contains("BAT7"));
		// While loading, the batch counts as neither complete nor init.
		assertEquals("7001-1 BAT7 complete=false init=false", batchInfo(call("GET", "/OrderInfo?buid=B7", null)));

		assertEquals(201, call("PUT", "/OrderInfo", String.format(update, "sorted")).get("code").asInt());
		sorter = call("GET", "/Sorter", null);
		assertFalse(values(sorter.get("batchLoadingCache"), "batchID").contains("BAT7"));
		assertTrue(values(sorter.get("batchLoadedCache"), "batchID").contains("BAT7"));
		// After "sorted", the batch shows as complete.
		assertEquals("7001-1 BAT7 complete=true init=false", batchInfo(call("GET", "/OrderInfo?buid=B7", null)));

		// Any status other than loading or sorted gets 406.
		assertEquals(406, call("PUT", "/OrderInfo", String.format(update, "packed")).get("code").asInt());
	}
}
