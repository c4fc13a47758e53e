/*
 * Empty base type that the response beans and ColliBean extend, giving them one common supertype.
 */
package com.valmero.tgwbridge.json.beans;

public class BaseJASONBean {
	public BaseJASONBean() {

	}
}
