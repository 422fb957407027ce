/*
 * Request body with public os, android_id, key and modified_date fields, set by the constructor
 * but still writable directly afterwards.
 */
package com.allelia.churchdirectorydemo.requestModel;

public class InitLoadRequest {
    public String os;
    public String android_id;
    public String key;
    public String modified_date;

    public InitLoadRequest(String os, String android_id, String key, String modified_date) {
        this.os = os;
        this.android_id = android_id;
        this.key = key;
        this.modified_date = modified_date;
    }
}
