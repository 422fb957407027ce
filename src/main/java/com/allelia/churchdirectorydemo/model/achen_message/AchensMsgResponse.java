/*
 * Response wrapper with status and response strings, a long modified_date, and lists of Messages
 * and ParishData. With no constructor or setters, the fields keep null or 0 unless filled
 * reflectively.
 */
package com.allelia.churchdirectorydemo.model.achen_message;

import java.util.List;

public class AchensMsgResponse {

    private String status;
    private String response;
    private long modified_date;
    private List<Messages> messages;
    private List<ParishData> parish;

    public String getStatus() {
        return status;
    }

    public String getResponse() {
        return response;
    }

    public long getModified_date() {
        return modified_date;
    }

    public List<Messages> getMessages() {
        return messages;
    }

    public List<ParishData> getParish() {
        return parish;
    }
}
