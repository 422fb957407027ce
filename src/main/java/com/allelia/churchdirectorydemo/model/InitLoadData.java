/*
 * Holds one initload reply as Gson builds it: the status and modified_date, plus the member and
 * family rows, each of which Gson makes as a Member or Family. Every field, ids and coordinates
 * included, is a String, so callers parse numbers themselves. A key missing from the JSON leaves
 * its field null, and a missing list makes its getter return null rather than an empty list. Apart
 * from del_status, each row class lists its fields in the order of the matching column array in
 * Database. That is the order Database's insert and update methods expect.
 */
package com.allelia.churchdirectorydemo.model;

import java.util.List;

/**
 * The initload reply: the members and families changed since the stamp that was sent, and the
 * newest stamp among them. Gson fills it by field name.
 */
public class InitLoadData {

    /**
     * A status of "0", as the failed-reply test sets it, leaves the members and families tables
     * untouched and keeps the stored directory stamp in place.
     */
    private String status;
    /**
     * In the second-sync test this comes back as 1700000101, the newer of the two edited member
     * stamps, and is stored as the directory stamp.
     */
    private String modified_date;
    /**
     * Gson matches fields to JSON keys by their names through reflection, so renaming a field
     * breaks the mapping to its key.
     */
    private List<Member> members;
    private List<Family> families;

    public String getStatus() {
        return status;
    }

    public String getModified_date() {
        return modified_date;
    }

    public List<Member> getMembers() {
        return members;
    }

    public List<Family> getFamilies() {
        return families;
    }

    /**
     * One head of family in the directory, keyed by hof_id.
     */
    public static class Member {
        /**
         * Passed on its own as the key to Member_Insert, Member_Update or Delete_Members. The
         * fields from member_name through member_last_modified match the MEMBERS columns after
         * hof_id one for one. Member is a static nested class, so Gson can create it without an
         * outer InitLoadData.
         */
        private String hof_id;
        private String member_name;
        private String prayer_group_id;
        private String prayer_group_nam;
        private String family_name;
        private String member_image;
        private String member_family_photo;
        private String member_address;
        private String member_email1;
        private String member_email2;
        private String member_phone1;
        private String member_phone2;
        private String member_landline1;
        private String member_landline2;
        private String member_birthday;
        private String member_wedding;
        private String member_organisation;
        private String member_veh_reg_no;
        private String member_blood;
        private String member_parish;
        private String member_latitude;
        private String member_longitude;
        /**
         * Epoch seconds written as a string in the test data, such as 1700000100.
         */
        private String member_last_modified;
        /**
         * The members table has no column for this. In the second-sync test, a value of "1" makes
         * the sync remove the row.
         */
        private String del_status;

        public String getHof_id() {
            return hof_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getPrayer_group_id() {
            return prayer_group_id;
        }

        public String getPrayer_group_nam() {
            return prayer_group_nam;
        }

        public String getFamily_name() {
            return family_name;
        }

        public String getMember_image() {
            return member_image;
        }

        public String getMember_family_photo() {
            return member_family_photo;
        }

        public String getMember_address() {
            return member_address;
        }

        public String getMember_email1() {
            return member_email1;
        }

        public String getMember_email2() {
            return member_email2;
        }

        public String getMember_phone1() {
            return member_phone1;
        }

        public String getMember_phone2() {
            return member_phone2;
        }

        public String getMember_landline1() {
            return member_landline1;
        }

        public String getMember_landline2() {
            return member_landline2;
        }

        public String getMember_birthday() {
            return member_birthday;
        }

        public String getMember_wedding() {
            return member_wedding;
        }

        public String getMember_organisation() {
            return member_organisation;
        }

        public String getMember_veh_reg_no() {
            return member_veh_reg_no;
        }

        public String getMember_blood() {
            return member_blood;
        }

        public String getMember_parish() {
            return member_parish;
        }

        public String getMember_latitude() {
            return member_latitude;
        }

        public String getMember_longitude() {
            return member_longitude;
        }

        public String getMember_last_modified() {
            return member_last_modified;
        }

        public String getDel_status() {
            return del_status;
        }
    }

    /**
     * One family member, keyed by family_mem_id and tied to its head by hof_id.
     */
    public static class Family {
        /**
         * Key of the families table. hof_id after it is an ordinary column naming the head's
         * Member row, and together with the later fields it fills FAMILIES in order.
         */
        private String family_mem_id;
        private String hof_id;
        private String family_mem_name;
        private String family_mem_birthday;
        private String family_mem_phone1;
        private String family_mem_phone2;
        private String family_mem_landline1;
        private String family_mem_landline2;
        private String family_house_name;
        private String family_wedding;
        private String family_relation_id;
        private String family_relation_nam;
        private String family_organisation;
        private String family_veh_reg_no;
        private String family_blood;
        private String family_member_parish;
        private String family_last_modified;
        /**
         * Not stored, since FAMILIES has no column for it.
         */
        private String del_status;

        public String getFamily_mem_id() {
            return family_mem_id;
        }

        public String getHof_id() {
            return hof_id;
        }

        public String getFamily_mem_name() {
            return family_mem_name;
        }

        public String getFamily_mem_birthday() {
            return family_mem_birthday;
        }

        public String getFamily_mem_phone1() {
            return family_mem_phone1;
        }

        public String getFamily_mem_phone2() {
            return family_mem_phone2;
        }

        public String getFamily_mem_landline1() {
            return family_mem_landline1;
        }

        public String getFamily_mem_landline2() {
            return family_mem_landline2;
        }

        public String getFamily_house_name() {
            return family_house_name;
        }

        public String getFamily_wedding() {
            return family_wedding;
        }

        public String getFamily_relation_id() {
            return family_relation_id;
        }

        public String getFamily_relation_nam() {
            return family_relation_nam;
        }

        public String getFamily_organisation() {
            return family_organisation;
        }

        public String getFamily_veh_reg_no() {
            return family_veh_reg_no;
        }

        public String getFamily_blood() {
            return family_blood;
        }

        public String getFamily_member_parish() {
            return family_member_parish;
        }

        public String getFamily_last_modified() {
            return family_last_modified;
        }

        public String getDel_status() {
            return del_status;
        }
    }
}
