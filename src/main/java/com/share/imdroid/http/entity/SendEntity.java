/*
 * Pairs a parameter name with a body that is set as a String but read as an Object.
 */
package com.share.imdroid.http.entity;

public interface SendEntity {

	String getParaName();

	void setParaName(String pramName);

	Object getContenBody();

    void setContenBody(String value);
}
