/*
 * Same as InitLoadRequest without modified_date: private os, android_id and key, set once and
 * never read here.
 */
package com.allelia.churchdirectorydemo.requestModel;

public class ModifiedDateRequest {
    private String os;
    private String android_id;
    private String key;

    public ModifiedDateRequest(String os, String android_id, String key) {
        this.os = os;
        this.android_id = android_id;
        this.key = key;
    }
}
