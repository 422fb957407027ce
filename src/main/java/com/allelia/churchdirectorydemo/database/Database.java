/*
 * Keeps the synced parish data in one SQLite file whose schema is built from the column arrays
 * below, one array per table. Callers open it with openToWrite and then use the per-table
 * wrappers. Each wrapper passes its table's array to insert, append, update, delete or deleteAll.
 * Those helpers turn a positional value list into ContentValues through values(), so a caller's
 * arguments must follow the array's column order. The helper creates every table the first time
 * the file is opened, and close releases the connection the helper holds.
 */
package com.allelia.churchdirectorydemo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local SQLite store of the synced parish data. Each table is written as {name, key
 * column, other columns...}; the columns are named after the server's fields, and the update and
 * insert methods take their values in that order. Each update returns the number of rows changed.
 */
public class Database {

    /**
     * File name under the app's private database directory; a different name opens a fresh, empty
     * store.
     */
    public static final String DATABASE_NAME = "churchdirectory.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file; while it stays 1,
     * onCreate runs only for a file that doesn't exist yet, so edits to the arrays below reach new
     * files only.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Index 0 is the table name, index 1 the integer key and the rest untyped columns; values()
     * maps a caller's first value to index 2. Lectionary rows are added by append, so
     * lectionary_id comes from SQLite.
     */
    private static final String[] LECTIONARY = {"lectionary", "lectionary_id", "month", "date", "title", "lesson1", "lesson2",
            "epistle_gospel1", "epistle_gospel2", "evening_reading1", "evening_reading2"};
    private static final String[] SPECIAL_OCCASION = {"special_occasion", "special_id", "title", "word"};
    /**
     * hof_id is the key here and an ordinary column in FAMILIES, where it ties each family member
     * to its head.
     */
    private static final String[] MEMBERS = {"members", "hof_id", "member_name", "prayer_group_id", "prayer_group_nam", "family_name",
            "member_image", "member_family_photo", "member_address", "member_email1", "member_email2", "member_phone1",
            "member_phone2", "member_landline1", "member_landline2", "member_birthday", "member_wedding", "member_organisation",
            "member_veh_reg_no", "member_blood", "member_parish", "member_latitude", "member_longitude", "member_last_modified"};
    private static final String[] FAMILIES = {"families", "family_mem_id", "hof_id", "family_mem_name", "family_mem_birthday",
            "family_mem_phone1", "family_mem_phone2", "family_mem_landline1", "family_mem_landline2", "family_house_name",
            "family_wedding", "family_relation_id", "family_relation_nam", "family_organisation", "family_veh_reg_no",
            "family_blood", "family_member_parish", "family_last_modified"};
    /**
     * Rows are cleared with Delete_parishIndex and re-added by append, so index_id is always
     * assigned by SQLite.
     */
    private static final String[] PARISH_INDEX = {"parish_index", "index_id", "letter", "position"};
    private static final String[] MESSAGES = {"messages", "msg_id", "msg_content", "msg_last_modified", "msg_parish_id"};
    private static final String[] PARISH = {"parish", "parish_id", "vichar_nam", "vichar_pic", "parish_nam", "parish_address",
            "parish_pic1", "parish_email", "parish_phone1", "parish_phone2", "parish_last_modified", "parish_vichar_addr",
            "parish_vichar_email1", "parish_vichar_phone1", "parish_vichar_phone2", "assist_vichar_nam", "assist_vichar_pic",
            "parish_assist_vichar_addr", "parish_assist_vichar_email1", "parish_assist_vichar_phone1",
            "parish_assist_vichar_phone2", "parish_vichar_email2", "parish_vichar_landline1", "parish_vichar_landline2",
            "parish_assist_vichar_email2", "parish_assist_vichar_landline1", "parish_assist_vichar_landline2",
            "parish_landline1", "parish_landline2", "parish_latitude", "parish_longitude"};
    private static final String[] COMMITTEE = {"committee", "committee_memb_id", "committee_memb_name", "committee_memb_phone",
            "committee_cat_id", "committee_cat_nam", "committee_cat_pos_id", "committee_cat_pos_nam", "parish_mem_id",
            "parish_hof_id", "parish_mem_type", "committee_cat_sort_order", "committee_cat_pos_sort_order"};
    private static final String[] PRAYER_MEETING = {"prayer_meeting", "pm_id", "pm_hof_id", "hof_name", "pm_prayer_group_nam",
            "hof_memb_image", "pm_meeting_date", "time_stamp", "hof_address", "hof_phone1", "hof_phone2", "hof_landline1",
            "hof_landline2", "hof_latitude", "hof_longitude", "pm_last_modified"};
    private static final String[] NEWS = {"news", "news_id", "news_date", "news_title", "news_content", "news_last_modified",
            "time_stamp"};
    private static final String[] HISTORY = {"history", "his_id", "his_content", "his_last_modified", "his_parish_id"};

