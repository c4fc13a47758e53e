/*
 * Answers HTTP requests about orders, batches and units by reading the database through BrigeQuery
 * and the batch cache held by the Sorter singleton. GET picks exactly one lookup from the query
 * parameters, in a fixed priority. It then either fills an OrderInfoResponse or hands the raw
 * query text to the session as a custom response. PUT reports batch progress back into the batch
 * cache, while DELETE and POST answer 501. Each handler sets the current method name and the
 * response body on the RequestSessionInfo before calling finalizeRequest or handleClientError.
 */
package com.valmero.tgwbridge.servlets;

import java.net.HttpURLConnection;

import com.valmero.tgwbridge.db.sql.BrigeQuery;
import com.valmero.tgwbridge.json.beans.BaseResponseBody;
import com.valmero.tgwbridge.json.beans.OrderInfoResponse;
import com.valmero.tgwbridge.json.beans.req.BatchCacheUpdate;
import com.valmero.tgwbridge.server.ApiLog;
import com.valmero.tgwbridge.server.cache.Sorter;
import com.valmero.tgwbridge.session.RequestSessionInfo;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Fetches additional Information about a batch and for Orderidentifier/Consumer Units
 *
 */
public class OrderInfoServlet extends BridgeBaseServlet {
	
	private static final long serialVersionUID = -154352850325865966L;


    /**
     * The else-if chain gives lu_id priority over buid, then batch_id, order_code and
     * order_code_pouches. A request carrying both lu_id and buid only gets the lu_id lookup, and
     * when none of the five is usable the code is 204.
     */
    @Override
    protected void processGet(RequestSessionInfo _rsi) throws Exception {
    	Sorter sorter = Sorter.getInstance();
    	OrderInfoResponse myBody = new OrderInfoResponse();
		_rsi.setCurMeth("OrderInfoServlet.doGet");
		ApiLog.log().debug("{} enter process GET", _rsi.getCurMeth());
    	_rsi.setResponseBody(myBody);
    	myBody.setError(BaseResponseBody.ERR_NONE);
    	final String buid = _rsi.getQueryParams().get("buid");
    	final String orderCode = _rsi.getQueryParams().get("order_code");
    	final String orderCode4p = _rsi.getQueryParams().get("order_code_pouches");
    	final String batchID = _rsi.getQueryParams().get("batch_id");
    	final String luID = _rsi.getQueryParams().get("lu_id");
    	// A parameter counts as present only when it is non-null and not the empty string, so a
    	// query with an empty buid behaves like one with no buid at all.
    	final boolean getBatOrders = (batchID != null)&& !batchID.equals("");
    	final boolean getOrderData = ( buid != null) && ! buid.equals("");
    	final boolean getLuData = ( luID != null) && ! luID.equals("");
    	final boolean getBUIDs = ( orderCode != null) && ! orderCode.equals("");
    	final boolean getPouches = ( orderCode4p != null) && ! orderCode4p.equals("");
		String queryResult;
    	
    	if (getLuData) {
    		// The unit id is passed unchanged to the BUID lookups, so this branch gives the same
    		// result as the buid branch for the same value.
    		myBody.setOrderCode(BrigeQuery.getOrderCodeForBUID(_rsi.getApisession().getDBConnection(), luID));
    		myBody.setBatchId(BrigeQuery.getBatchIdForBUID(_rsi.getApisession().getDBConnection(), luID));
    		myBody.setBatchComplete(sorter.getBatchCache().batComplete(myBody.getBatchId()));
    		// batchInit is the negation of batKnown, so it is true when the batch cache has no
    		// entry for the batch id just looked up.
    		myBody.setBatchInit(!sorter.getBatchCache().batKnown(myBody.getBatchId()));
    		myBody.setCode(HttpURLConnection.HTTP_OK);
    	}
    	else if (getOrderData) {
    		myBody.setOrderCode(BrigeQuery.getOrderCodeForBUID(_rsi.getApisession().getDBConnection(), buid));
    		myBody.setBatchId(BrigeQuery.getBatchIdForBUID(_rsi.getApisession().getDBConnection(), buid));
    		myBody.setBatchComplete(sorter.getBatchCache().batComplete(myBody.getBatchId()));
    		myBody.setBatchInit(!sorter.getBatchCache().batKnown(myBody.getBatchId()));
    		myBody.setCode(HttpURLConnection.HTTP_OK);
    	} else if (getBatOrders) {
    		// These three branches return the query text through setCustumResponse and leave the
    		// code of myBody unset, unlike the two branches above.
    		queryResult = BrigeQuery.getOrderCodesForBatchID(_rsi.getApisession().getDBConnection(), batchID);
    		_rsi.setCustumResponse(queryResult);
    	} else if (getBUIDs) {
    		queryResult = BrigeQuery.getBUIDsForOrderCode(_rsi.getApisession().getDBConnection(), orderCode);
    		_rsi.setCustumResponse(queryResult);
    	} else if (getPouches) {
    		// Runs the same BUID query as order_code, only driven by the order_code_pouches value.
    		queryResult = BrigeQuery.getBUIDsForOrderCode(_rsi.getApisession().getDBConnection(), orderCode4p);
    		_rsi.setCustumResponse(queryResult);
    	}
    	else
    		myBody.setCode(HttpURLConnection.HTTP_NO_CONTENT);
    	finalizeRequest(_rsi);
    }


