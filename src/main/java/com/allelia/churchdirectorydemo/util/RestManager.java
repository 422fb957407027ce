/*
 * Builds the client for the parish server and offers one static factory per endpoint. Each factory
 * returns an unsent Retrofit Call that the caller must execute or enqueue, and a Call can run only
 * once. LastModified and Lectionary build their body from the device; the others send a request
 * the caller fills in. Typed replies are parsed by Gson into model classes, and the rest come back
 * as a raw JsonObject.
 */
package com.allelia.churchdirectorydemo.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.allelia.churchdirectorydemo.R;
import com.allelia.churchdirectorydemo.model.InitLoadData;
import com.allelia.churchdirectorydemo.model.RequestData;
import com.allelia.churchdirectorydemo.model.achen_message.AchensMsgResponse;
import com.allelia.churchdirectorydemo.model.church_history.HistoryData;
import com.allelia.churchdirectorydemo.requestModel.InitLoadRequest;
import com.allelia.churchdirectorydemo.requestModel.ModifiedDateRequest;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The parish server's calls. Each POSTs its request as JSON to its endpoint under the base_url
 * setting; the callbacks run on the main thread.
 */
public class RestManager {

    /**
     * Each path is relative, so Retrofit appends it to base_url; that string must end with a slash
     * or build() throws.
     */
    private interface ParishApi {
        @POST("lastmodified")
        Call<JsonObject> lastModified(@Body ModifiedDateRequest request);

        @POST("lectionary")
        Call<JsonObject> lectionary(@Body ModifiedDateRequest request);

        @POST("modifieddate")
        Call<JsonObject> modifiedDate(@Body ModifiedDateRequest request);

        @POST("initload")
        Call<InitLoadData> initLoad(@Body InitLoadRequest request);

        @POST("achansmessage")
        Call<AchensMsgResponse> achansMessage(@Body RequestData request);

        @POST("committee")
        Call<JsonObject> committee(@Body RequestData request);

        @POST("prayermeeting")
        Call<JsonObject> prayerMeeting(@Body RequestData request);

        @POST("newsevents")
        Call<JsonObject> newsEvents(@Body RequestData request);

        @POST("churchhistory")
        Call<HistoryData> churchHistory(@Body RequestData request);
    }

    /**
     * Builds a fresh Retrofit and API object on every call, reading base_url each time. The
     * callback executor posts onto the main looper, so enqueue callbacks may touch views, while
     * execute() still runs on the calling thread.
     */
    private static ParishApi api(Context context) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(ParishApi.class);
    }

    /** The device's os/android_id/key body, built as AutoUpdate.LoadData builds it. */
    private static ModifiedDateRequest deviceRequest(Context context) {
        // Built afresh for each call: the literal "android", the Settings.Secure ANDROID_ID of
        // this device, and the key from CommonUtil.
        return new ModifiedDateRequest("android",
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID), CommonUtil.generateKey(context));
    }

    public static Call<JsonObject> LastModified(Context context) {
        return api(context).lastModified(deviceRequest(context));
    }

    public static Call<JsonObject> Lectionary(Context context) {
        return api(context).lectionary(deviceRequest(context));
    }

    public static Call<JsonObject> ModifiedDate(Context context, ModifiedDateRequest request) {
        return api(context).modifiedDate(request);
    }

    public static Call<InitLoadData> InitLoad(Context context, InitLoadRequest request) {
        return api(context).initLoad(request);
    }

    public static Call<AchensMsgResponse> AchansMessage(Context context, RequestData request) {
        return api(context).achansMessage(request);
    }

    public static Call<JsonObject> Committee_members(Context context, RequestData request) {
        return api(context).committee(request);
    }

    public static Call<JsonObject> PrayerMeeting(Context context, RequestData request) {
        return api(context).prayerMeeting(request);
    }

    public static Call<JsonObject> NewsEvents(Context context, RequestData request) {
        return api(context).newsEvents(request);
    }

    public static Call<HistoryData> ChurchHistory(Context context, RequestData request) {
        return api(context).churchHistory(request);
    }
}
