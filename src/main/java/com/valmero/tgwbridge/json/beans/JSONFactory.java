/*
 * Turns any object into a JSON string, using a fresh Jackson ObjectMapper on each call.
 */
package com.valmero.tgwbridge.json.beans;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JSONFactory {

	public static String getJSON(Object _inObj) {
	      String result = "";
	       ObjectMapper mapper = new ObjectMapper();
	       try {
	         result = mapper.writeValueAsString(_inObj);
	       } catch (JsonProcessingException e) {
	         // On failure, the exception text is returned in place of JSON rather than thrown.
	         e.printStackTrace();
	         return e.toString();
	       }
	       return result;
	}
	
}
