package com.valmero.tgwbridge.session;

import com.valmero.tgwbridge.json.beans.BaseResponseBody;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.util.HashMap;

/**
 * Everything one servlet call works on: the request and response, both sessions, the read query
 * parameters, headers and body, the method name for logging and the JSON body or text to send.
 */
public class RequestSessionInfo {

	private HttpServletRequest request = null;
	private HttpServletResponse response = null;
	private HttpSession httpsession = null;
	private BridgeSession apisession = null;
	private HashMap<String,String> queryParams = null;
	private HashMap<String,String> headers = new HashMap<String,String>();
	private String reqBody = null;
	private String curMeth = null;
	private BaseResponseBody responseBody = null;
	private String custumResponse = null;

	public HttpServletRequest getRequest() {
		return request;
	}

	public void setRequest(HttpServletRequest _request) {
		this.request = _request;
	}

	public HttpServletResponse getResponse() {
		return response;
	}

	public void setResponse(HttpServletResponse _response) {
		this.response = _response;
	}

	public HttpSession getHttpsession() {
		return httpsession;
	}

	public void setHttpsession(HttpSession _httpsession) {
		this.httpsession = _httpsession;
	}

	public BridgeSession getApisession() {
		return apisession;
	}

	public void setApisession(BridgeSession _apisession) {
		this.apisession = _apisession;
	}

	public HashMap<String,String> getQueryParams() {
		return queryParams;
	}

	public void setQueryParams(HashMap<String,String> _queryParams) {
		this.queryParams = _queryParams;
	}

	public HashMap<String,String> getHeaders() {
		return headers;
	}

	public String getReqBody() {
		return reqBody;
	}

	public void setReqBody(String _reqBody) {
		this.reqBody = _reqBody;
	}

	public String getCurMeth() {
		return curMeth;
	}

	public void setCurMeth(String _curMeth) {
		this.curMeth = _curMeth;
	}

	public BaseResponseBody getResponseBody() {
		return responseBody;
	}

	public void setResponseBody(BaseResponseBody _responseBody) {
		this.responseBody = _responseBody;
	}

	/**
	 * When set, it is sent as plain text in place of the JSON body.
	 */
	public String getCustumResponse() {
		return custumResponse;
	}

	public void setCustumResponse(String _custumResponse) {
		this.custumResponse = _custumResponse;
	}

}
