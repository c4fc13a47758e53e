/*
 * Accepts a colli record as JSON through POST and stores it in the database; every other verb
 * answers 501 with ERR_NOT_IMPLEMENTED. The POST handler maps the raw request body onto a
 * ColliBean with a fresh Jackson ObjectMapper, passes it to BrigeQuery.inserColli on the session's
 * connection, sets code 201 and finalizes the request.
 */
package com.valmero.tgwbridge.servlets;

import com.valmero.tgwbridge.db.sql.BrigeQuery;
import com.valmero.tgwbridge.json.beans.BaseResponseBody;
import com.valmero.tgwbridge.json.beans.ColliBean;
import com.valmero.tgwbridge.server.ApiLog;
import com.valmero.tgwbridge.session.RequestSessionInfo;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.servlet.http.HttpServletResponse;

public class ColliServlet extends BridgeBaseServlet {

	private static final long serialVersionUID = 8755225827453920630L;

	@Override
	protected void processGet(RequestSessionInfo _rsi) throws Exception {
		BaseResponseBody myBody = new BaseResponseBody();
		_rsi.setCurMeth("Colli.doGet");
		_rsi.setResponseBody(myBody);
		handleClientError(_rsi, HttpServletResponse.SC_NOT_IMPLEMENTED, BaseResponseBody.ERR_NOT_IMPLEMENTED);
	}

	@Override
	protected boolean authGet() {
		return false;
	}
	
	@Override
	protected void processDelete(RequestSessionInfo _rsi) throws Exception {
		
		BaseResponseBody myBody = new BaseResponseBody();
		_rsi.setCurMeth("Colli.doDelete");
		_rsi.setResponseBody(myBody);
		handleClientError(_rsi, HttpServletResponse.SC_NOT_IMPLEMENTED, BaseResponseBody.ERR_NOT_IMPLEMENTED);
	}

	@Override
	protected boolean authDelete() {
		return false;
	}

	@Override
	protected void processPost(RequestSessionInfo _rsi) throws Exception {
		// A new ObjectMapper is built for each request; nothing is kept between calls.
		ObjectMapper mapper = new ObjectMapper();
		BaseResponseBody myBody = new BaseResponseBody();

		_rsi.setCurMeth("Colli.doPost");

		ApiLog.log().debug("{} enter process POST", _rsi.getCurMeth());
		_rsi.setResponseBody(myBody);
		myBody.setError(BaseResponseBody.ERR_NONE);

		// create object from posted body
		ApiLog.log().debug("{} create Request object from body {}", _rsi.getCurMeth(), _rsi.getReqBody());
		// If Jackson cannot map the body to ColliBean, readValue throws and the exception leaves
		// processPost before any insert and before finalizeRequest.
		ColliBean newColli = mapper.readValue(_rsi.getReqBody(), ColliBean.class);

		ApiLog.log().debug("{} start insert Colli", _rsi.getCurMeth());
		// An exception from the insert also propagates, so code 201 is set only once inserColli
		// has returned.
		BrigeQuery.inserColli(_rsi.getApisession().getDBConnection(), newColli);
		ApiLog.log().debug("{} finished createInvite", _rsi.getCurMeth());

		// The error was already set to ERR_NONE above; this handler puts no row count or payload
		// in the body, only the code and error.
		myBody.setCode(HttpServletResponse.SC_CREATED);

		finalizeRequest(_rsi);
		
	}

	@Override
	protected boolean authPost() {
		return false;
	}

	@Override
	protected void processPut(RequestSessionInfo _rsi) throws Exception {
		BaseResponseBody myBody = new BaseResponseBody();
		_rsi.setCurMeth("Colli.doPut");
		_rsi.setResponseBody(myBody);
		handleClientError(_rsi, HttpServletResponse.SC_NOT_IMPLEMENTED, BaseResponseBody.ERR_NOT_IMPLEMENTED);
		
	}

	@Override
	protected boolean authPut() {
		return false;
	}

}