    @Override
    protected void processDelete(RequestSessionInfo _rsi) throws Exception {
    	BaseResponseBody myBody = new BaseResponseBody();
		_rsi.setCurMeth("OrderInfoServlet.doDelete");
    	_rsi.setResponseBody(myBody);
    	handleClientError(_rsi,HttpURLConnection.HTTP_NOT_IMPLEMENTED,BaseResponseBody.ERR_NOT_IMPLEMENTED);
    }

    @Override
    protected void processPost(RequestSessionInfo _rsi) throws Exception {
    	BaseResponseBody myBody = new BaseResponseBody();
		_rsi.setCurMeth("OrderInfoServlet.doPost");
    	_rsi.setResponseBody(myBody);
    	handleClientError(_rsi,HttpURLConnection.HTTP_NOT_IMPLEMENTED,BaseResponseBody.ERR_NOT_IMPLEMENTED);
    	
    }
    
    @Override
    protected void processPut(RequestSessionInfo _rsi) throws Exception {
    	Sorter sorter = Sorter.getInstance();
    	BaseResponseBody myBody = new BaseResponseBody();
    	ObjectMapper mapper = new ObjectMapper();
    	// The body is parsed before the current method and response body are set on the session,
    	// so a body that Jackson cannot map to BatchCacheUpdate ends the call with its exception
    	// here.
    	BatchCacheUpdate newItem = mapper.readValue(_rsi.getReqBody(), BatchCacheUpdate.class);
    	final String bid = newItem.getBatchID();
    	final String orderCode = newItem.getOderderCode();
    	final String stat = newItem.getStatus();
		_rsi.setCurMeth("OrderInfoServlet.doPut");
    	_rsi.setResponseBody(myBody);
    	myBody.setError(BaseResponseBody.ERR_NONE);
    	// Status is compared with the literal on the left, so a missing status falls through to
    	// 406 instead of throwing. "sorted" acknowledges one order of the batch, while "loading"
    	// acts on the whole batch and needs no order code.
    	if ("sorted".equals(stat)){
    		sorter.getBatchCache().ackOrderLoaded(_rsi.getApisession().getDBConnection(), bid, orderCode);
    		myBody.setCode(HttpURLConnection.HTTP_CREATED);
    	}
    	else if ("loading".equals(stat)){
    		sorter.getBatchCache().ackBatchLoading(_rsi.getApisession().getDBConnection(), bid);
    		myBody.setCode(HttpURLConnection.HTTP_CREATED);
    	}
    	else {
    		myBody.setCode(HttpURLConnection.HTTP_NOT_ACCEPTABLE);
    	}
		finalizeRequest(_rsi);
    }




	/**
	 * All four auth methods return false, giving the base class the same answer for every HTTP
	 * method of this servlet.
	 */
	@Override
	protected boolean authGet() {
		return false;
	}


	@Override
	protected boolean authDelete() {
		return false;
	}


	@Override
	protected boolean authPost() {
		return false;
	}


	@Override
	protected boolean authPut() {
		return false;
	}    


}
