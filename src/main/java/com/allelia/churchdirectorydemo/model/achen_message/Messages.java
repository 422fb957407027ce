/*
 * One message record holding msg_id, content, last-modified, parish id and del_status, all as
 * strings. Nothing here assigns them, so the getters return null unless the fields are filled
 * reflectively.
 */
package com.allelia.churchdirectorydemo.model.achen_message;

public class Messages {
    private String msg_id;
    private String msg_content;
    private String msg_last_modified;
    private String msg_parish_id;
    private String del_status;

    public String getMsg_id() {
        return msg_id;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public String getMsg_last_modified() {
        return msg_last_modified;
    }

    public String getMsg_parish_id() {
        return msg_parish_id;
    }

    public String getDel_status() {
        return del_status;
    }
}
