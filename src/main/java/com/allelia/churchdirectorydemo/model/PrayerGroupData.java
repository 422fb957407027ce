/*
 * Pairs a prayer group's numeric id with its name; both are set once by the constructor and only
 * read through getters.
 */
package com.allelia.churchdirectorydemo.model;

public class PrayerGroupData {
    private int prayer_group_id;
    private String prayer_group;


    public PrayerGroupData(int prayer_group_id, String prayer_group) {
        this.prayer_group_id = prayer_group_id;
        this.prayer_group = prayer_group;
    }

    public int getPrayer_group_id() {
        return prayer_group_id;
    }

    public String getPrayer_group() {
        return prayer_group;
    }
}
