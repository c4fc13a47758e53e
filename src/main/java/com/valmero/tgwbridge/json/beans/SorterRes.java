/*
 * Response bundling the sorter's lists: open and complete orders, open and completed consolidation
 * runs, and batch runs in the loading and loaded caches. Each list is null until its setter runs,
 * and ObjectMapper by default writes such fields as JSON null, so a client must handle null as
 * well as empty arrays. Setters keep the caller's list reference, so changes to that list before
 * serialisation appear in the output.
 */
package com.valmero.tgwbridge.json.beans;

import com.valmero.tgwbridge.server.cache.BatchRun;
import com.valmero.tgwbridge.server.cache.ConsolidationRun;
import com.valmero.tgwbridge.server.cache.Order;

import java.util.ArrayList;

/**
 * Die Klasse Die SorterRes
 *
 * Ziel der Klasse ist es die Daten Core Daten des Sorters zurück zugeben
 *
 */
public class SorterRes extends BaseResponseBody {

	/**
	 * The two order lists are filled independently, and this class never moves an Order between
	 * them.
	 */
	private ArrayList<Order> openOrders = null;
	private ArrayList<Order> completeOrders = null;
	private ArrayList<ConsolidationRun> openConRuns = null;
	private ArrayList<ConsolidationRun> completedConRuns = null;
	private ArrayList<BatchRun> batchLoadingCache = null;
	private ArrayList<BatchRun> batchLoadedCache = null;

	public ArrayList<Order> getOpenOrders() {
		return openOrders;
	}

	public void setOpenOrders(ArrayList<Order> openOrders) {
		this.openOrders = openOrders;
	}

	public ArrayList<Order> getCompleteOrders() {
		return completeOrders;
	}

	public void setCompleteOrders(ArrayList<Order> completeOrders) {
		this.completeOrders = completeOrders;
	}

	public ArrayList<ConsolidationRun> getOpenConRuns() {
		return openConRuns;
	}

	public void setOpenConRuns(ArrayList<ConsolidationRun> openConRuns) {
		this.openConRuns = openConRuns;
	}

	public ArrayList<ConsolidationRun> getCompletedConRuns() {
		return completedConRuns;
	}

	public void setCompletedConRuns(ArrayList<ConsolidationRun> completedConRuns) {
		this.completedConRuns = completedConRuns;
	}

	public ArrayList<BatchRun> getBatchLoadingCache() {
		return batchLoadingCache;
	}

	public void setBatchLoadingCache(ArrayList<BatchRun> batchLoadingCache) {
		this.batchLoadingCache = batchLoadingCache;
	}

	public ArrayList<BatchRun> getBatchLoadedCache() {
		return batchLoadedCache;
	}

	public void setBatchLoadedCache(ArrayList<BatchRun> batchLoadedCache) {
		this.batchLoadedCache = batchLoadedCache;
	}

}
