/*
 * Holds six optional string attributes, each null until set, as a JSON bean without the response
 * status fields. It offers a no-argument constructor, which Jackson needs when reading JSON into
 * an instance, and a constructor that sets all six at once.
 */
package com.valmero.tgwbridge.json.beans;

public class ColliBean extends BaseJASONBean {

	String stat = null;
	String idSite = null;
	String idTransportVehicle = null;
	String idWworkcenter = null;
	String idCre = null;
	String idUpd = null;

	public ColliBean() {
		stat = null;
		idSite = null;
		idTransportVehicle = null;
		idWworkcenter = null;
		idCre = null;
		idUpd = null;
	}

	/**
	 * All six arguments are String and are matched by position in declared order. Swapping two
	 * still compiles but stores them in the wrong fields.
	 */
	public ColliBean(String _stat, String _idSite, String _idTransportVehicle, String _idWworkcenter, String _idCre, String _idUpd) {
		this.stat = _stat;
		this.idSite = _idSite;
		this.idTransportVehicle = _idTransportVehicle;
		this.idWworkcenter = _idWworkcenter;
		this.idCre = _idCre;
		this.idUpd = _idUpd;
	}

	public String getStat() {
		return stat;
	}

	public void setStat(String stat) {
		this.stat = stat;
	}

	public String getIdSite() {
		return idSite;
	}

	public void setIdSite(String idSite) {
		this.idSite = idSite;
	}

	public String getIdTransportVehicle() {
		return idTransportVehicle;
	}

	public void setIdTransportVehicle(String idTransportVehicle) {
		this.idTransportVehicle = idTransportVehicle;
	}

	public String getIdWworkcenter() {
		return idWworkcenter;
	}

	public void setIdWworkcenter(String idWworkcenter) {
		this.idWworkcenter = idWworkcenter;
	}

	public String getIdCre() {
		return idCre;
	}

	public void setIdCre(String idCre) {
		this.idCre = idCre;
	}

	public String getIdUpd() {
		return idUpd;
	}

	public void setIdUpd(String idUpd) {
		this.idUpd = idUpd;
	}
}