    /**
     * Order in which onCreate issues the CREATE TABLE statements; an array left out of this list
     * gets no table.
     */
    private static final String[][] TABLES = {LECTIONARY, SPECIAL_OCCASION, MEMBERS, FAMILIES, PARISH_INDEX, MESSAGES, PARISH,
            COMMITTEE, PRAYER_MEETING, NEWS, HISTORY};

    /**
     * One helper per Database; it owns the connection that close releases.
     */
    private final DatabaseHelper helper;
    /**
     * Null until openToWrite runs; every read or write below dereferences it, so openToWrite must
     * come first.
     */
    private SQLiteDatabase db;

    public Database(Context context) {
        helper = new DatabaseHelper(context);
    }

    public void openToWrite() {
        db = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Example: PARISH_INDEX yields CREATE TABLE parish_index (index_id INTEGER PRIMARY
            // KEY, letter, position). Columns after the key get no declared type, so SQLite stores
            // each value with the type it was given.
            for (String[] table : TABLES) {
                // INTEGER PRIMARY KEY makes the key an alias of the rowid, so it must be a whole
                // number and unique within the table.
                StringBuilder sql = new StringBuilder("CREATE TABLE " + table[0] + " (" + table[1] + " INTEGER PRIMARY KEY");
                for (int i = 2; i < table.length; i++) {
                    sql.append(", ").append(table[i]);
                }
                db.execSQL(sql.append(")").toString());
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * values[i] goes into column table[i + 2], the columns after the key; numbers keep their type.
     */
    private static ContentValues values(String[] table, Object[] values) {
        // Only the first values.length columns after the key are filled. More values than columns
        // throws ArrayIndexOutOfBoundsException; fewer leave the remaining columns out of the
        // ContentValues.
        ContentValues contentValues = new ContentValues();
        for (int i = 0; i < values.length; i++) {
            String column = table[i + 2];
            // Integer and Long go in as numbers. Anything else is cast to String, so another type
            // throws ClassCastException, while null becomes SQL NULL.
            if (values[i] instanceof Integer) {
                contentValues.put(column, (Integer) values[i]);
            } else if (values[i] instanceof Long) {
                contentValues.put(column, (Long) values[i]);
            } else {
                contentValues.put(column, (String) values[i]);
            }
        }
        return contentValues;
    }

    /** Inserts the row keyed by id, with its other columns in table order. */
    private long insert(String[] table, int id, Object[] values) {
        ContentValues contentValues = values(table, values);
        // Put after the other columns so the caller's id sets the key; if that id already exists,
        // SQLiteDatabase.insert returns -1 instead of throwing.
        contentValues.put(table[1], id);
        return db.insert(table[0], null, contentValues);
    }

    /** Inserts a row whose key SQLite gives. */
    private long append(String[] table, Object... values) {
        // The ContentValues carry no key, so SQLite picks the rowid; the result is that rowid, or
        // -1 on failure.
        return db.insert(table[0], null, values(table, values));
    }

    /** Updates the row keyed by id with its other columns in table order. */
    private int update(String[] table, int id, Object[] values) {
        // The id is a bound argument. Columns not covered by values keep their old contents, and 0
        // comes back when no row has the id.
        return db.update(table[0], values(table, values), table[1] + " = ?", new String[]{String.valueOf(id)});
    }

    private int delete(String[] table, int id) {
        // The key is unique, so this returns 1 when the row existed and 0 when it did not.
        return db.delete(table[0], table[1] + " = ?", new String[]{String.valueOf(id)});
    }

    private int deleteAll(String[] table) {
        // A null where clause empties the whole table.
        return db.delete(table[0], null, null);
    }

    public int delete_lectionary() {
        return deleteAll(LECTIONARY);
    }

    public int Delete_SpecialOccasion() {
        return deleteAll(SPECIAL_OCCASION);
    }

    public long insert_lectionary(String... values) {
        // The cast makes explicit that the array itself is the value list. Its strings fill month,
        // date, title and the six reading columns in that order.
        return append(LECTIONARY, (Object[]) values);
    }

    public long insert_speciloccasion(String title, String word) {
        return append(SPECIAL_OCCASION, title, word);
    }

    /**
     * Returns a cursor over member_name only, which the caller must close. NOCASE folds ASCII
     * letters only, so names in other scripts sort by their raw bytes.
     */
    public Cursor getallMemberName() {
        // A-Z whatever the case, as the parish index needs.
        return db.rawQuery("SELECT member_name FROM members ORDER BY member_name COLLATE NOCASE", null);
    }

    public int Delete_parishIndex() {
        return deleteAll(PARISH_INDEX);
    }

    public long insert_parish_mapindex(String letter, String position) {
        // letter and position fill the two columns after index_id.
        return append(PARISH_INDEX, letter, position);
    }

    public int Delete_Members(int hof_id) {
        return delete(MEMBERS, hof_id);
    }

    public int Member_Update(int hof_id, String... values) {
        // Values run from member_name to member_last_modified in MEMBERS order; there is no column
        // for del_status.
        return update(MEMBERS, hof_id, values);
    }

    public long Member_Insert(int hof_id, String... values) {
        return insert(MEMBERS, hof_id, values);
    }

    public int Delete_Family_member(int family_mem_id) {
        return delete(FAMILIES, family_mem_id);
    }

    public int update_family(int family_mem_id, Object... values) {
        // Taking Object values lets numbers such as hof_id be stored as integers. The order
        // follows FAMILIES from hof_id on.
        return update(FAMILIES, family_mem_id, values);
    }

    public long insertFamily(int family_mem_id, Object... values) {
        return insert(FAMILIES, family_mem_id, values);
    }

    public int delete_message(int msg_id) {
        return delete(MESSAGES, msg_id);
    }

    public int update_message(int msg_id, Object... values) {
        return update(MESSAGES, msg_id, values);
    }

    public long insert_message(int msg_id, Object... values) {
        return insert(MESSAGES, msg_id, values);
    }

    public int delete_parish(int parish_id) {
        return delete(PARISH, parish_id);
    }

    public int update_parish(int parish_id, String... values) {
        return update(PARISH, parish_id, values);
    }

    public long insert_parish(int parish_id, String... values) {
        return insert(PARISH, parish_id, values);
    }

    public int delete_Committee(int committee_memb_id) {
        return delete(COMMITTEE, committee_memb_id);
    }

    public int updateCommittee(int committee_memb_id, Object... values) {
        return update(COMMITTEE, committee_memb_id, values);
    }

    public long insertCommittee(int committee_memb_id, Object... values) {
        return insert(COMMITTEE, committee_memb_id, values);
    }

    public int Delete_Meeting(int pm_id) {
        return delete(PRAYER_MEETING, pm_id);
    }

    public int updateMeeting(int pm_id, Object... values) {
        return update(PRAYER_MEETING, pm_id, values);
    }

    public long insertMeeting(int pm_id, Object... values) {
        return insert(PRAYER_MEETING, pm_id, values);
    }

    public int delete_news(int news_id) {
        return delete(NEWS, news_id);
    }

    public int update_news(int news_id, String... values) {
        return update(NEWS, news_id, values);
    }

    public long insert_news(int news_id, String... values) {
        return insert(NEWS, news_id, values);
    }

    public int delete_history(int his_id) {
        return delete(HISTORY, his_id);
    }

    public int update_history(int his_id, Object... values) {
        return update(HISTORY, his_id, values);
    }

    public long insert_history(int his_id, Object... values) {
        return insert(HISTORY, his_id, values);
    }
}
