/*
 * Response wrapper with status, response and modified_date strings and a single History rather
 * than a list; the fields stay null unless set reflectively.
 */
package com.allelia.churchdirectorydemo.model.church_history;

public class HistoryData {

    private String status;
    private String response;
    private String modified_date;
    private History history;

    public String getStatus() {
        return status;
    }

    public String getResponse() {
        return response;
    }

    public String getModified_date() {
        return modified_date;
    }

    public History getHistory() {
        return history;
    }
}
