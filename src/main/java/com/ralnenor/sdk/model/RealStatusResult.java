/*
 * Holds two int status values, adult and realNameAuth, each 0 until its setter is called.
 */
package com.ralnenor.sdk.model;

public class RealStatusResult {

    private int adult;
    //是否进行实名认证
    private int realNameAuth;

    public int getAdult() {
        return adult;
    }

    public void setAdult(int adult) {
        this.adult = adult;
    }

    public int getRealNameAuth() {
        return realNameAuth;
    }

    public void setRealNameAuth(int realNameAuth) {
        this.realNameAuth = realNameAuth;
    }
}
