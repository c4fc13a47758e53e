/*
 * Base for the bridge's HTTP endpoints. Each of doGet, doPost, doPut and doDelete builds a
 * RequestSessionInfo with initRequest, logs it and passes it to the matching abstract processX
 * hook. Exceptions are mapped to HTTP status codes and written into the response body.
 * writeResponse then runs after the try block on every path. initRequest keeps a BridgeSession
 * under the "apisession" HTTP-session attribute, so one BridgeSession object serves all requests
 * of the same HTTP session. Subclasses fill the response body, or a custom text response, inside
 * the hooks.
 */
package com.valmero.tgwbridge.servlets;

import com.valmero.tgwbridge.exceptions.ApiWebSecutityException;
import com.valmero.tgwbridge.exceptions.IllegalClientRequest;
import com.valmero.tgwbridge.exceptions.security.SecutityException;
import com.valmero.tgwbridge.json.beans.BaseResponseBody;
import com.valmero.tgwbridge.json.beans.JSONFactory;
import com.valmero.tgwbridge.server.ApiLog;
import com.valmero.tgwbridge.session.BridgeSession;
import com.valmero.tgwbridge.session.RequestSessionInfo;
import com.fasterxml.jackson.core.JsonProcessingException;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;

public abstract class BridgeBaseServlet extends HttpServlet {


	private static final long serialVersionUID = 4100165783925512381L;




	// ************************************************************************************************************************
	// ****************************************** abstract Parts 
	// ************************************************************************************************************************


	protected abstract void processGet(RequestSessionInfo _rsi) throws Exception;
	protected abstract void processDelete(RequestSessionInfo _rsi) throws Exception;
	protected abstract void processPost(RequestSessionInfo _rsi) throws Exception;
	protected abstract void processPut(RequestSessionInfo _rsi) throws Exception;
	
	
	protected abstract boolean authGet();
	protected abstract boolean authDelete();
	protected abstract boolean authPost();
	protected abstract boolean authPut();






	// ************************************************************************************************************************
	// ****************************************** Base Init Screen
	// ************************************************************************************************************************






	private String traceRequestBody(RequestSessionInfo _rsi)
	{
		String result="RequestBody :\r\n";
		if ( _rsi.getQueryParams() == null)
		{
			result += "NULL";
		}else
		{
			result += _rsi.getReqBody();
			result += "\r\n";
		}
		return result;
	}



	/**
	 * Builds the full request dump (session trace, query params, headers, body) that
	 * handleFatalErrorEx writes to the log for a 500.
	 */
	private String traceServletStatus(RequestSessionInfo _rsi)
	{
		String result="";
		result += _rsi.getApisession().traceSession();
		result += traceQueryParams(_rsi);
		result += traceHeaders(_rsi);
		result += traceRequestBody(_rsi);
		return result;
	}




	/**
	 * Example: params a=1 and b=2 give "QueryParams: a=1,b=2," plus CRLF, with a trailing comma
	 * and HashMap key order; a null map gives "QueryParams: NULL".
	 */
	protected String traceQueryParams(RequestSessionInfo _rsi)
	{
		String result="QueryParams: ";
		if ( _rsi.getQueryParams() != null)
		{
			for (String thisKey: _rsi.getQueryParams().keySet())
			{
				result += thisKey + "=" + _rsi.getQueryParams().get(thisKey) + ",";
			}
			result += "\r\n";
		}else
		{
			result += "NULL";
		}
		return result;
	}



	/**
	 * Same format as traceQueryParams, applied to the header map.
	 */
	protected String traceHeaders(RequestSessionInfo _rsi)
	{
		String result="Headers: ";
		if ( _rsi.getHeaders() != null)
		{
			for (String thisKey: _rsi.getHeaders().keySet())
			{
				result += thisKey + "=" + _rsi.getHeaders().get(thisKey) + ",";
			}
			result += "\r\n";
		}else
		{
			result += "NULL";
		}
		return result;
	}







