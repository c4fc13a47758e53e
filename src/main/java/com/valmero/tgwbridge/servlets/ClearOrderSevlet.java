/*
 * Exposes order documents for clearing over HTTP: a GET either reports how many order documents
 * exist or, when asked, deletes them, using the session's database connection through BrigeQuery.
 * Every handler names itself on the RequestSessionInfo, attaches a response body and then either
 * finalizes the request or hands it to handleClientError. POST, PUT and DELETE all answer 501 with
 * ERR_NOT_IMPLEMENTED.
 */
package com.valmero.tgwbridge.servlets;

import com.valmero.tgwbridge.db.sql.BrigeQuery;
import com.valmero.tgwbridge.json.beans.BaseResponseBody;
import com.valmero.tgwbridge.json.beans.ClearOrderResponse;
import com.valmero.tgwbridge.server.ApiLog;
import com.valmero.tgwbridge.session.RequestSessionInfo;

import jakarta.servlet.http.HttpServletResponse;

public class ClearOrderSevlet extends BridgeBaseServlet {

	private static final long serialVersionUID = 6179796251065079147L;

	@Override
	protected void processGet(RequestSessionInfo _rsi) throws Exception {
		ClearOrderResponse myBody = new ClearOrderResponse();
		_rsi.setCurMeth("ClearOrder.doGet");

		ApiLog.log().debug("{} enter process GET", _rsi.getCurMeth());
		_rsi.setResponseBody(myBody);
		myBody.setError(BaseResponseBody.ERR_NONE);
		

		// lets check if we have a delete parameter
		boolean doDel = ((_rsi.getQueryParams().get("delete")==null?false:_rsi.getQueryParams().get("delete").equals("yes")));
		
		// Deletion runs only when the query parameter delete is exactly "yes", compared
		// case-sensitively; a missing parameter, "YES" or "true" all fall through to the read-only
		// count.
		if (doDel) {
			// lets delete all
			ApiLog.log().debug("{} delete order Docs {}", _rsi.getCurMeth(), _rsi.getReqBody());

			// The row count is whatever deleteOrderDoc returns, paired with code 201, while the
			// count-only branch below uses 200.
			myBody.setRowCount(BrigeQuery.deleteOrderDoc(_rsi.getApisession().getDBConnection()));
			myBody.setCode(HttpServletResponse.SC_CREATED);
			ApiLog.log().debug("{} finished deleting orders", _rsi.getCurMeth());
		} else {
			// just read the amount
			ApiLog.log().debug("{} determine order doc count to delete {}", _rsi.getCurMeth(), _rsi.getReqBody());
			// Count-only path: nothing is changed, so a client can read the number first and call
			// again with delete=yes.
			myBody.setRowCount(BrigeQuery.getOrderDocCount(_rsi.getApisession().getDBConnection()));
			myBody.setCode(HttpServletResponse.SC_OK);
			ApiLog.log().debug("{} finished determing order doc count", _rsi.getCurMeth());

		}

		// Both branches reach this point with rowCount, code and error already set on the body.
		finalizeRequest(_rsi);
	}

	@Override
	protected boolean authGet() {
		return false;
	}
	
	@Override
	protected void processDelete(RequestSessionInfo _rsi) throws Exception {
		
		BaseResponseBody myBody = new BaseResponseBody();
		_rsi.setCurMeth("ClearOrder.doDelete");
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
		_rsi.setCurMeth("ClearOrder.doPost");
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
		_rsi.setCurMeth("ClearOrder.doPut");
		_rsi.setResponseBody(myBody);
		handleClientError(_rsi, HttpServletResponse.SC_NOT_IMPLEMENTED, BaseResponseBody.ERR_NOT_IMPLEMENTED);
		
	}

	@Override
	protected boolean authPut() {
		return false;
	}

	
}
