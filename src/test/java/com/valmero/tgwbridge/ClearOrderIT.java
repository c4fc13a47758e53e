/*
 * Checks ClearOrder: a GET reports the row count of GI_ORDER_DOC_OK and deletes those rows only
 * with delete=yes, and the test confirms the deletion by querying the table itself.
 */
package com.valmero.tgwbridge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import java.sql.Connection;
import java.sql.ResultSet;

class ClearOrderIT extends AppTestBase {

	@Test
	void getCountsOrderDocsAndDeleteYesRemovesThem() throws Exception {
		// Expects three rows from the fixture; the delete=no call must leave all of them.
		assertEquals(3, call("GET", "/ClearOrder", null).get("rowCount").asInt());
		assertEquals(3, call("GET", "/ClearOrder?delete=no", null).get("rowCount").asInt());

		var deleted = call("GET", "/ClearOrder?delete=yes", null);
		assertCode(201, 0, deleted);
		assertEquals(3, deleted.get("rowCount").asInt());
		try (Connection con = db(); ResultSet rs = con.createStatement().executeQuery("SELECT count(*) FROM INWMS.GI_ORDER_DOC_OK")) {
			rs.next();
			assertEquals(0, rs.getInt(1));
		}
		assertEquals(0, call("GET", "/ClearOrder", null).get("rowCount").asInt());
	}
}