	/**
	 * Order matters: request and response are stored first because readQueryParams and readHeaders
	 * read them back from the RequestSessionInfo, and the query map must exist before
	 * readQueryParams fills it.
	 */
	protected RequestSessionInfo initRequest(HttpServletRequest request,HttpServletResponse response) throws IOException, IllegalClientRequest
	{
		RequestSessionInfo result = new RequestSessionInfo();
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = request.getReader();
		String line;


		// Init Response Body
		result.setResponse(response);
		result.setRequest(request);
		// Cleared here; later log lines print whatever getCurMeth holds at that moment.
		result.setCurMeth(null);
		result.setResponseBody(new BaseResponseBody());
		// getSession() with no argument creates an HTTP session if the client has none, so the
		// attribute lookup below always has a session.
		result.setHttpsession(request.getSession());

		// Init Custom Session Object
		if ( result.getHttpsession().getAttribute("apisession") == null)
		{
			result.getHttpsession().setAttribute("apisession",new BridgeSession());
		}
		// Reads the attribute back rather than keeping the new object, so an existing
		// BridgeSession from an earlier request is reused.
		result.setApisession((BridgeSession)result.getHttpsession().getAttribute("apisession"));



		result.setQueryParams(new HashMap<String,String>());
		readQueryParams(result);// Read query Params

		readHeaders(result);// ###Action### read Header

		// Read Request Body
		while ((line = reader.readLine()) != null)
		{
			// Lines are joined without separators, so line breaks are dropped: a body of "a"
			// newline "b" becomes "ab".
			sb.append(line);
		}
		result.setReqBody(sb.toString());//	###Action### read Rqbody

		return result;
	}







	/**
	 * Closes the database connection held by the request's BridgeSession.
	 */
	protected void finalizeRequest(RequestSessionInfo _rsi) throws SQLException
	{
		_rsi.getApisession().getDBConnection().close();
	}







