/*
 * Keeps the local database in step with the server as a started Android service. Each start asks
 * the server for its latest change stamps. On the reply it seeds default stamps on the first run,
 * refreshes the lectionary when its stamp moved, and then asks for a second set of per-section
 * stamps. For each of directory, messages, committee, prayer meetings, news and history, a stamp
 * that differs from the one kept in SharedPrefsUtils triggers a fetch whose changes are written
 * through Database. Stamps are stored only from inside a successful reply, so a failed call leaves
 * the old stamp and the section is tried again on the next start.
 */
package com.allelia.churchdirectorydemo.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.IBinder;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.allelia.churchdirectorydemo.database.Database;
import com.allelia.churchdirectorydemo.model.InitLoadData;
import com.allelia.churchdirectorydemo.model.RequestData;
import com.allelia.churchdirectorydemo.model.achen_message.AchensMsgResponse;
import com.allelia.churchdirectorydemo.model.church_history.HistoryData;
import com.allelia.churchdirectorydemo.requestModel.InitLoadRequest;
import com.allelia.churchdirectorydemo.requestModel.ModifiedDateRequest;
import com.allelia.churchdirectorydemo.util.CommonUtil;
import com.allelia.churchdirectorydemo.util.RestManager;
import com.allelia.churchdirectorydemo.util.SharedPrefsUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own Retrofit callback for the first last-modified request only. Every later request
 * in the chain uses an anonymous callback, so onResponse and onFailure in this class only ever see
 * that first reply.
 */
