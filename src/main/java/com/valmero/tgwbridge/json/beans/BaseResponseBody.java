/*
 * Carries the status part shared by the response beans: an HTTP-style code with its reason text,
 * and an application error number with its message. setCode and setError each store the number and
 * then overwrite the matching text from a fixed table. A custom text must therefore be set with
 * setMessage or setErrorMsg after the number, not before. The defaults describe success: 200 with
 * "OK", and error 0 with an empty message. Public getters make the four values bean properties
 * (code, message, error, errorMsg), which Jackson's ObjectMapper writes out for each subclass.
 */
package com.valmero.tgwbridge.json.beans;

public class BaseResponseBody extends BaseJASONBean {

	/**
	 * Matches the text setCode gives for 200, so an untouched response reads as success.
	 */
	private int code = 200;
	private String message = "OK";

	/**
	 * 0 is ERR_NONE, for which setError sets an empty text, matching the errorMsg default.
	 */
	private int error = 0;
	private String errorMsg = "";
	
	
	public int getCode() {
		return code;
	}
	public int getError() {
		return error;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Stores the code, then replaces message with the reason phrase from the table. For example,
	 * setCode(404) leaves code 404 and message "Not Found".
	 */
	public void setCode(int _code) {

		code = _code;
		switch (code) {
			case 200:
				setMessage("OK");
				break;
			case 201:
				setMessage("Created");
				break;
			case 202:
				setMessage("Accepted");
				break;
			case 203:
				setMessage("Non-Authoritative Information");
				break;
			case 204:
				setMessage("No Content");
				break;
			case 205:
				setMessage("Reset Content");
				break;
			case 400:
				setMessage("Bad Request");
				break;
			case 401:
				setMessage("Unauthorized");
				break;
			case 403:
				setMessage("Forbidden");
				break;
			case 404:
				setMessage("Not Found");
				break;
			case 405:
				setMessage("Method Not Allowed");
				break;
			case 406:
				setMessage("Not Acceptable");
				break;
			case 407:
				setMessage("Proxy Authentication Required");
				break;
			case 408:
				setMessage("Request Timeout");
				break;
			case 409:
				setMessage("Conflict");
				break;
			case 410:
				setMessage("Gone");
				break;
			case 411:
				setMessage("Length Required");
				break;
			case 412:
				setMessage("Precondition Failed");
				break;
			case 413:
				setMessage("Request Entity Too Large");
				break;
			case 414:
				setMessage("Request-URI Too Long");
				break;
			case 415:
				setMessage("Unsupported Media Type");
				break;
			case 416:
				setMessage("Requested Range Not Satisfiable");
				break;
			case 417:
				setMessage("Expectation Failed");
				break;
			case 426:
				setMessage("Upgrade Required");
				break;
			case 428:
				setMessage("Precondition Required");
				break;
			case 429:
				setMessage("Too Many Requests");
				break;
			case 431:
				setMessage("Request Header Fields Too Large");
				break;
			case 451:
				setMessage("Unavailable For Legal Reasons");
				break;
			case 500:
				setMessage("Internal Server Error");
				break;
			case 501:
				setMessage("Not Implemented");
				break;
			case 502:
				setMessage("Bad Gateway");
				break;
			case 503:
				setMessage("Service Unavailable");
				break;
			case 504:
				setMessage("Gateway Timeout");
				break;
			case 505:
				setMessage("HTTP Version Not Supported");
				break;
			case 510:
				setMessage("Not Extended");
				break;
			case 511:
				setMessage("Network Authentication Required");
				break;
			// Any code not listed, such as 206, 418 or a negative value, gives "UNKNOWN", so
			// message never keeps text from an earlier call.
			default:
				setMessage("UNKNOWN");
				break;
		}
		
	}
	
	/**
	 * Follows the same pattern for the ERR_ constants below: it stores the number, then overwrites
	 * errorMsg. For example, setError(ERR_STAUBAHN_EMPTY), value 6, gives "Staubahn is empty", and
	 * any number below 0 or above 14 gives "UNKNOWN".
	 */
	public void setError(int _error) {
		error = _error;
		switch (error) {
			case ERR_NONE:
				setErrorMsg("");
				break;
			case ERR_JSON_MALFORMED:
				setErrorMsg("JSON malformed");
				break;
			case ERR_NO_ACTION:
				setErrorMsg("No Action requested");
				break;
			case ERR_INVALID_ACTION:
				setErrorMsg("Invalid Action requested");
				break;
			case ERR_NOT_IMPLEMENTED:
				setErrorMsg("Function not jet available");
				break;
			case ERR_ALREADY_EXISTS:
				setErrorMsg("Deaddrop already exists");
				break;
			case ERR_STAUBAHN_EMPTY:
				setErrorMsg("Staubahn is empty");
				break;
			case ERR_UNK_Error:
				setErrorMsg("Server Error unexpected Exception orrured");
				break;
			case ERR_INVALID_FILE:
				setErrorMsg("File is not valid");
				break;
			case ERR_NO_OPEN_RUN:
				setErrorMsg("No sorable Consolidation Run found");
				break;
			case ERR_NO_OPEN_ORDER:
				setErrorMsg("No sortable Order found");
				break;
			case ERR_RUN_ID_EMPTY:
				setErrorMsg("Consolidation Run is empty");
				break;
			case ERR_UNK_RUN_ID:
				setErrorMsg("Consolidation Run is unknown");
				break;
			case ERR_CLIENT_NOT_AUTH:
				setErrorMsg("Action is not authorized for this client");
				break;
			case ERR_ADD_LU_FAILED:
				setErrorMsg("Could not add Loading Unit to Staubahn or Buffer");
				break;
			default:
				setErrorMsg("UNKNOWN");
				break;
		}
	}
	
	public void setErrorMsg(String _msg) {
		errorMsg = _msg;
	}
	public void setMessage(String _msg) {
		message = _msg;
	}

	/**
	 * These are case labels in setError, so they must stay distinct compile-time constants. A new
	 * code needs a matching case there, or it reports "UNKNOWN".
	 */
	public static final int ERR_NONE = 0;
	public static final int ERR_JSON_MALFORMED = 1;
	public static final int ERR_NO_ACTION = 2;
	public static final int ERR_INVALID_ACTION = 3;
	public static final int ERR_NOT_IMPLEMENTED = 4;
	public static final int ERR_ALREADY_EXISTS = 5;
	public static final int ERR_STAUBAHN_EMPTY = 6;
	public static final int ERR_UNK_Error = 7;
	public static final int ERR_INVALID_FILE = 8;
	public static final int ERR_NO_OPEN_RUN = 9;
	public static final int ERR_NO_OPEN_ORDER = 10;
	public static final int ERR_RUN_ID_EMPTY = 11;
	public static final int ERR_UNK_RUN_ID = 12;
	public static final int ERR_CLIENT_NOT_AUTH = 13;
	public static final int ERR_ADD_LU_FAILED = 14;
}
