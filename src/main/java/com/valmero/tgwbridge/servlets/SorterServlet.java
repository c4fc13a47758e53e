/*
 * Exposes the Sorter singleton over HTTP. GET returns a snapshot of its order lists, its con-run
 * buffer and its batch cache. POST with item "next" takes the next order from the Sorter, and PUT
 * adds a BUID for a working center. DELETE answers 501 through handleClientError.
 */
package com.valmero.tgwbridge.servlets;

import java.net.HttpURLConnection;

import com.valmero.tgwbridge.json.beans.BaseResponseBody;
import com.valmero.tgwbridge.json.beans.NextOrderRes;
import com.valmero.tgwbridge.json.beans.SorterRes;
import com.valmero.tgwbridge.json.beans.req.DrawItemReq;
import com.valmero.tgwbridge.json.beans.req.PutSorter;
import com.valmero.tgwbridge.server.ApiLog;
import com.valmero.tgwbridge.server.cache.Order;
import com.valmero.tgwbridge.server.cache.Sorter;
import com.valmero.tgwbridge.session.RequestSessionInfo;
import com.fasterxml.jackson.databind.ObjectMapper;

public class SorterServlet extends BridgeBaseServlet {

	
	private static final long serialVersionUID = -777845526725228881L;

    @Override
    protected void processGet(RequestSessionInfo _rsi) throws Exception {
    	Sorter sorter = Sorter.getInstance();
    	SorterRes myBody = new SorterRes();
		_rsi.setCurMeth("Sorter.doGet");
    	_rsi.setResponseBody(myBody);
    	myBody.setCode(HttpURLConnection.HTTP_OK);
    	myBody.setError(BaseResponseBody.ERR_NONE);
    	// Each list comes from a separate getter call, and the servlet takes no lock around the
    	// six reads.
    	myBody.setOpenOrders(sorter.getOpenOrderList());
    	myBody.setCompleteOrders(sorter.getCompletedOrderList());
    	myBody.setCompletedConRuns(sorter.getConRunBuffer().getCompletedConRunList());
    	myBody.setOpenConRuns(sorter.getConRunBuffer().getOpenConRunList());
    	myBody.setBatchLoadedCache(sorter.getBatchCache().getLoadedCacheList());
    	myBody.setBatchLoadingCache(sorter.getBatchCache().getLoadingCacheList());
		finalizeRequest(_rsi);
    }


    @Override
    protected void processDelete(RequestSessionInfo _rsi) throws Exception {
    	BaseResponseBody myBody = new BaseResponseBody();
		_rsi.setCurMeth("Sorter.doDelete");
    	_rsi.setResponseBody(myBody);
    	handleClientError(_rsi,HttpURLConnection.HTTP_NOT_IMPLEMENTED,BaseResponseBody.ERR_NOT_IMPLEMENTED);
    }

    @Override
    protected void processPost(RequestSessionInfo _rsi) throws Exception {
    	NextOrderRes myBody = new NextOrderRes();
		_rsi.setCurMeth("Sorter.doPost");
    	_rsi.setResponseBody(myBody);
    	ObjectMapper mapper = new ObjectMapper();
    	DrawItemReq newItem = mapper.readValue(_rsi.getReqBody(), DrawItemReq.class);
    	// Only the action "next" is accepted; any other item value gets 406 with
    	// ERR_INVALID_ACTION.
    	if (newItem.getItem().equals("next")) {
    		// A null result from drawOrder is reported as 404 with ERR_NO_OPEN_ORDER, and the
    		// order is only placed in the body when one was returned.
    		Order nextOrder = Sorter.getInstance().drawOrder();
    		if(nextOrder != null) {
    			myBody.setCode(HttpURLConnection.HTTP_OK);
    			myBody.setError(BaseResponseBody.ERR_NONE);
    			myBody.setOrder(nextOrder);
    		} else {
    			myBody.setCode(HttpURLConnection.HTTP_NOT_FOUND);
    			myBody.setError(BaseResponseBody.ERR_NO_OPEN_ORDER);
    		}
    	} else {
			myBody.setCode(HttpURLConnection.HTTP_NOT_ACCEPTABLE);
			myBody.setError(BaseResponseBody.ERR_INVALID_ACTION);
    	}
		finalizeRequest(_rsi);
    }
    
    @Override
    protected void processPut(RequestSessionInfo _rsi) throws Exception {
    	BaseResponseBody myBody = new BaseResponseBody();
		_rsi.setCurMeth("Sorter.doPut");
    	_rsi.setResponseBody(myBody);
    	ObjectMapper mapper = new ObjectMapper();
    	PutSorter newItem = mapper.readValue(_rsi.getReqBody(), PutSorter.class);
    	Sorter sorter = Sorter.getInstance();
    	// addItem gets the session's database connection along with the BUID and working center.
    	// No result is checked, so the response is 201 whenever the call returns without throwing.
    	sorter.addItem(_rsi.getApisession().getDBConnection(), newItem.getBuid(), newItem.getWorkingCenter());
    	// The log line comes after addItem, so an add that throws produces no debug line.
    	ApiLog.log().debug("{} Adding BUID to Sorter {} target {}", _rsi.getCurMeth(), newItem.getBuid(), newItem.getWorkingCenter());
    	myBody.setError(BaseResponseBody.ERR_NONE);
		myBody.setCode(HttpURLConnection.HTTP_CREATED);
		finalizeRequest(_rsi);
    }



	/**
	 * Every auth method returns false, the same as in the other servlets of this package.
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
