/*
 * Gathers the outcome of a login, logout or quit through setters and turns it into a string with
 * ObjectFormatter for the game. The fields have no getters, so objToStr is the only way their
 * values leave the object.
 */
package com.ralnenor.sdk.model;

import com.ralnenor.sdk.util.ObjectFormatter;

/**
 * The login/logout/quit result handed to the game as JSON (objToStr).
 */
public class LoginBackBean {

    private String userId;
    private String channelNo;
    private String game;
    private String userName;
    private String status;
    private String message;
    private String statusCode;
    private String token;
    /**
     * The only primitive field, so it reads 0 until setAdult is called, while the string fields
     * stay null until they are set.
     */
    private int adult;
    private String age;
    private String registerTime;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAdult(int adult) {
        this.adult = adult;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String objToStr() {
        // The output format comes entirely from ObjectFormatter; this class adds no field handling
        // of its own.
        return ObjectFormatter.format(this);
    }
}