public class AutoUpdate extends Service implements Callback<JsonObject> {
    /**
     * Set to the service itself in onStartCommand and then used by every callback for Database,
     * SharedPrefsUtils, Toast and the device id lookup. It stays null until the first start.
     */
    private Context context;
    /**
     * Scratch values for the lectionary row being built. They are fields so the anonymous
     * lectionary callback can assign them. They hold meaningful values only while that loop runs,
     * since each reading overwrites them before insert_lectionary is called.
     */
    String Month="";
    String MDate="";
    String Title="";
    String Epistle_gospel1="";
    String Epistle_gospel2="";
    String Lesson1="";
    String Lesson2="";
    String Evening_reading1="";
    String Evening_reading2="";
    /**
     * Twenty-six upper-case letters in order. calculateIndexesForName walks them to give one entry
     * per letter, and the same array names the rows written by insert_parish_mapindex, so both
     * rely on its order and length.
     */
    String[] Alpha={"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};

    /**
     * Each start re-runs the whole check by enqueuing the last-modified request with this service
     * as the callback. The reply arrives asynchronously, so this method returns at once and all
     * further work happens in onResponse.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Assigned before the request is enqueued so every callback finds a non-null context.
        // Repeated starts keep the same value.
        context=this;
        try {
            RestManager.LastModified(context).enqueue(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // START_STICKY asks the system to recreate the service after it is killed. The intent is
        // never read, so a restart with no intent still runs a fresh check.
        return START_STICKY;
    }

    /**
     * Binding is not offered: returning null means clients can only start this service, never bind
     * to it.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Builds an A-Z index of list positions from the first letters of the names.
     */
    private ArrayList<Integer> calculateIndexesForName(ArrayList<String> namesArray) {
        // mainArray and mainArray_Index are parallel lists. Entry k holds the k-th distinct first
        // letter met while walking the list, and the position of the name where that letter first
        // appeared.
        ArrayList<String> mainArray = new ArrayList<>();
        ArrayList<Integer> mainArray_Index = new ArrayList<>();
        ArrayList<Integer> subArray_index = new ArrayList<>();

        // Becomes true once any alphabet letter has been found. After that, a missing letter takes
        // the position of the next present letter instead of 0.
        boolean isCurrent = false;

        // The map only serves as a seen-set for letters. Its stored positions are not read back,
        // because mainArray_Index carries them in the same order.
        HashMap<String, Integer> myMap = new LinkedHashMap<>();


        // Precondition: every name has at least one character, since substring(0,1) throws on an
        // empty string. Upper-casing puts names starting with a and A under the same letter.
        for (int i = 0; i < namesArray.size(); i++) {

            String s= namesArray.get(i).substring(0,1).toUpperCase();

            // Only the first occurrence of each letter is recorded. For names ash, birch, beech,
            // dogwood this keeps A at 0, B at 1 and D at 3, and the second B is skipped.
            if (!myMap.containsKey(s)) {
                myMap.put(s, i);
                mainArray.add(s);
                mainArray_Index.add(i);
            }

        }
        // Points at the mainArray_Index entry for the next present letter. Pairing the k-th
        // present alphabet letter with the k-th first occurrence is right only when the names'
        // first letters appear in alphabetical order.
        int catagoryIndex=0;

        // Every branch adds exactly one entry, so the result always has 26 entries. With the
        // sample names: A gives 0, B gives 1, C (missing) gives 3, D gives 3, and E to Z give 3
        // because the index was clamped on the last entry.
        for (int i=0;i<Alpha.length;i++) {
            if (mainArray.contains(Alpha[i])) {
                // Takes the position stored for this present letter, then advances to the next
                // present letter's slot.
                subArray_index.add(mainArray_Index.get(catagoryIndex));
                catagoryIndex=catagoryIndex+1;
                // Clamping keeps the index valid after the last present letter. Every later
                // missing letter then repeats that last letter's position instead of reading past
                // the end of the list.
                if (catagoryIndex>=mainArray_Index.size()){
                    catagoryIndex=mainArray_Index.size()-1;
                }

                isCurrent=true;
            } else if (!isCurrent){
                // Letters before the first present one point at position 0. With an empty list no
                // letter is ever present, so all 26 entries are 0.
                subArray_index.add(0);
            }else{
                // After a present letter, catagoryIndex already points at the next present one, so
                // a gap such as C between B and D takes D's position.
                subArray_index.add(mainArray_Index.get(catagoryIndex));
            }
        }


        // Each of the 26 entries is a position in namesArray, or 0 for the leading letters with no
        // name.
        return subArray_index;
    }

    /**
     * Handles the first reply. It seeds stamps on the first run, refreshes the lectionary when its
     * stamp changed, and then always moves on to LoadData. The lectionary request is only
     * enqueued, so LoadData starts before the lectionary reply arrives and the two run
     * independently.
     */
    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

        // The flag makes this seeding run once. Later replies find it set and skip straight to the
        // comparisons.
        if (!SharedPrefsUtils.getFlagDate(AutoUpdate.this))
        {
            // These seven setters cover every stamp compared later in this service. No check below
            // reads a stamp that was never stored, and each starts from a fixed initial value
            // until a sync replaces it.
            SharedPrefsUtils.set_lectionary_date(AutoUpdate.this,"1500111129");
            SharedPrefsUtils.setModified_date(AutoUpdate.this, "1494499607");
            SharedPrefsUtils.set_AchansMessage_date(AutoUpdate.this,"1501140514");
            SharedPrefsUtils.set_Committee_date(AutoUpdate.this,"1494500276");
            SharedPrefsUtils.set_prayer_meeting_date(AutoUpdate.this,"1494499711");
            SharedPrefsUtils.set_church_history_date(AutoUpdate.this,"1501140514");
            SharedPrefsUtils.set_news_event_date(AutoUpdate.this,"1494500293");
            SharedPrefsUtils.setflagDate(AutoUpdate.this,true);
        }
        // Only a reply tagged allupdateddate can trigger the lectionary refresh. Any other tag
        // skips it but still reaches LoadData. The server's lectionary_date is compared as a whole
        // string, unlike the ten-character cut used for the other sections.
        if (response.body().get("response").getAsString().equals("allupdateddate")) {
            if (!SharedPrefsUtils.get_lectionary_date(AutoUpdate.this).equals(response.body().get("lectionary_date").getAsString())) {

                // The refresh replaces the whole lectionary: both tables are cleared and rebuilt
                // from this reply. The reply must therefore hold every month, not just the changed
                // ones.
                RestManager.Lectionary(context).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A reply whose tag is not lectionary leaves the tables and the stored
                        // stamp untouched, so the next start tries again.
                        if (response.body().get("response").getAsString().equals("lectionary")) {

                            final Database database = new Database(context);
                            // Opened for writing before the deletes. The same instance serves
                            // every insert below and is closed only after both arrays are
                            // processed.
                            database.openToWrite();
                            database.delete_lectionary();
                            database.Delete_SpecialOccasion();
                            // Layout is month, then reading, then three string arrays per reading:
                            // lesson, epistle_gospel and evening_reading. One insert_lectionary
                            // row is written per reading.
                            JsonArray Lectionary = response.body().get("lectionary").getAsJsonArray();
                            for (int i = 0; i < Lectionary.size(); i++) {
                                JsonObject monthObj = Lectionary.get(i).getAsJsonObject();
                                // Reassigned for every month object and reused for all of that
                                // month's readings.
                                Month = monthObj.get("title").getAsString();

                                JsonArray reading = monthObj.get("reading").getAsJsonArray();
                                for (int j = 0; j < reading.size(); j++) {
                                    JsonObject dataObj = reading.get(j).getAsJsonObject();
                                    MDate = dataObj.get("date").getAsString();
                                    Title = dataObj.get("title").getAsString();

                                    JsonArray lesson = dataObj.get("lesson").getAsJsonArray();
                                    // Reset for each reading so a reading with fewer items than
                                    // the previous one stores empty strings, not the previous
                                    // reading's values.
                                    Lesson1 = "";
                                    Lesson2 = "";
                                    Epistle_gospel1 = "";
                                    Epistle_gospel2 = "";
                                    Evening_reading1 = "";
                                    Evening_reading2 = "";
                                    // Item 0 fills the first slot and every later item overwrites
                                    // the second. Three lessons a, b, c therefore store a and c,
                                    // and an empty array leaves both slots empty.
                                    for (int k = 0; k < lesson.size(); k++) {
                                        if (k == 0) {
                                            Lesson1 = lesson.get(k).getAsString();
                                        } else {
                                            Lesson2 = lesson.get(k).getAsString();
                                        }
                                    }

                                    // Same two-slot rule as the lessons: the first item and the
                                    // last later item are kept.
                                    JsonArray epistle_gospel = dataObj.get("epistle_gospel").getAsJsonArray();
                                    for (int k = 0; k < epistle_gospel.size(); k++) {
                                        if (k == 0) {
                                            Epistle_gospel1 = epistle_gospel.get(k).getAsString();
                                        } else {
                                            Epistle_gospel2 = epistle_gospel.get(k).getAsString();
                                        }
                                    }

                                    // Same two-slot rule again; items between the first and the
                                    // last are dropped.
                                    JsonArray evening_reading = dataObj.get("evening_reading").getAsJsonArray();
                                    for (int k = 0; k < evening_reading.size(); k++) {
                                        if (k == 0) {
                                            Evening_reading1 = evening_reading.get(k).getAsString();
                                        } else {
                                            Evening_reading2 = evening_reading.get(k).getAsString();
                                        }
                                    }

                                    // One row per reading, joining the month title with the
                                    // reading's date and title and the six slot values.
                                    database.insert_lectionary(Month, MDate, Title, Lesson1, Lesson2, Epistle_gospel1, Epistle_gospel2, Evening_reading1, Evening_reading2);
                                }
                            }

                            // Special occasions are flat pairs. Each object has a title and a
                            // reading list, and one row is inserted per word, repeating the title
                            // on each row.
                            JsonArray SpecialLectionary = response.body().get("special_lectionary").getAsJsonArray();
                            for (int i = 0; i < SpecialLectionary.size(); i++) {
                                JsonObject dataObj = SpecialLectionary.get(i).getAsJsonObject();
                                // This local Title shadows the field of the same name, so the
                                // field keeps the last regular reading's title.
                                String Title = dataObj.get("title").getAsString();


                                JsonArray reading = dataObj.get("reading").getAsJsonArray();
                                for (int j = 0; j < reading.size(); j++) {
                                    JsonObject readObj = reading.get(j).getAsJsonObject();
                                    String Word = readObj.get("word").getAsString();

                                    database.insert_speciloccasion(Title, Word);

                                }
                            }
                            // Closed before the stamp is saved, so the new stamp is only recorded
                            // after both tables have been rebuilt.
                            database.close();
                            // The stored stamp comes from this reply's last_updated_date. The
                            // check above compares it with the first reply's lectionary_date, so
                            // those two server values must agree for the refresh to stop
                            // repeating.
                            SharedPrefsUtils.set_lectionary_date(context,response.body().get("last_updated_date").getAsString());
                        }

                    }
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Shows a short notice and writes nothing. The stored lectionary stamp
                        // still differs, so the next start retries.
                        Toast.makeText(context, "No Response,Check internet connection",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        // Runs for every successful first reply, whatever its tag, so the other sections are
        // checked even when the lectionary is skipped.
        LoadData();
    }

    /**
     * A failed first request only prints the trace. LoadData is reached solely from onResponse, so
     * no section is synced until the service is started again.
     */
    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        t.printStackTrace();
    }


    /**
     * Loads the changed data from the server into the local database.
     */
    private void LoadData() {

         // Identifies the device by platform name, the secure ANDROID_ID and a key from
         // CommonUtil.generateKey. Each later request in this method builds the same three values
         // again.
         final   ModifiedDateRequest modifiedDateRequest = new ModifiedDateRequest("android",
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID),  CommonUtil.generateKey(this));

        // The reply carries one stamp per section. Each section below compares the first ten
        // characters of its stamp with the value stored for it, and fires its own request on a
        // mismatch.
        RestManager.ModifiedDate(context,modifiedDateRequest).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> respon) {
                // doInBackground only reads the reply and enqueues further requests, so these
                // checks run off the calling thread. The six section checks run in order, but
                // their requests complete independently and in any order.
                class MyAsyncTask extends AsyncTask<Void, Void, Void> {
                    @Override
                    protected Void doInBackground(Void... params) {

                        // The stamp is printed with toPlainString so it never carries an exponent,
                        // then cut to ten characters: 1234567890.123 becomes 1234567890.
                        // Precondition: the plain value has at least ten characters, or substring
                        // throws and none of the later checks run.
                        if (!(respon.body().get("directory_modf_date").getAsBigDecimal().toPlainString().substring(0,10)).equals(SharedPrefsUtils.getModified_date(context))) {


                         // Sends the stored directory stamp as the last argument, alongside the
                         // same device details as the modified-dates request.
                         final   InitLoadRequest loadRequest = new InitLoadRequest("android",
                                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID),  CommonUtil.generateKey(context),SharedPrefsUtils.getModified_date(context));

                            RestManager.InitLoad(context,loadRequest).enqueue(new Callback<InitLoadData>() {
                                @Override
                                public void onResponse(Call<InitLoadData> call, Response<InitLoadData> response) {
                                    // Opened before the status check because the name index below
                                    // is rebuilt whatever the status turns out to be.
                                    final Database database = new Database(context);
                                    database.openToWrite();
                                    // A status other than 1 skips every member and family change,
                                    // but still falls through to the index rebuild and the
                                    // database close.
                                    if (response.body().getStatus().equals("1")) {
                                        // Member and family changes apply only when the status is
                                        // "1" and at least one member or family comes back.
                                        if (response.body().getMembers().size() > 0 || response.body().getFamilies().size() > 0) {

                                            // Each member record is one of three cases, keyed by
                                            // hof_id. A del_status of 1 deletes it; otherwise an
                                            // update is tried, and when the update reports 0 the
                                            // record is inserted. hof_id must parse as an int, or
                                            // parseInt throws.
                                            for (int i = 0; i < response.body().getMembers().size(); i++) {
                                                if (response.body().getMembers().get(i).getDel_status().equals("1")) {
                                                    database.Delete_Members(Integer.parseInt(response.body().getMembers().get(i).getHof_id()));
                                                } else {
                                                    // Member_Update and Member_Insert take the same
                                                    // field list in the same order. A change to one
                                                    // call's arguments must be mirrored in the other.
                                                    long Update_Member = database.Member_Update(Integer.parseInt(response.body().getMembers().get(i).getHof_id()),
                                                            response.body().getMembers().get(i).getMember_name(),
                                                            response.body().getMembers().get(i).getPrayer_group_id(),
                                                            response.body().getMembers().get(i).getPrayer_group_nam(),
                                                            response.body().getMembers().get(i).getFamily_name(),
                                                            response.body().getMembers().get(i).getMember_image(),
                                                            response.body().getMembers().get(i).getMember_family_photo(),
                                                            response.body().getMembers().get(i).getMember_address(),
                                                            response.body().getMembers().get(i).getMember_email1(), response.body().getMembers().get(i).getMember_email2(),
                                                            response.body().getMembers().get(i).getMember_phone1(), response.body().getMembers().get(i).getMember_phone2(),
                                                            response.body().getMembers().get(i).getMember_landline1(), response.body().getMembers().get(i).getMember_landline2(),
                                                            response.body().getMembers().get(i).getMember_birthday(), response.body().getMembers().get(i).getMember_wedding(),
                                                            response.body().getMembers().get(i).getMember_organisation(), response.body().getMembers().get(i).getMember_veh_reg_no(),
                                                            response.body().getMembers().get(i).getMember_blood(),
                                                            response.body().getMembers().get(i).getMember_parish(),
                                                            response.body().getMembers().get(i).getMember_latitude(),
                                                            response.body().getMembers().get(i).getMember_longitude(),
                                                            response.body().getMembers().get(i).getMember_last_modified());

                                                    // A result of 0 is taken to mean no stored row took
                                                    // the update. The insert happens only for a
                                                    // del_status of exactly 0, so any other value that
                                                    // is not 1 gets the update attempt but never an
                                                    // insert.
                                                    if (Update_Member == 0) {

                                                        if (response.body().getMembers().get(i).getDel_status().equals("0")) {
                                                            database.Member_Insert(Integer.parseInt(response.body().getMembers().get(i).getHof_id()),
                                                                    response.body().getMembers().get(i).getMember_name(),
                                                                    response.body().getMembers().get(i).getPrayer_group_id(),
                                                                    response.body().getMembers().get(i).getPrayer_group_nam(),
                                                                    response.body().getMembers().get(i).getFamily_name(),
                                                                    response.body().getMembers().get(i).getMember_image(),
                                                                    response.body().getMembers().get(i).getMember_family_photo(),
                                                                    response.body().getMembers().get(i).getMember_address(),
                                                                    response.body().getMembers().get(i).getMember_email1(), response.body().getMembers().get(i).getMember_email2(),
                                                                    response.body().getMembers().get(i).getMember_phone1(), response.body().getMembers().get(i).getMember_phone2(),
                                                                    response.body().getMembers().get(i).getMember_landline1(), response.body().getMembers().get(i).getMember_landline2(),
                                                                    response.body().getMembers().get(i).getMember_birthday(), response.body().getMembers().get(i).getMember_wedding(),
                                                                    response.body().getMembers().get(i).getMember_organisation(), response.body().getMembers().get(i).getMember_veh_reg_no(),
                                                                    response.body().getMembers().get(i).getMember_blood(),
                                                                    response.body().getMembers().get(i).getMember_parish(),
                                                                    response.body().getMembers().get(i).getMember_latitude(),
                                                                    response.body().getMembers().get(i).getMember_longitude(),
                                                                    response.body().getMembers().get(i).getMember_last_modified()

                                                            );
                                                        }
                                                    }
                                                }
                                            }

                                            // Family members follow the same delete, update,
                                            // insert rule, keyed by family_mem_id and linked to
                                            // their head of family by the parsed hof_id.
                                            for (int i = 0; i < response.body().getFamilies().size(); i++) {
                                                if (response.body().getFamilies().get(i).getDel_status().equals("1")) {
                                                    database.Delete_Family_member(Integer.parseInt(response.body().getFamilies().get(i).getFamily_mem_id()));

                                                } else {
                                                    // Both family_mem_id and hof_id are parsed as ints.
                                                    // Either one failing throws before any write for
                                                    // that record.
                                                    long Update_family = database.update_family(Integer.parseInt(response.body().getFamilies().get(i).getFamily_mem_id()),
                                                            Integer.parseInt(response.body().getFamilies().get(i).getHof_id()),
                                                            response.body().getFamilies().get(i).getFamily_mem_name(),
                                                            response.body().getFamilies().get(i).getFamily_mem_birthday(),
                                                            response.body().getFamilies().get(i).getFamily_mem_phone1(), response.body().getFamilies().get(i).getFamily_mem_phone2(),
                                                            response.body().getFamilies().get(i).getFamily_mem_landline1(), response.body().getFamilies().get(i).getFamily_mem_landline2(),
                                                            response.body().getFamilies().get(i).getFamily_house_name(),
                                                            response.body().getFamilies().get(i).getFamily_wedding(),
                                                            response.body().getFamilies().get(i).getFamily_relation_id(),
                                                            response.body().getFamilies().get(i).getFamily_relation_nam(),
                                                            response.body().getFamilies().get(i).getFamily_organisation(),
                                                            response.body().getFamilies().get(i).getFamily_veh_reg_no(),
                                                            response.body().getFamilies().get(i).getFamily_blood(),
                                                            response.body().getFamilies().get(i).getFamily_member_parish(),
                                                            response.body().getFamilies().get(i).getFamily_last_modified()
                                                    );
                                                    // insertFamily is tried only when update_family
                                                    // changed nothing, with the identical argument list.
                                                    if (Update_family == 0) {
                                                        if (response.body().getFamilies().get(i).getDel_status().equals("0")) {
                                                            database.insertFamily(Integer.parseInt(response.body().getFamilies().get(i).getFamily_mem_id()),
                                                                    Integer.parseInt(response.body().getFamilies().get(i).getHof_id()),
                                                                    response.body().getFamilies().get(i).getFamily_mem_name(),
                                                                    response.body().getFamilies().get(i).getFamily_mem_birthday(),
                                                                    response.body().getFamilies().get(i).getFamily_mem_phone1(), response.body().getFamilies().get(i).getFamily_mem_phone2(),
                                                                    response.body().getFamilies().get(i).getFamily_mem_landline1(), response.body().getFamilies().get(i).getFamily_mem_landline2(),
                                                                    response.body().getFamilies().get(i).getFamily_house_name(),
                                                                    response.body().getFamilies().get(i).getFamily_wedding(),
                                                                    response.body().getFamilies().get(i).getFamily_relation_id(),
                                                                    response.body().getFamilies().get(i).getFamily_relation_nam(),
                                                                    response.body().getFamilies().get(i).getFamily_organisation(),
                                                                    response.body().getFamilies().get(i).getFamily_veh_reg_no(),
                                                                    response.body().getFamilies().get(i).getFamily_blood(),
                                                                    response.body().getFamilies().get(i).getFamily_member_parish(),
                                                                    response.body().getFamilies().get(i).getFamily_last_modified()

                                                            );
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                    }
                                    // Runs after the changes are applied, and regardless of
                                    // status. The old index rows are deleted and rebuilt from
                                    // every member name now in the table, not only the changed
                                    // ones.
                                    database.Delete_parishIndex();
                                    final Cursor cursor = database.getallMemberName();
                                    ArrayList<String> userNamelist = new ArrayList<>();
                                    // Reads column 0 of each row. An empty table leaves the list
                                    // empty, and calculateIndexesForName then yields 26 zeros.
                                    if (cursor.moveToFirst()) {
                                        do {
                                            userNamelist.add(cursor.getString(0));
                                        } while (cursor.moveToNext());
                                    }
                                    // Closed before the index is computed, so the cursor is never
                                    // read after this point.
                                    cursor.close();
                                    ArrayList<Integer> parishindex = calculateIndexesForName(userNamelist);
                                    // parishindex always has 26 entries, so Alpha[parish] stays in
                                    // range. Each letter gets one row holding its position as a
                                    // string.
                                    for (int parish = 0; parish < parishindex.size(); parish++) {
                                        database.insert_parish_mapindex(Alpha[parish], String.valueOf(parishindex.get(parish)));
                                    }

                                    database.close();
                                    // The stamp is saved only when the status is "1" and the reply
                                    // carries one, cut to ten characters to match the comparison
                                    // above.
                                    if (response.body().getStatus().equals("1") && !response.body().getModified_date().equals("")) {
                                        // new BigDecimal throws NumberFormatException on a value
                                        // that is not a number. The empty case was already
                                        // excluded by the check just above.
                                        SharedPrefsUtils.setModified_date(context, new BigDecimal(response.body().getModified_date()).toString().substring(0,10));
                                    }
                                }

                                @Override
                                public void onFailure(Call<InitLoadData> call, Throwable t) {
                                    // Failure writes nothing and leaves the directory stamp as it
                                    // was, so the next start repeats the request.
                                    Toast.makeText(context, "No Response,Check internet connection", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                        // Messages and parish details share one request and one stamp,
                        // message_modf_date, trimmed the same way as the directory stamp.
                        if (!(respon.body().get("message_modf_date").getAsBigDecimal().toPlainString().substring(0,10)).equals(SharedPrefsUtils.get_AchansMessage_date(context))) {


                            // Sends the stored message stamp with the device details, built the
                            // same way as in the other sections.
                            RequestData requestData=new RequestData("android", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID),  CommonUtil.generateKey(context),SharedPrefsUtils.get_AchansMessage_date(context));

                            RestManager.AchansMessage(context,requestData).enqueue(new Callback<AchensMsgResponse>() {

                                @Override
                                public void onResponse(Call<AchensMsgResponse> call, Response<AchensMsgResponse> response) {
                                    final Database database = new Database(context);
                                    database.openToWrite();
                                    // Nothing is written unless the status is 1 and at least one
                                    // message or parish record arrives. The stamp is stored only
                                    // inside this branch.
                                    if (response.body().getStatus().equals("1")) {
                                        if (response.body().getMessages().size() > 0 || response.body().getParish().size() > 0) {
                                            // Messages use the same delete, update, insert rule
                                            // keyed by msg_id. Both msg_id and msg_parish_id must
                                            // parse as ints.
                                            for (int g = 0; g < response.body().getMessages().size(); g++) {
                                                if (response.body().getMessages().get(g).getDel_status().equals("1")) {
                                                    database.delete_message(Integer.parseInt(response.body().getMessages().get(g).getMsg_id()));
                                                } else {
                                                    long Update_message = database.update_message(Integer.parseInt(response.body().getMessages().get(g).getMsg_id()),
                                                            response.body().getMessages().get(g).getMsg_content(),
                                                            response.body().getMessages().get(g).getMsg_last_modified(),
                                                            Integer.parseInt(response.body().getMessages().get(g).getMsg_parish_id())
                                                    );
                                                    if (Update_message == 0) {
                                                        if (response.body().getMessages().get(g).getDel_status().equals("0")) {
                                                            database.insert_message(Integer.parseInt(response.body().getMessages().get(g).getMsg_id()),
                                                                    response.body().getMessages().get(g).getMsg_content(),
                                                                    response.body().getMessages().get(g).getMsg_last_modified(),
                                                                    Integer.parseInt(response.body().getMessages().get(g).getMsg_parish_id())

                                                            );
                                                        }
                                                    }
                                                }
                                            }


                                            for (int m = 0; m < response.body().getParish().size(); m++) {
                                                // Parish del_status is compared as a number here,
                                                // unlike the string checks used for messages. A
                                                // value of 1 deletes; 0 allows an insert after an
                                                // update that touched no row.
                                                if (response.body().getParish().get(m).getDel_status() == 1) {
                                                    database.delete_parish(Integer.parseInt(response.body().getParish().get(m).getParish_id()));
                                                } else {
                                                    // update_parish and insert_parish take the same
                                                    // field list in the same order. A change to one
                                                    // call's arguments must be mirrored in the other.
                                                    long Update_Parish = database.update_parish(Integer.parseInt(response.body().getParish().get(m).getParish_id()),
                                                            response.body().getParish().get(m).getVichar_nam(),
                                                            response.body().getParish().get(m).getVichar_pic(),
                                                            response.body().getParish().get(m).getParish_nam(),
                                                            response.body().getParish().get(m).getParish_address(),
                                                            response.body().getParish().get(m).getParish_pic1(),
                                                            response.body().getParish().get(m).getParish_email(),
                                                            response.body().getParish().get(m).getParish_phone1(),
                                                            response.body().getParish().get(m).getParish_phone2(),
                                                            response.body().getParish().get(m).getParish_last_modified(),
                                                            response.body().getParish().get(m).getParish_vichar_addr(),
                                                            response.body().getParish().get(m).getParish_vichar_email1(),
                                                            response.body().getParish().get(m).getParish_vichar_phone1(),
                                                            response.body().getParish().get(m).getParish_vichar_phone2(),

                                                            response.body().getParish().get(m).getAssist_vichar_nam(),
                                                            response.body().getParish().get(m).getAssist_vichar_pic(),
                                                            response.body().getParish().get(m).getParish_assist_vichar_addr(),
                                                            response.body().getParish().get(m).getParish_assist_vichar_email1(),
                                                            response.body().getParish().get(m).getParish_assist_vichar_phone1(),
                                                            response.body().getParish().get(m).getParish_assist_vichar_phone2(),

                                                            response.body().getParish().get(m).getParish_vichar_email2(),
                                                            response.body().getParish().get(m).getParish_vichar_landline1(),
                                                            response.body().getParish().get(m).getParish_vichar_landline2(),

                                                            response.body().getParish().get(m).getParish_assist_vichar_email2(),
                                                            response.body().getParish().get(m).getParish_assist_vichar_landline1(),
                                                            response.body().getParish().get(m).getParish_assist_vichar_landline2(),
                                                            response.body().getParish().get(m).getParish_landline1(),
                                                            response.body().getParish().get(m).getParish_landline2(),
                                                            response.body().getParish().get(m).getLat(),
                                                            response.body().getParish().get(m).getLon()
                                                    );
                                                    if (Update_Parish == 0) {
                                                        if (response.body().getParish().get(m).getDel_status() == 0) {
                                                            database.insert_parish(Integer.parseInt(response.body().getParish().get(m).getParish_id()),
                                                                    response.body().getParish().get(m).getVichar_nam(),
                                                                    response.body().getParish().get(m).getVichar_pic(),
                                                                    response.body().getParish().get(m).getParish_nam(),
                                                                    response.body().getParish().get(m).getParish_address(),
                                                                    response.body().getParish().get(m).getParish_pic1(),
                                                                    response.body().getParish().get(m).getParish_email(),
                                                                    response.body().getParish().get(m).getParish_phone1(),
                                                                    response.body().getParish().get(m).getParish_phone2(),
                                                                    response.body().getParish().get(m).getParish_last_modified(),
                                                                    response.body().getParish().get(m).getParish_vichar_addr(),
                                                                    response.body().getParish().get(m).getParish_vichar_email1(),
                                                                    response.body().getParish().get(m).getParish_vichar_phone1(),
                                                                    response.body().getParish().get(m).getParish_vichar_phone2(),

                                                                    response.body().getParish().get(m).getAssist_vichar_nam(),
                                                                    response.body().getParish().get(m).getAssist_vichar_pic(),
                                                                    response.body().getParish().get(m).getParish_assist_vichar_addr(),
                                                                    response.body().getParish().get(m).getParish_assist_vichar_email1(),
                                                                    response.body().getParish().get(m).getParish_assist_vichar_phone1(),
                                                                    response.body().getParish().get(m).getParish_assist_vichar_phone2(),

                                                                    response.body().getParish().get(m).getParish_vichar_email2(),
                                                                    response.body().getParish().get(m).getParish_vichar_landline1(),
                                                                    response.body().getParish().get(m).getParish_vichar_landline2(),

                                                                    response.body().getParish().get(m).getParish_assist_vichar_email2(),
                                                                    response.body().getParish().get(m).getParish_assist_vichar_landline1(),
                                                                    response.body().getParish().get(m).getParish_assist_vichar_landline2(),
                                                                    response.body().getParish().get(m).getParish_landline1(),
                                                                    response.body().getParish().get(m).getParish_landline2(),
                                                                    response.body().getParish().get(m).getLat(),
                                                                    response.body().getParish().get(m).getLon()
                                                            );
                                                        }
                                                    }
                                                }
                                            }
                                            // The saved stamp is taken from the earlier
                                            // modified-dates reply, respon, not from this one.
                                            // This reply's modified date only has to be nonzero
                                            // for the save to happen. Saving the same trimmed
                                            // value the check above compared makes that check
                                            // match on the next run.
                                            if (response.body().getModified_date() != 0) {
                                                SharedPrefsUtils.set_AchansMessage_date(context,respon.body().get("message_modf_date").getAsBigDecimal().toPlainString().substring(0,10));
                                            }
                                        }
                                    }
                                    // Closed whatever the status, since it was opened before the
                                    // check.
                                    database.close();
                                }

                                @Override
                                public void onFailure(Call<AchensMsgResponse> call, Throwable t) {
                                    Toast.makeText(context, "No Response,Check internet connection",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        // Kept untrimmed in a local and cut to ten characters only for the
                        // comparison.
                        String committe_modf_date = respon.body().get("committe_modf_date").getAsBigDecimal().toPlainString();
                        if (!committe_modf_date.substring(0,10).equals(SharedPrefsUtils.get_Committee_date(context))) {

                            // Sends the stored committee stamp with the device details.
                            RequestData requestData = new RequestData("android", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID),  CommonUtil.generateKey(context),SharedPrefsUtils.get_Committee_date(context));
                            RestManager.Committee_members(context,requestData).enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                    final Database database = new Database(context);
                                    database.openToWrite();
                                    // Read before the status check, so the reply must carry a
                                    // committee array even when the status is not 1.
                                    JsonArray committeeArry = response.body().get("committee").getAsJsonArray();
                                    if (response.body().get("status").getAsString().equals("1")) {

                                        // An empty array writes nothing and also skips the stamp
                                        // update below, so the committee request repeats on the
                                        // next start.
                                        if (committeeArry.size() > 0) {

                                            // Committee rows use the same delete, update, insert
                                            // rule keyed by committee_memb_id. The member id,
                                            // category id, position id and both sort orders are
                                            // read with getAsInt; the rest are read as strings.
                                            for (int e = 0; e < committeeArry.size(); e++) {
                                                if (committeeArry.get(e).getAsJsonObject().get("del_status").getAsString().equals("1")) {
                                                    database.delete_Committee(committeeArry.get(e).getAsJsonObject().get("committee_memb_id").getAsInt());
                                                } else {
                                                    long Update_com = database.updateCommittee(committeeArry.get(e).getAsJsonObject().get("committee_memb_id").getAsInt(),
                                                            committeeArry.get(e).getAsJsonObject().get("committee_memb_name").getAsString(),
                                                            committeeArry.get(e).getAsJsonObject().get("committee_memb_phone").getAsString(),
                                                            committeeArry.get(e).getAsJsonObject().get("committee_cat_id").getAsInt(),
                                                            committeeArry.get(e).getAsJsonObject().get("committee_cat_nam").getAsString(),
                                                            committeeArry.get(e).getAsJsonObject().get("committee_cat_pos_id").getAsInt(),
                                                            committeeArry.get(e).getAsJsonObject().get("committee_cat_pos_nam").getAsString(),
                                                            committeeArry.get(e).getAsJsonObject().get("parish_mem_id").getAsString(),
                                                            committeeArry.get(e).getAsJsonObject().get("parish_hof_id").getAsString(),
                                                            committeeArry.get(e).getAsJsonObject().get("parish_mem_type").getAsString(),
                                                            committeeArry.get(e).getAsJsonObject().get("committee_cat_sort_order").getAsInt(),
                                                            committeeArry.get(e).getAsJsonObject().get("committee_cat_pos_sort_order").getAsInt());
                                                    // insertCommittee is reached only when
                                                    // updateCommittee changed nothing and del_status is
                                                    // exactly 0. It receives the same twelve values in
                                                    // the same order.
                                                    if (Update_com == 0) {
                                                        if (committeeArry.get(e).getAsJsonObject().get("del_status").getAsString().equals("0")) {
                                                            database.insertCommittee(committeeArry.get(e).getAsJsonObject().get("committee_memb_id").getAsInt(),
                                                                    committeeArry.get(e).getAsJsonObject().get("committee_memb_name").getAsString(),
                                                                    committeeArry.get(e).getAsJsonObject().get("committee_memb_phone").getAsString(),
                                                                    committeeArry.get(e).getAsJsonObject().get("committee_cat_id").getAsInt(),
                                                                    committeeArry.get(e).getAsJsonObject().get("committee_cat_nam").getAsString(),
                                                                    committeeArry.get(e).getAsJsonObject().get("committee_cat_pos_id").getAsInt(),
                                                                    committeeArry.get(e).getAsJsonObject().get("committee_cat_pos_nam").getAsString(),
                                                                    committeeArry.get(e).getAsJsonObject().get("parish_mem_id").getAsString(),
                                                                    committeeArry.get(e).getAsJsonObject().get("parish_hof_id").getAsString(),
                                                                    committeeArry.get(e).getAsJsonObject().get("parish_mem_type").getAsString(),
                                                                    committeeArry.get(e).getAsJsonObject().get("committee_cat_sort_order").getAsInt(),
                                                                    committeeArry.get(e).getAsJsonObject().get("committee_cat_pos_sort_order").getAsInt());
                                                        }
                                                    }

                                                }
                                            }
                                            // The stamp is read twice: as a string to test for
                                            // empty, then as a BigDecimal for the stored
                                            // ten-character form.
                                            if (!response.body().get("modified_date").getAsString().equals("")) {
                                                SharedPrefsUtils.set_Committee_date(context, response.body().get("modified_date").getAsBigDecimal().toPlainString().substring(0,10));
                                            }
                                        }

                                    }

                                    database.close();
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                    Toast.makeText(context, "No Response,Check internet connection",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        // Prayer meetings have their own stamp, prayer_meets_modf_date, compared
                        // the same way as the others.
                        if (!(respon.body().get("prayer_meets_modf_date").getAsBigDecimal().toPlainString().substring(0,10)).equals(SharedPrefsUtils.get_prayer_meeting_date(context))) {

                            RequestData requestData =new RequestData("android", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID), CommonUtil.generateKey(context),SharedPrefsUtils.get_prayer_meeting_date(context));

                            RestManager.PrayerMeeting(context,requestData).enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                    final Database database = new Database(context);
                                    database.openToWrite();
                                    // Like the committee array, prayer_meetings_list is read
                                    // before the status is checked.
                                    JsonArray prayer_meetingArry = response.body().get("prayer_meetings_list").getAsJsonArray();
                                    if (response.body().get("status").getAsString().equals("1")) {
                                        if (prayer_meetingArry.size() > 0) {
                                            for (int k = 0; k < prayer_meetingArry.size(); k++) {
                                                if (prayer_meetingArry.get(k).getAsJsonObject().get("del_status").getAsString().equals("1")) {
                                                    database.Delete_Meeting(prayer_meetingArry.get(k).getAsJsonObject().get("pm_id").getAsInt());
                                                } else {
                                                    // Splits the meeting date by fixed positions: day
                                                    // from characters 0-1, month 3-4, year 6-9, hour
                                                    // 11-12 and minute 14-15. Any one-character
                                                    // separators work, but a string shorter than 16
                                                    // characters throws.
                                                    String meetingDate = prayer_meetingArry.get(k).getAsJsonObject().get("pm_meeting_date").getAsString();
                                                    int y = Integer.parseInt(meetingDate.substring(6, 10));
                                                    int mon = Integer.parseInt(meetingDate.substring(3, 5));
                                                    int d = Integer.parseInt(meetingDate.substring(0, 2));

                                                    int h = Integer.parseInt(meetingDate.substring(11, 13));
                                                    int min = Integer.parseInt(meetingDate.substring(14, 16));
                                                    // The computed time stamp is stored beside the raw
                                                    // date string, so each meeting row keeps both a text
                                                    // form and a number.
                                                    long timeStamp = CommonUtil.getTimeStamp(y, mon, d, h, min);
                                                    long Update_prayer_meeting = database.updateMeeting(prayer_meetingArry.get(k).getAsJsonObject().get("pm_id").getAsInt(),
                                                            prayer_meetingArry.get(k).getAsJsonObject().get("pm_hof_id").getAsInt(),
                                                            prayer_meetingArry.get(k).getAsJsonObject().get("hof_name").getAsString(),
                                                            prayer_meetingArry.get(k).getAsJsonObject().get("pm_prayer_group_nam").getAsString(),
                                                            prayer_meetingArry.get(k).getAsJsonObject().get("hof_memb_image").getAsString(),
                                                            prayer_meetingArry.get(k).getAsJsonObject().get("pm_meeting_date").getAsString(), timeStamp,
                                                            prayer_meetingArry.get(k).getAsJsonObject().get("hof_address").getAsString(),
                                                            prayer_meetingArry.get(k).getAsJsonObject().get("hof_phone1").getAsString(),
                                                            prayer_meetingArry.get(k).getAsJsonObject().get("hof_phone2").getAsString(),
                                                            prayer_meetingArry.get(k).getAsJsonObject().get("hof_landline1").getAsString(),
                                                            prayer_meetingArry.get(k).getAsJsonObject().get("hof_landline2").getAsString(),
                                                            prayer_meetingArry.get(k).getAsJsonObject().get("hof_latitude").getAsString(),
                                                            prayer_meetingArry.get(k).getAsJsonObject().get("hof_longitude").getAsString(),
                                                            prayer_meetingArry.get(k).getAsJsonObject().get("pm_last_modified").getAsString());

                                                    // insertMeeting runs only when updateMeeting changed
                                                    // nothing and del_status is exactly 0, with the same
                                                    // arguments including timeStamp.
                                                    if (Update_prayer_meeting == 0) {
                                                        if (prayer_meetingArry.get(k).getAsJsonObject().get("del_status").getAsString().equals("0")) {
                                                            database.insertMeeting(prayer_meetingArry.get(k).getAsJsonObject().get("pm_id").getAsInt(),
                                                                    prayer_meetingArry.get(k).getAsJsonObject().get("pm_hof_id").getAsInt(),
                                                                    prayer_meetingArry.get(k).getAsJsonObject().get("hof_name").getAsString(),
                                                                    prayer_meetingArry.get(k).getAsJsonObject().get("pm_prayer_group_nam").getAsString(),
                                                                    prayer_meetingArry.get(k).getAsJsonObject().get("hof_memb_image").getAsString(),
                                                                    prayer_meetingArry.get(k).getAsJsonObject().get("pm_meeting_date").getAsString(), timeStamp,
                                                                    prayer_meetingArry.get(k).getAsJsonObject().get("hof_address").getAsString(),
                                                                    prayer_meetingArry.get(k).getAsJsonObject().get("hof_phone1").getAsString(),
                                                                    prayer_meetingArry.get(k).getAsJsonObject().get("hof_phone2").getAsString(),
                                                                    prayer_meetingArry.get(k).getAsJsonObject().get("hof_landline1").getAsString(),
                                                                    prayer_meetingArry.get(k).getAsJsonObject().get("hof_landline2").getAsString(),
                                                                    prayer_meetingArry.get(k).getAsJsonObject().get("hof_latitude").getAsString(),
                                                                    prayer_meetingArry.get(k).getAsJsonObject().get("hof_longitude").getAsString(),
                                                                    prayer_meetingArry.get(k).getAsJsonObject().get("pm_last_modified").getAsString());
                                                        }
                                                    }
                                                }
                                            }
                                            // Stored only after all items are applied, in the same
                                            // ten-character form the check above compares.
                                            if (!response.body().get("modified_date").getAsString().equals("")) {
                                                SharedPrefsUtils.set_prayer_meeting_date(context, response.body().get("modified_date").getAsBigDecimal().toPlainString().substring(0,10));
                                            }
                                        }

                                    }

                                    database.close();
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                    Toast.makeText(context, "No Response,Check internet connection",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        // Looks at the raw JSON text of news_events_modf_date. Gson prints a JSON
                        // string with its quotes, so an empty string shows as two quote marks and
                        // the whole news section is skipped before getAsBigDecimal is reached.
                        if (!respon.body().get("news_events_modf_date").toString().equals("\"\"")) {
                            if (!(respon.body().get("news_events_modf_date").getAsBigDecimal().toPlainString().substring(0,10)).equals(SharedPrefsUtils.get_news_event_date(context))) {

                                RequestData requestData = new RequestData("android", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID),  CommonUtil.generateKey(context),SharedPrefsUtils.get_news_event_date(context));

                                RestManager.NewsEvents(context,requestData).enqueue(new Callback<JsonObject>() {
                                    @Override
                                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                        final Database database = new Database(context);
                                        database.openToWrite();
                                        // news_events_list is read before the status check, as for
                                        // committee and prayer meetings.
                                        JsonArray news_eventArry = response.body().get("news_events_list").getAsJsonArray();
                                        if (response.body().get("status").getAsString().equals("1")) {
                                            if (news_eventArry.size() > 0) {
                                                for (int l = 0; l < news_eventArry.size(); l++) {

                                                    if (news_eventArry.get(l).getAsJsonObject().get("del_status").getAsString().equals("1")) {
                                                        database.delete_news(news_eventArry.get(l).getAsJsonObject().get("news_id").getAsInt());
                                                    } else {
                                                        // news_date is split by fixed positions with the
                                                        // year first: year 0-3, month 5-6, day 8-9.
                                                        // Characters after position 9 are ignored, and a
                                                        // shorter string throws.
                                                        String meetingDate = news_eventArry.get(l).getAsJsonObject().get("news_date").getAsString();
                                                        int y = Integer.parseInt(meetingDate.substring(0, 4));
                                                        int mon = Integer.parseInt(meetingDate.substring(5, 7));
                                                        int d = Integer.parseInt(meetingDate.substring(8, 10));

                                                        // Every news item gets the same time of day, hour 12
                                                        // and minute 1. The literal 01 is octal in Java but
                                                        // still equals 1. The result is passed on as a
                                                        // string.
                                                        long timeStamp = CommonUtil.getTimeStamp(y, mon, d, 12, 01);
                                                        // News rows follow the delete, update, insert rule
                                                        // keyed by news_id. The insert receives the same
                                                        // date, title, content, last-modified and time stamp
                                                        // values.
                                                        long Update_news = database.update_news(news_eventArry.get(l).getAsJsonObject().get("news_id").getAsInt(),
                                                                news_eventArry.get(l).getAsJsonObject().get("news_date").getAsString(), news_eventArry.get(l).getAsJsonObject().get("news_title").getAsString(),
                                                                news_eventArry.get(l).getAsJsonObject().get("news_content").getAsString(), news_eventArry.get(l).getAsJsonObject().get("news_last_modified").getAsString(),
                                                                String.valueOf(timeStamp));
                                                        if (Update_news == 0) {
                                                            if (news_eventArry.get(l).getAsJsonObject().get("del_status").getAsString().equals("0")) {
                                                                database.insert_news(news_eventArry.get(l).getAsJsonObject().get("news_id").getAsInt(),
                                                                        news_eventArry.get(l).getAsJsonObject().get("news_date").getAsString(), news_eventArry.get(l).getAsJsonObject().get("news_title").getAsString(),
                                                                        news_eventArry.get(l).getAsJsonObject().get("news_content").getAsString(), news_eventArry.get(l).getAsJsonObject().get("news_last_modified").getAsString(),
                                                                        String.valueOf(timeStamp));
                                                            }
                                                        }
                                                    }

                                                }
                                                // Saved only when the list was non-empty and a
                                                // modified date is present, so an empty list leaves
                                                // the stamp unchanged.
                                                if (!response.body().get("modified_date").getAsString().equals("")) {
                                                    SharedPrefsUtils.set_news_event_date(context, response.body().get("modified_date").getAsBigDecimal().toPlainString().substring(0,10));
                                                }
                                            }

                                        }

                                        database.close();
                                    }

                                    @Override
                                    public void onFailure(Call<JsonObject> call, Throwable t) {
                                        Toast.makeText(context, "No Response,Check internet connection",Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                        // History has its own stamp, history_modf_date, compared the same way as
                        // the other sections.
                        if (!(respon.body().get("history_modf_date").getAsBigDecimal().toPlainString().substring(0,10)).equals(SharedPrefsUtils.get_church_history_date(context))) {

                            RequestData requestData = new RequestData("android", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID),  CommonUtil.generateKey(context),SharedPrefsUtils.get_church_history_date(context));
                            RestManager.ChurchHistory(context,requestData).enqueue(new Callback<HistoryData>() {
                                @Override
                                public void onResponse(Call<HistoryData> call, Response<HistoryData> response) {
                                    final Database database = new Database(context);
                                    database.openToWrite();
                                    // History arrives as one record, not a list, so at most one
                                    // row is deleted, updated or inserted per reply.
                                    if (response.body().getStatus().equals("1")) {
                                        if (response.body().getHistory().getDel_status().equals("1")) {
                                            database.delete_history(Integer.parseInt(response.body().getHistory().getHis_id()));
                                        } else {
                                            // Keyed by his_id and tied to a parish by
                                            // his_parish_id. Both must parse as ints.
                                            long Update_history = database.update_history(Integer.parseInt(response.body().getHistory().getHis_id()),
                                                    response.body().getHistory().getHis_content(),
                                                    response.body().getHistory().getHis_last_modified(),
                                                    Integer.parseInt(response.body().getHistory().getHis_parish_id())

                                            );
                                            // insert_history is tried only when the update changed
                                            // nothing and del_status is exactly 0.
                                            if (Update_history == 0) {
                                                if (response.body().getHistory().getDel_status().equals("0")) {
                                                    database.insert_history(Integer.parseInt(response.body().getHistory().getHis_id()),
                                                            response.body().getHistory().getHis_content(),
                                                            response.body().getHistory().getHis_last_modified(),
                                                            Integer.parseInt(response.body().getHistory().getHis_parish_id())
                                                    );
                                                }
                                            }
                                        }
                                        // Unlike the other sections, history stores its stamp
                                        // whenever the status is 1 and a modified date is present,
                                        // with no check on the record itself. The value goes
                                        // through new BigDecimal and toPlainString before the
                                        // ten-character cut.
                                        if (!response.body().getModified_date().equals("")) {
                                            SharedPrefsUtils.set_church_history_date(context, new BigDecimal(response.body().getModified_date()).toPlainString().substring(0,10));
                                        }

                                    }

                                    // Closed whatever the status, since it was opened before the
                                    // check.
                                    database.close();
                                }

                                @Override
                                public void onFailure(Call<HistoryData> call, Throwable t) {
                                    // Writes nothing and leaves the history stamp unchanged, so
                                    // the next start retries.
                                    Toast.makeText(context, "No Response,Check internet connection",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        // Returns null because the task has no result; all outcomes are handled by
                        // the enqueued callbacks.
                        return null;
                    }
                }
                // A fresh task is built for each reply, since an AsyncTask instance can be
                // executed only once.
                MyAsyncTask asyncTask = new MyAsyncTask();
                asyncTask.execute();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // If the modified-dates request fails, no section is checked and no stamp changes
                // until the next start.
                Toast.makeText(context, "No Response,Check internet connection",Toast.LENGTH_SHORT).show();
            }

        });


    }

}
