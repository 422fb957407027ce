/*
 * Read-only record for one parish, the element type of AchensMsgResponse's parish list. It holds
 * the parish's id, name, address, picture, email, two phones, two landlines, a last-modified
 * string and del_status. It then holds a name, picture, address, two emails, two phones and two
 * landlines once for the vichar and once for the assist vichar, and finally latitude and
 * longitude. No code here assigns the fields, so each stays null, or 0 for del_status, unless
 * filled reflectively. Every getter returns its field as it is.
 */
package com.allelia.churchdirectorydemo.model.achen_message;

public class ParishData {


    /**
     * parish_id is a String, the same type as msg_parish_id in Messages and his_parish_id in
     * History, so comparing them needs equals rather than ==.
     */
    private String parish_id;
    private String parish_nam;
    private String parish_address;
    private String parish_pic1;
    private String parish_email;
    private String parish_phone1;
    private String parish_phone2;
    private String parish_landline1;
    private String parish_landline2;
    private String parish_last_modified;
    /**
     * del_status is an int here, while Messages and History keep theirs as a String, so checks
     * against it differ by type.
     */
    private int del_status;
    private String vichar_nam;
    private String vichar_pic;
    private String parish_vichar_addr;
    private String parish_vichar_email1;
    private String parish_vichar_email2;
    private String parish_vichar_phone1;
    private String parish_vichar_phone2;
    private String parish_vichar_landline1;
    private String parish_vichar_landline2;
    private String assist_vichar_nam;
    private String assist_vichar_pic;
    private String parish_assist_vichar_addr;
    private String parish_assist_vichar_email1;
    private String parish_assist_vichar_email2;
    private String parish_assist_vichar_phone1;
    private String parish_assist_vichar_phone2;
    private String parish_assist_vichar_landline1;
    private String parish_assist_vichar_landline2;
    /**
     * Both coordinates are strings; a caller needing numbers must parse them, and a null or
     * non-numeric value fails at that point.
     */
    private String parish_latitude;
    private String parish_longitude;

    /**
     * Returns parish_latitude under a name that doesn't follow the field name, unlike the other
     * getters.
     */
    public String getLat() {
        return parish_latitude;
    }

    /**
     * Returns parish_longitude and is the pair of getLat.
     */
    public String getLon() {
        return parish_longitude;
    }

    public String getParish_id() {
        return parish_id;
    }

    public String getParish_nam() {
        return parish_nam;
    }

    public String getParish_address() {
        return parish_address;
    }

    public String getParish_pic1() {
        return parish_pic1;
    }

    public String getParish_email() {
        return parish_email;
    }

    public String getParish_phone1() {
        return parish_phone1;
    }

    public String getParish_phone2() {
        return parish_phone2;
    }

    public String getParish_landline1() {
        return parish_landline1;
    }

    public String getParish_landline2() {
        return parish_landline2;
    }

    public String getParish_last_modified() {
        return parish_last_modified;
    }

    public int getDel_status() {
        return del_status;
    }

    public String getVichar_nam() {
        return vichar_nam;
    }

    public String getVichar_pic() {
        return vichar_pic;
    }

    public String getParish_vichar_addr() {
        return parish_vichar_addr;
    }

    public String getParish_vichar_email1() {
        return parish_vichar_email1;
    }

    public String getParish_vichar_email2() {
        return parish_vichar_email2;
    }

    public String getParish_vichar_phone1() {
        return parish_vichar_phone1;
    }

    public String getParish_vichar_phone2() {
        return parish_vichar_phone2;
    }

    public String getParish_vichar_landline1() {
        return parish_vichar_landline1;
    }

    public String getParish_vichar_landline2() {
        return parish_vichar_landline2;
    }

    public String getAssist_vichar_nam() {
        return assist_vichar_nam;
    }

    public String getAssist_vichar_pic() {
        return assist_vichar_pic;
    }

    public String getParish_assist_vichar_addr() {
        return parish_assist_vichar_addr;
    }

    public String getParish_assist_vichar_email1() {
        return parish_assist_vichar_email1;
    }

    public String getParish_assist_vichar_email2() {
        return parish_assist_vichar_email2;
    }

    public String getParish_assist_vichar_phone1() {
        return parish_assist_vichar_phone1;
    }

    public String getParish_assist_vichar_phone2() {
        return parish_assist_vichar_phone2;
    }

    public String getParish_assist_vichar_landline1() {
        return parish_assist_vichar_landline1;
    }

    public String getParish_assist_vichar_landline2() {
        return parish_assist_vichar_landline2;
    }
}