	/**
	 * The client receives only a generic message with code 500; the exception and the full request
	 * dump go only to the error log.
	 */
	protected void handleFatalErrorEx(RequestSessionInfo _rsi, Exception _e) 
	{
		_rsi.getResponse().setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		_rsi.getResponseBody().setCode(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		_rsi.getResponseBody().setErrorMsg("Internal Server Error");
		ApiLog.log().error("{} FATAL ERROR - HTTP500",_rsi.getCurMeth(),_e);
		ApiLog.log().error("{} FATAL ERROR - Request Status : {}",_rsi.getCurMeth(),traceServletStatus(_rsi));
	}













	/**
	 * The stack trace is rendered into a string for the info log, while the client receives just
	 * the exception message with the given code.
	 */
	protected void handleClientErrorEx(RequestSessionInfo _rsi, Exception _e,int _code) 
	{
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		_rsi.getResponse().setStatus(_code);
		_rsi.getResponseBody().setCode(_code);
		_e.printStackTrace(pw);
		_rsi.getResponseBody().setErrorMsg(_e.getMessage());
		ApiLog.log().info("{} Client ERROR - HTTP{} - {}",_rsi.getCurMeth(),_code,sw.toString());
	}








	/**
	 * Sets a numeric error value and logs whatever error message the response body already
	 * carries; no exception is involved.
	 */
	protected void handleClientError(RequestSessionInfo _rsi, int _code, int _error) 
	{
		_rsi.getResponseBody().setCode(_code);
		_rsi.getResponseBody().setError(_error);
		_rsi.getResponse().setStatus(_code);
		ApiLog.log().info("{} Client ERROR - HTTP{} - {}",_rsi.getCurMeth(),_code,_rsi.getResponseBody().getErrorMsg());
	}








	/**
	 * Used for the 401 path; the exception message is sent to the client and logged alongside the
	 * exception's toString.
	 */
	protected void handleSecuretyError(RequestSessionInfo _rsi, int _code,ApiWebSecutityException _e) 
	{
		_rsi.getResponseBody().setCode(_code);
		_rsi.getResponseBody().setErrorMsg(_e.getMessage());
		_rsi.getResponse().setStatus(_code);
		ApiLog.log().info("{} Security ERROR - HTTP{} - {}: {}",_rsi.getCurMeth(),_code,_e.toString(),_rsi.getResponseBody().getErrorMsg());
	}







	/**
	 * Used for the 403 path, with the same body and log layout as the 401 handler.
	 */
	protected void handleAcessError(RequestSessionInfo _rsi, int _code,SecutityException _e) 
	{
		_rsi.getResponseBody().setCode(_code);
		_rsi.getResponseBody().setErrorMsg(_e.getMessage());
		_rsi.getResponse().setStatus(_code);
		ApiLog.log().info("{} Access ERROR - HTTP{} - {}: {}",_rsi.getCurMeth(),_code,_e.toString(),_rsi.getResponseBody().getErrorMsg());
	}








	/**
	 * Multiple values of one parameter are joined with ", ". For example, ?id=1&id=2 gives "1, 2",
	 * and a parameter with an empty value array gives "".
	 */
	private void readQueryParams(RequestSessionInfo _rsi) 
	{
		String paramName="";
		String paramValue = "";
		Enumeration<String> parameterNames = _rsi.getRequest().getParameterNames();




		while (parameterNames.hasMoreElements()) {
			paramName = parameterNames.nextElement();
			paramValue = "";

			// Write the value of the current arg:
			String paramValues[] = _rsi.getRequest().getParameterValues(paramName);

			for (int i = 0; i < paramValues.length; i++) {
				if (i == 0) {
					paramValue = paramValues[i];
				} else {
					paramValue += ", " + paramValues[i];
				}
			}
			_rsi.getQueryParams().put(paramName, paramValue);
		}
	}








	/**
	 * getHeader returns only the first value of a header name, so later values of a repeated
	 * header are not stored.
	 */
	protected void readHeaders(RequestSessionInfo _rsi) throws IllegalClientRequest
	{
		Enumeration<String> headerNames = _rsi.getRequest().getHeaderNames();
		while(headerNames.hasMoreElements()) 
		{
			String key = headerNames.nextElement();
			String value = _rsi.getRequest().getHeader(key);
			_rsi.getHeaders().put(key, value);
		}
	}




	// *****************************************************************************************************************************
	// ******************************************************************************************************************* All Servlet Methods
	// *****************************************************************************************************************************

	@Override protected void doPut(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// Stays null until initRequest returns, and is then passed to every handler and to
		// writeResponse.
		RequestSessionInfo rsi = null;
		try
		{
			// Init Client Session 
			rsi = initRequest(request, response);
			ApiLog.log().debug("{} requestHeaders={}","DDServlet.doPut",traceHeaders(rsi));// ###Log###
			ApiLog.log().debug("{} requestBody={}","DDServlet.doPut",rsi.getReqBody());// ###Log###
			// The catch order puts the specific exception types before Exception, so 401, 403 and
			// 400 cases are not reported as 500.
			processPut(rsi);
		}catch (ApiWebSecutityException e) 
		{
			handleSecuretyError(rsi,HttpServletResponse.SC_UNAUTHORIZED, e);
		}catch (SecutityException e) 
		{
			handleAcessError(rsi,HttpServletResponse.SC_FORBIDDEN, e);
		}catch (JsonProcessingException e) 
		{
			handleClientErrorEx(rsi, e, HttpServletResponse.SC_BAD_REQUEST);
		}catch (Exception e) 
		{
			handleFatalErrorEx(rsi, e);
		}

		// Runs after both success and handled errors, so a response body is written on every
		// caught outcome.
		writeResponse(response, rsi);
	}




	@Override protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		RequestSessionInfo rsi = null;
		try
		{
			// Init Client Session 
			rsi = initRequest(request, response);
			ApiLog.log().debug("{} requestHeaders={}","DDServlet.doPost",traceHeaders(rsi));// ###Log###
			ApiLog.log().debug("{} requestBody={}","DDServlet.doPost",rsi.getReqBody());// ###Log###
			ApiLog.log().debug("{} enter process POST",rsi.getCurMeth());// ###Log###
			processPost(rsi);
		}catch (ApiWebSecutityException e) 
		{
			handleSecuretyError(rsi,HttpServletResponse.SC_UNAUTHORIZED, e);
		}catch (SecutityException e) 
		{
			handleAcessError(rsi,HttpServletResponse.SC_FORBIDDEN, e);
		}catch (JsonProcessingException e) 
		{
			handleClientErrorEx(rsi, e, HttpServletResponse.SC_BAD_REQUEST);
		}catch (Exception e)
		{
			handleFatalErrorEx(rsi, e);
		}

		writeResponse(response, rsi);
	}




