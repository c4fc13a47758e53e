/*
 * Gives HTTP access to the LoadinUnitPool instance: GET returns everything from getAllLu in a
 * LuPoolRes, and PUT adds one buid under a luid taken from a JSON body. POST and DELETE answer 501
 * with ERR_NOT_IMPLEMENTED. Both working handlers set code and error on their body and end with
 * finalizeRequest.
 */
package com.valmero.tgwbridge.servlets;

import com.valmero.tgwbridge.json.beans.BaseResponseBody;
import com.valmero.tgwbridge.json.beans.LuPoolRes;
import com.valmero.tgwbridge.json.beans.req.PutLuPool;
import com.valmero.tgwbridge.server.ApiLog;
import com.valmero.tgwbridge.server.cache.LoadinUnitPool;
import com.valmero.tgwbridge.session.RequestSessionInfo;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.servlet.http.HttpServletResponse;

public class LuPoolServlet extends BridgeBaseServlet{

	private static final long serialVersionUID = -1462554377186475882L;

	@Override
	protected void processGet(RequestSessionInfo _rsi) throws Exception {
		LuPoolRes myBody = new LuPoolRes();
		_rsi.setCurMeth("LuPool.doGet");
		myBody.setCode(HttpServletResponse.SC_OK);
		myBody.setError(BaseResponseBody.ERR_NONE);
		// GET reads no query parameters; the content is whatever getAllLu returns at the moment of
		// the call.
		LoadinUnitPool pool = LoadinUnitPool.getInstance();
		myBody.setContent(pool.getAllLu());
		_rsi.setResponseBody(myBody);
		finalizeRequest(_rsi);
	}

	@Override
	protected boolean authGet() {
		return false;
	}
	
	@Override
	protected void processDelete(RequestSessionInfo _rsi) throws Exception {
		BaseResponseBody myBody = new BaseResponseBody();
		_rsi.setCurMeth("LuPool.doDelete");
		_rsi.setResponseBody(myBody);
		handleClientError(_rsi, HttpServletResponse.SC_NOT_IMPLEMENTED, BaseResponseBody.ERR_NOT_IMPLEMENTED);
	}

	@Override
	protected boolean authDelete() {
		return false;
	}

	@Override
	protected void processPost(RequestSessionInfo _rsi) throws Exception {
		BaseResponseBody myBody = new BaseResponseBody();
		_rsi.setCurMeth("LuPool.doPost");
		_rsi.setResponseBody(myBody);
		handleClientError(_rsi, HttpServletResponse.SC_NOT_IMPLEMENTED, BaseResponseBody.ERR_NOT_IMPLEMENTED);	
	}

	@Override
	protected boolean authPost() {
		return false;
	}

	@Override
	protected void processPut(RequestSessionInfo _rsi) throws Exception {
		
		BaseResponseBody myBody = new BaseResponseBody();
	
		_rsi.setCurMeth("LuPool.doPut");
	
		ObjectMapper mapper = new ObjectMapper();
	
		ApiLog.log().debug("{} enter process PUT", _rsi.getCurMeth());
		_rsi.setResponseBody(myBody);
		myBody.setError(BaseResponseBody.ERR_NONE);
	
		// create object from posted body
		ApiLog.log().debug("{} create Request object from body {}",_rsi.getCurMeth(),_rsi.getReqBody());
		
		// The body must map onto PutLuPool; a mapping failure throws out of processPut before the
		// pool is touched or the request finalized.
		PutLuPool newItem = mapper.readValue(_rsi.getReqBody(), PutLuPool.class);
	
		ApiLog.log().debug("{} start adding buid", _rsi.getCurMeth());
		// The luid and buid go to putBuid as read from the body, with no check here for null or
		// empty values; a success is answered with 201.
		LoadinUnitPool.getInstance().putBuid(newItem.getLuid(), newItem.getBuid());
		myBody.setCode(HttpServletResponse.SC_CREATED);
		
		finalizeRequest(_rsi);

		// This debug line runs after finalizeRequest, so it is logged once the response has been
		// finalized.
		ApiLog.log().debug("{} finished processPut", _rsi.getCurMeth());
	}

	@Override
	protected boolean authPut() {
		return false;
	}


}
