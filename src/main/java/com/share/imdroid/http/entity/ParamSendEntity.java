/*
 * Holds a parameter name and its text body, and returns the body as String, narrowing the Object
 * return type that SendEntity declares.
 */
package com.share.imdroid.http.entity;

public class ParamSendEntity implements SendEntity {


    private String paraName;
    private String contenBody;

    @Override
    public String getParaName() {
        return this.paraName;
    }

    @Override
    public void setParaName(String pramName) {
        this.paraName = pramName;

    }

    @Override
    public String getContenBody() {

        return contenBody;
    }

    @Override
    public void setContenBody(String value) {

        this.contenBody = value;
    }

}