	@Override protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		RequestSessionInfo rsi = null;
		try
		{		
			// Init Client Session 
			rsi = initRequest(request, response);
			ApiLog.log().debug("{} requestHeaders={}","DDServlet.doGet",traceHeaders(rsi));// ###Log###
			ApiLog.log().debug("{} params-{}","DDServlet.doGet",traceQueryParams(rsi));// ###Log###
			processGet(rsi);
		}catch (ApiWebSecutityException e) 
		{
			handleSecuretyError(rsi,HttpServletResponse.SC_UNAUTHORIZED, e);
		}catch (SecutityException e) 
		{
			handleAcessError(rsi,HttpServletResponse.SC_FORBIDDEN, e);
		}catch (JsonProcessingException e) 
		{
			handleClientErrorEx(rsi, e, HttpServletResponse.SC_BAD_REQUEST);
		}catch (NullPointerException e) 
		{
			// Only GET maps a NullPointerException to 400, sending its message to the client; the
			// other methods treat it as 500.
			handleClientErrorEx(rsi, e, HttpServletResponse.SC_BAD_REQUEST);
		}catch (Exception e) 
		{
			handleFatalErrorEx(rsi, e);
		}
		
		writeResponse(response, rsi);
	}





	protected void doDelete(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException { 
		RequestSessionInfo rsi = null;
		try
		{
			// Init Client Session 
			rsi = initRequest(request, response);
			ApiLog.log().debug("{} requestHeaders={}","DDServlet.doDelete",traceHeaders(rsi));// ###Log###
			ApiLog.log().debug("{} requestBody={}","DDServlet.doDelete",rsi.getReqBody());// ###Log###
			processDelete(rsi);
		}catch (ApiWebSecutityException e) 
		{
			handleSecuretyError(rsi,HttpServletResponse.SC_UNAUTHORIZED, e);
		}catch (SecutityException e) 
		{
			handleAcessError(rsi,HttpServletResponse.SC_FORBIDDEN, e);
		}catch (JsonProcessingException e) 
		{
			handleClientErrorEx(rsi, e, HttpServletResponse.SC_BAD_REQUEST);
		}catch (Exception e)
		{
			handleFatalErrorEx(rsi, e);
		}

		writeResponse(response, rsi);
	}




	/**
	 * A non-null custom response is sent as plain text; otherwise the response body is serialized
	 * to JSON.
	 */
	private void writeResponse(HttpServletResponse _response,RequestSessionInfo _rsi) throws IOException
	{
		// The encoding is set before getWriter, because the servlet API ignores
		// setCharacterEncoding once the writer has been obtained.
		_response.setCharacterEncoding("UTF-8");
		if (_rsi.getCustumResponse() == null)
		{
			// The body is serialized once for the debug log and again for the actual write.
			ApiLog.log().debug("{} responseBody={}",_rsi.getCurMeth(),JSONFactory.getJSON(_rsi.getResponseBody()));// ###Log###
			_response.setContentType("application/json;charset=UTF-8");
			_response.getWriter().append(JSONFactory.getJSON(_rsi.getResponseBody()));
		}else
		{
			ApiLog.log().debug("{} responseBody={}",_rsi.getCurMeth(),_rsi.getCustumResponse());// ###Log###
			_response.setContentType("application/text;charset=UTF-8");
			_response.getWriter().append(_rsi.getCustumResponse());
		}
	}









}
