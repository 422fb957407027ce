/*
 * Login response with status, response and msg strings; the empty constructor leaves them null
 * until they are filled reflectively.
 */
package com.allelia.churchdirectorydemo.model.login;

public class LoginData {
    private String status;
    private String response;
    private String msg;

    public LoginData() {
    }

    public String getStatus() {
        return status;
    }

    public String getResponse() {
        return response;
    }

    public String getMsg() {
        return msg;
    }
}
