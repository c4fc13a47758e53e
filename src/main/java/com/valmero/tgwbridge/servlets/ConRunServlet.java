/*
 * Serves consolidation runs: GET looks up the work center and the sorted-out order list for a
 * given run id in the database, and POST draws the next run from the Sorter instance. PUT and
 * DELETE answer 501 with ERR_NOT_IMPLEMENTED. Both working handlers fill their response bean with
 * code and error and then call finalizeRequest.
 */
package com.valmero.tgwbridge.servlets;

import com.valmero.tgwbridge.db.sql.BrigeQuery;
import com.valmero.tgwbridge.json.beans.BaseResponseBody;
import com.valmero.tgwbridge.json.beans.ConRunInfo;
import com.valmero.tgwbridge.json.beans.ConRunRes;
import com.valmero.tgwbridge.json.beans.req.DrawItemReq;
import com.valmero.tgwbridge.server.cache.ConsolidationRun;
import com.valmero.tgwbridge.server.cache.Sorter;
import com.valmero.tgwbridge.session.RequestSessionInfo;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.servlet.http.HttpServletResponse;

public class ConRunServlet extends BridgeBaseServlet {

	private static final long serialVersionUID = -478333354043531543L;

	@Override
	protected void processGet(RequestSessionInfo _rsi) throws Exception {

		ConRunInfo myBody = new ConRunInfo();
		String rid = _rsi.getQueryParams().get("runid");

		_rsi.setCurMeth("ConRun.doGet");
		_rsi.setResponseBody(myBody);
		
		// "".equals(rid) is false for null, so the null check after it is what stops a missing
		// runid; e.g. no runid at all, or runid= with no value, both give 404 with
		// ERR_RUN_ID_EMPTY.
		if (!"".equals(rid) && rid != null) {
			// collect work center and sorted out orders for the run id
			myBody.setRunID(rid);
			// Both lookups use the same session connection and the same rid, and the run id is
			// echoed back in the body.
			myBody.setWorkcenter(BrigeQuery.getWorkCenter4ConRunId(_rsi.getApisession().getDBConnection(),rid));
			myBody.setOutList(BrigeQuery.getConsolidationRunOrderListOutSorted(_rsi.getApisession().getDBConnection(), rid));
			myBody.setCode(HttpServletResponse.SC_OK);
			myBody.setError(BaseResponseBody.ERR_NONE);
		} else {
			// not found
			myBody.setCode(HttpServletResponse.SC_NOT_FOUND);
			myBody.setError(BaseResponseBody.ERR_RUN_ID_EMPTY);
			
		}
		finalizeRequest(_rsi);
	}

	@Override
	protected boolean authGet() {
		return false;
	}

	@Override
	protected void processDelete(RequestSessionInfo _rsi) throws Exception {

		BaseResponseBody myBody = new BaseResponseBody();
		_rsi.setCurMeth("ConRun.doDelete");
		_rsi.setResponseBody(myBody);
		handleClientError(_rsi, HttpServletResponse.SC_NOT_IMPLEMENTED, BaseResponseBody.ERR_NOT_IMPLEMENTED);
	}

	@Override
	protected boolean authDelete() {
		return false;
	}

	@Override
	protected void processPost(RequestSessionInfo _rsi) throws Exception {
		ConRunRes myBody = new ConRunRes();

		_rsi.setCurMeth("ConRun.doPost");
		_rsi.setResponseBody(myBody);

		ObjectMapper mapper = new ObjectMapper();

		// The body must map to DrawItemReq; only the item value "next" is treated as an action,
		// and any other value gets 406 with ERR_INVALID_ACTION.
		DrawItemReq newItem =  mapper.readValue(_rsi.getReqBody(), DrawItemReq.class);

		// handle action
		if (newItem.getItem().equals("next")) {
			// check if there are runs in the list
			ConsolidationRun nextRun = Sorter.getInstance().drawConRun();
			// A null from drawConRun is answered with 404 and ERR_NO_OPEN_RUN and no run attached;
			// otherwise the drawn run goes into the body with 200.
			if (nextRun != null) {
				myBody.setCode(HttpServletResponse.SC_OK);
				myBody.setError(BaseResponseBody.ERR_NONE);
				
				myBody.setConRun(nextRun);
			} else {
				myBody.setCode(HttpServletResponse.SC_NOT_FOUND);
				myBody.setError(BaseResponseBody.ERR_NO_OPEN_RUN);
			}


		} else {
			myBody.setCode(HttpServletResponse.SC_NOT_ACCEPTABLE);
			myBody.setError(BaseResponseBody.ERR_INVALID_ACTION); 
		}
		finalizeRequest(_rsi);
	}

	@Override
	protected boolean authPost() {
		return false;
	}

	@Override
	protected void processPut(RequestSessionInfo _rsi) throws Exception {
		BaseResponseBody myBody = new BaseResponseBody();
		_rsi.setCurMeth("ConRun.doPut");
		_rsi.setResponseBody(myBody);
		handleClientError(_rsi, HttpServletResponse.SC_NOT_IMPLEMENTED, BaseResponseBody.ERR_NOT_IMPLEMENTED);
	}

	@Override
	protected boolean authPut() {
		return false;
	}

}
