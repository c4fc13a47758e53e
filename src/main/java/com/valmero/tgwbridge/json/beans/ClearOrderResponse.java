/*
 * Adds a row count to the inherited status fields; it stays at -1 until setRowCount is called.
 */
package com.valmero.tgwbridge.json.beans;

public class ClearOrderResponse extends BaseResponseBody {
	int rowCount = -1;

	public int getRowCount() {
		return rowCount;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}
}
