/*
 * Holds the os, android_id, key and modified_date strings of one request, set once by the
 * constructor; no method here reads them back.
 */
package com.allelia.churchdirectorydemo.model;

public class RequestData {

    private String os;
    private String android_id;
    private String key;
    private String modified_date;

    public RequestData(String os, String android_id, String key, String modified_date) {
        this.os = os;
        this.android_id = android_id;
        this.key = key;
        this.modified_date = modified_date;
    }
}
