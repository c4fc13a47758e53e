/*
 * Exposes the Staubahn singleton over HTTP. GET returns its buffer list and its staubahn list, and
 * POST with item "next" draws the next loading unit from the staubahn. PUT places a unit either
 * into the buffer or onto the staubahn and reports whether that worked. DELETE answers 501.
 */
package com.valmero.tgwbridge.servlets;

import java.net.HttpURLConnection;

import com.valmero.tgwbridge.json.beans.BaseResponseBody;
import com.valmero.tgwbridge.json.beans.GetStaubahnRes;
import com.valmero.tgwbridge.json.beans.PostStaubahnRes;
import com.valmero.tgwbridge.json.beans.req.DrawItemReq;
import com.valmero.tgwbridge.json.beans.req.PutStaubahn;
import com.valmero.tgwbridge.server.cache.LoadingUnit;
import com.valmero.tgwbridge.server.cache.Staubahn;
import com.valmero.tgwbridge.session.RequestSessionInfo;
import com.fasterxml.jackson.databind.ObjectMapper;

public class StaubahnServlet extends BridgeBaseServlet {
	
	private static final long serialVersionUID = 5135060960629404161L;


	@Override
    protected void processGet(RequestSessionInfo _rsi) throws Exception {
    	GetStaubahnRes myBody = new GetStaubahnRes();
		_rsi.setCurMeth("Staubahn.doGet");
    	_rsi.setResponseBody(myBody);
    	myBody.setPufferplatz(Staubahn.getInstance().getPufferList());
    	myBody.setStaubahn(Staubahn.getInstance().getStaubahnList());
    	myBody.setError(BaseResponseBody.ERR_NONE);
    	myBody.setCode(HttpURLConnection.HTTP_OK);
		finalizeRequest(_rsi);
    }


    @Override
    protected void processDelete(RequestSessionInfo _rsi) throws Exception {
    	BaseResponseBody myBody = new BaseResponseBody();
		_rsi.setCurMeth("Staubahn.doDelete");
    	_rsi.setResponseBody(myBody);
    	handleClientError(_rsi,HttpURLConnection.HTTP_NOT_IMPLEMENTED,BaseResponseBody.ERR_NOT_IMPLEMENTED);
    }

    @Override
    protected void processPost(RequestSessionInfo _rsi) throws Exception {
    	PostStaubahnRes myBody = new PostStaubahnRes();
		_rsi.setCurMeth("Staubahn.doPost");
    	ObjectMapper mapper = new ObjectMapper();
    	// Unlike the sorter POST, the body is parsed before this method attaches its response
    	// body, so a parse failure throws before setResponseBody is reached.
    	DrawItemReq newItem = mapper.readValue(_rsi.getReqBody(), DrawItemReq.class);
    	_rsi.setResponseBody(myBody);
    	if (newItem.getItem().equals("next")) {
    		// A null unit means 404 with ERR_STAUBAHN_EMPTY; any item other than "next" gets 406
    		// with ERR_INVALID_ACTION.
    		LoadingUnit nextLU = Staubahn.getInstance().drawNextFromStaubahn();
    		if(nextLU != null) {
    			myBody.setCode(HttpURLConnection.HTTP_OK);
    			myBody.setError(BaseResponseBody.ERR_NONE);
    			myBody.setLu(nextLU);
    		} else {
    			myBody.setCode(HttpURLConnection.HTTP_NOT_FOUND);
    			myBody.setError(BaseResponseBody.ERR_STAUBAHN_EMPTY);
    		}
    	} else {
			myBody.setCode(HttpURLConnection.HTTP_NOT_ACCEPTABLE);
			myBody.setError(BaseResponseBody.ERR_INVALID_ACTION);
    	}
		finalizeRequest(_rsi);
    }
    
    @Override
    protected void processPut(RequestSessionInfo _rsi) throws Exception {
    	BaseResponseBody  myBody = new BaseResponseBody();
		_rsi.setCurMeth("Staubahn.doPut");
    	_rsi.setResponseBody(myBody);
    	ObjectMapper mapper = new ObjectMapper();
    	PutStaubahn newItem = mapper.readValue(_rsi.getReqBody(), PutStaubahn.class);
    	Staubahn sb = Staubahn.getInstance();
    	// dest is checked for null first, so a missing dest or any value other than "buffer", such
    	// as "staubahn", goes to putLutoStaubahn along with the working center.
    	final boolean toBuffer = ((newItem.getDest() != null) && newItem.getDest().equals("buffer"));
    	boolean succ = false;
		// The two calls report success differently: putLUtoPuffer returns a boolean, while
		// putLutoStaubahn returns a status that counts as success only when it equals
		// LoadingUnit.LUC_OK.
		if (toBuffer)
			succ = sb.putLUtoPuffer(_rsi.getApisession().getDBConnection(), newItem.getLuid(), false);
		else 
			succ = sb.putLutoStaubahn(_rsi.getApisession().getDBConnection(), newItem.getLuid(), false,newItem.getWorkingcenter()) == LoadingUnit.LUC_OK;
		if (succ) {
			myBody.setError(BaseResponseBody.ERR_NONE);
			myBody.setCode(HttpURLConnection.HTTP_ACCEPTED);
    	} else {
    		myBody.setError(BaseResponseBody.ERR_ADD_LU_FAILED);
    		// Failure is answered with the plain status number 428 and ERR_ADD_LU_FAILED; success
    		// gets 202 with ERR_NONE.
    		myBody.setCode(428);
    	}
		finalizeRequest(_rsi);
    }

	/**
	 * Each auth method returns false, matching the sorter and order info servlets.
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
