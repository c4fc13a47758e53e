package com.valmero.tgwbridge.json.beans;

/**
 * 
 * Die Klasse LoadUnitBean stellt das zusammenfügen der JSON Daten dar
 *
 */
public class LoadUnitBean  {

	/**
	 * Unlike the other beans here, this class does not extend BaseJASONBean.
	 */
	String loadUnit = null;
	
	public LoadUnitBean() {
		
	}
	
	public LoadUnitBean(String loadUnit) {
		this.loadUnit = loadUnit;
	}

	public String getLoadUnit() {
		return loadUnit;
	}

	public void setLoadUnit(String loadUnit) {
		this.loadUnit = loadUnit;
	}

	public boolean validate(String loadUnit) {
		
		
		
		return true;
	}

	
}
