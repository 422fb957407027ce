/*
 * Holds one directory entry: an int hof_id, a name and a list of names, a photo URL, a family
 * name, a prayer group name with its numeric id, and a list of vehicle numbers. Every value comes
 * in through the constructor and is only read back through getters. The two lists are kept as the
 * very objects passed in, so a caller that changes them afterwards changes this entry too.
 */
package com.allelia.churchdirectorydemo.model;

import java.util.ArrayList;

public class ParishMemberData {

    private int hof_id;
    private String name;
    private String photo_url;
    private String family_name;
    private String prayer_group;
    private ArrayList<String> names;
    private int prayer_group_id;
    private ArrayList<String> vehicle_no;

    /**
     * The parameter order puts vehicle_no before names, which is the reverse of the field order,
     * so callers must pass the lists in this order.
     */
    public ParishMemberData(int hof_id, String name, String photo_url, String family_name, String prayer_group, int prayer_group_id, ArrayList<String> vehicle_no, ArrayList<String> names) {
        this.hof_id = hof_id;
        this.name = name;
        this.names = names;
        this.photo_url = photo_url;
        this.family_name = family_name;
        this.prayer_group = prayer_group;
        this.prayer_group_id = prayer_group_id;
        this.vehicle_no = vehicle_no;
    }

    public ArrayList<String> getNames() {
        return names;
    }

    public ArrayList<String> getVehicle_no() {
        return vehicle_no;
    }

    public int getPrayer_group_id() {
        return prayer_group_id;
    }

    public int getHof_id() {
        return hof_id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getFamily_name() {
        return family_name;
    }

    public String getPrayer_group() {
        return prayer_group;
    }
}
