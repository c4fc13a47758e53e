/*
 * Checks the Colli endpoint: a POSTed JSON object is stored as a row of OK_SIM_AGR_MFC_EVENT_TV, a
 * truncated body gets HTTP 400, and a GET gets a JSON 501 answer.
 */
package com.valmero.tgwbridge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

import java.sql.Connection;
import java.sql.ResultSet;

class ColliIT extends AppTestBase {

	@Test
	void postStoresColliWithEventIdOneThenMaxPlusOne() throws Exception {
		// The key idWworkcenter is the one that ends up in ID_WORKCENTER, as the row check shows.
		String colli = "{\"stat\":\"10\",\"idSite\":\"ILO\",\"idTransportVehicle\":\"TV1\",\"idWworkcenter\":\"WC1\",\"idCre\":\"cre\",\"idUpd\":\"upd\"}";
		assertCode(201, 0, call("POST", "/Colli", colli));
		// The second post differs only in the vehicle, so the two rows can be told apart when they
		// are read back in ID_EVENT order.
		assertCode(201, 0, call("POST", "/Colli", colli.replace("TV1", "TV2")));

		try (Connection con = db(); ResultSet rs = con.createStatement().executeQuery(
				"SELECT ID_EVENT, STAT, ID_SITE, ID_TRANSPORT_VEHICLE, ID_WORKCENTER, ID_CRE, ID_UPD, TS_CRE, TS_UPD FROM INWMS.OK_SIM_AGR_MFC_EVENT_TV ORDER BY ID_EVENT")) {
			for (String vehicle : new String[] { "TV1", "TV2" }) {
				assertTrue(rs.next());
				// Expects event ids 1 and then 2, so the first insert into an empty table gets 1
				// and the next gets one more than the maximum.
				assertEquals(vehicle.equals("TV1") ? 1 : 2, rs.getInt("ID_EVENT"));
				assertEquals("10 ILO " + vehicle + " WC1 cre upd", rs.getString("STAT") + " " + rs.getString("ID_SITE") + " " + rs.getString("ID_TRANSPORT_VEHICLE") + " "
						+ rs.getString("ID_WORKCENTER") + " " + rs.getString("ID_CRE") + " " + rs.getString("ID_UPD"));
				// Both timestamps are expected to be equal on a new row.
				assertEquals(rs.getTimestamp("TS_CRE"), rs.getTimestamp("TS_UPD"));
			}
			// Exactly two rows, so the test passes only if the table held no rows before it ran.
			assertFalse(rs.next());
		}
	}

	@Test
	void malformedBodyAnswersBadRequest() throws Exception {
		// Only the HTTP status is checked here; no JSON body is parsed.
		assertEquals(400, send("POST", "/Colli", "{\"stat\":").statusCode());
	}

	@Test
	void verbNotOfferedAnswersNotImplemented() throws Exception {
		JsonNode body = call("GET", "/Colli", null);
		// The JSON body carries 501 with error 4 and the reason text.
		assertCode(501, 4, body);
		assertEquals("Not Implemented", body.get("message").asText());
	}
}
