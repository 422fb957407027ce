/*
 * One history entry of strings: his_id, content, last-modified, parish id and del_status. Nothing
 * assigns them, so the getters return null unless the fields are filled reflectively.
 */
package com.allelia.churchdirectorydemo.model.church_history;

public class History {
    private String his_id;
    private String his_content;
    private String his_last_modified;
    private String his_parish_id;
    private String del_status;

    public String getHis_id() {
        return his_id;
    }

    public String getHis_content() {
        return his_content;
    }

    public String getHis_last_modified() {
        return his_last_modified;
    }

    public String getHis_parish_id() {
        return his_parish_id;
    }

    public String getDel_status() {
        return del_status;
    }
}
