/*
 * Static helpers used by the screens. They build JSON request bodies that carry a key and the
 * device's ANDROID_ID, check location, network and runtime permissions, validate form input with
 * regular expressions, and do date and time arithmetic with Calendar and SimpleDateFormat.
 * CreateJsonParameter takes its key from SecurityKey, isValidEmailPhone hands off to isValidPhone
 * or to the email pattern, and getDateTime pads minutes through getMinute; the other methods stand
 * alone. The only shared state is the two permission request codes, which are read and never
 * written.
 */
package com.allelia.churchdirectorydemo.util;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.allelia.churchdirectorydemo.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CommonUtil {

    /**
     * Request code sent with the camera and storage request; onRequestPermissionsResult receives
     * it back, which tells which request was answered.
     */
    private static int PERMISSION_CODE = 102;
    /**
     * Request code for GET_ACCOUNTS; it differs from PERMISSION_CODE so the two results can be
     * told apart.
     */
    private static int CONTACT_PERMISSION_CODE = 108;

    /**
     * objects[0] must be a Context and objects[1] a type string; the remaining arguments alternate
     * key and value. For example (ctx, "login", "email", e, "password", p) yields the entries key,
     * android_id, email and password.
     */
    public static String CreateJsonParameter(Object... objects) {
        JSONObject jsonObject = new JSONObject();
        // objects[0] and objects[1] are read outside the try, so fewer than two arguments, or a
        // first argument that isn't a Context, throws straight to the caller.
        Context context = (Context) objects[0];
        int count = objects.length;
        String type = objects[1].toString();

        try {
            String key = URLEncoder.encode(SecurityKey(context), "UTF-8");
            String fcmId = FirebaseInstanceId.getInstance().getToken();
            jsonObject.put("key", key);
            jsonObject.put("android_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            // Only "register" adds an entry of its own, fcm_id; every other type adds nothing
            // beyond key and android_id.
            if (type.equals("register")) {
                jsonObject.put("fcm_id", fcmId);
            } else if (type.equals("initload")) {

            } else if (type.equals("profile")) {

            } else if (type.equals("change_pass")) {

            } else if (type.equals("edit_profile")) {

            } else if (type.equals("upload")) {

            } else {

            }
            // remaining arguments are key/value pairs
            for (int i = 2; i < count; i++) {
                // Arguments are evaluated left to right: objects[i++] reads the key and moves i
                // onto the value, and the loop's i++ then moves on to the next key, giving the
                // pairs (2,3), (4,5) and so on. A trailing key with no value reads past the end
                // and throws.
                jsonObject.put((String) objects[i++], objects[i]);
            }
        } catch (Exception e) {
            // A failure, such as that overrun or a key that isn't a String, is only logged; the
            // entries added before it are still returned.
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * URL-encodes SecurityKey's value, does nothing with the result, and returns the fixed literal
     * in every case.
     */
    public static String generateKey(Context context) {
        try {
            URLEncoder.encode(SecurityKey(context), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return "YOUR_SECURITY_KEY";
    }

    /**
     * Turns alternating key/value arguments into a JSON string without the key or android_id
     * entries; each pass of the loop uses up two arguments.
     */
    private static String CreateJsonExtra(Object... objects) {
        JSONObject jsonObject = new JSONObject();
        int count = objects.length;
        for (int i = 0; i < count; ) {
            try {
                // Both increments happen before put runs, so an odd count makes the last key read
                // past the end and throw; the loop then stops and keeps the earlier pairs.
                jsonObject.put((String) objects[i++], objects[i++]);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }

        return jsonObject.toString();
    }

    /**
     * Hashes each signing certificate of the package with SHA into a Base64 loop-local value; the
     * method returns the fixed literal whatever the hashes are, and also when the lookup throws.
     */
    public static String SecurityKey(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.allelia.churchdirectorydemo", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String key = new String(Base64.encode(md.digest(), 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "YOUR_SECURITY_KEY";
    }

    /**
     * On KitKat and later a missing LOCATION_MODE leaves 0, which is LOCATION_MODE_OFF, so it
     * reports disabled. Older releases count location as on when the allowed-providers list is
     * non-empty.
     */
    public static boolean isLocationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // With no active network this is null, and the && then returns false before isConnected is
        // called.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static boolean isValidEmail(String email) {
        Pattern pattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        Matcher m = pattern.matcher(email);
        return m.matches();
    }

    public static boolean isValidPassword(String password) {
        // Requires at least six characters; null gives false rather than throwing.
        return password != null && password.length() > 5;
    }

    public static boolean isValidPhone(String phone) {
        // Exactly ten digits, the first from 2 to 9: "9876543210" passes, while "1234567890" and
        // "+919876543210" fail.
        Pattern pattern = Pattern.compile("^[2-9]{1}[0-9]{9}$");
        Matcher m = pattern.matcher(phone);
        return m.matches();
    }

    public static boolean isvalidName(String name) {
        // Letters and spaces only; because of the * the empty string also counts as valid.
        Pattern pattern = Pattern.compile("^[a-zA-Z ]*$");
        Matcher m = pattern.matcher(name);
        return m.matches();
    }

    public static boolean isValidEmailPhone(String s) {
        // All-digit input is checked as a phone number, and anything else against isValidEmail's
        // pattern. "12.5" counts as a number and then fails the phone check.
        if (isNumber(s)) {
            return isValidPhone(s);
        }
        Pattern pattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        Matcher m = pattern.matcher(s);
        return m.matches();
    }

    private static boolean isNumber(String s) {
        return s.matches("\\d+(?:\\.\\d+)?");
    }

    /**
     * The dialog is shown before its layout is set, because an AlertDialog installs its own
     * content when first created, and a view set afterwards replaces that content. The transparent
     * background leaves only the custom layout visible.
     */
    public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            // the activity window is no longer valid; ignore
        }
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.progressdialog);
        return dialog;
    }

    /**
     * Returns eleven strings: year, 1-based month, day, hour and zero-padded minute for now plus
     * 15 minutes, the same five one day later, and an empty string at the end. At 10:50 the hour
     * reads "11" and the minute "05".
     */
    public static String[] getDateTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, 15);
        Calendar startCal = Calendar.getInstance();
        startCal.add(Calendar.DATE, 1);
        startCal.add(Calendar.MINUTE, 15);

        int month = calendar.get(Calendar.MONTH) + 1;
        int month1 = startCal.get(Calendar.MONTH) + 1;

        return new String[]{calendar.get(Calendar.YEAR) + "", month + "", calendar.get(Calendar.DATE) + "", calendar.get(Calendar.HOUR_OF_DAY) + "", getMinute(calendar.get(Calendar.MINUTE)), startCal.get(Calendar.YEAR) + "", month1 + "", startCal.get(Calendar.DATE) + "", startCal.get(Calendar.HOUR_OF_DAY) + "",
                getMinute(startCal.get(Calendar.MINUTE)), ""};
    }

    /**
     * Parses the first five characters of startTime and endTime as HH:mm and widens each end by
     * one minute, so a time exactly at either end counts. For example, start "09:00:00", end
     * "17:00:00" and time "09:00" give true.
     */
    public static boolean compareTime(String startTime, String endTime, String time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        boolean bTime = false;
        try {
            Date date1 = dateFormat.parse(startTime.substring(0, 5));
            Calendar calStart = Calendar.getInstance();
            calStart.setTime(date1);
            calStart.add(Calendar.MINUTE, -1);

            Date date2 = dateFormat.parse(endTime.substring(0, 5));
            Calendar calEnd = Calendar.getInstance();
            calEnd.setTime(date2);
            calEnd.add(Calendar.MINUTE, 1);

            // All three times parse onto the same default day, so a window that crosses midnight,
            // such as 22:00 to 02:00, matches no time at all.
            Date cTime = dateFormat.parse(time);

            if (cTime.after(calStart.getTime()) && cTime.before(calEnd.getTime())) {
                bTime = true;
            } else {
                bTime = false;
            }

        } catch (Exception e) {
            // Input that is too short, null, or not in HH:mm lands here and returns false.
            e.printStackTrace();

        }
        return bTime;
    }

    public static boolean compareCurrentTime(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date currentTime = new Date();
        try {
            // True only when now is strictly after the given time, which is read in the default
            // time zone.
            return currentTime.compareTo(format.parse(time)) > 0;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static long getTimeStamp(int year, int month, int day, int hour, int minute) {
        // month is 1-based and shifted to GregorianCalendar's 0-based months; seconds are zero and
        // the result is whole seconds since the epoch in the default time zone.
        Calendar calendar = new GregorianCalendar(year, month - 1, day, hour, minute);
        return calendar.getTimeInMillis() / 1000;
    }

    public static String getMinute(int minute) {
        // 5 gives "05"; 42 gives "42".
        if (minute < 10) {
            return String.format("0%d", minute);
        } else {
            return minute + "";
        }
    }

    /**
     * Parses the number with pattern MM and formats it as the full month name in the default
     * locale, so 3 gives "March" in English. Lenient parsing rolls over, so 13 gives January. A
     * parse failure returns null.
     */
    public static String getMonth(int month) {
        SimpleDateFormat monthDate = new SimpleDateFormat("MMMM");
        SimpleDateFormat input = new SimpleDateFormat("MM");
        String monthName = null;
        try {
            Date mdate = input.parse(String.valueOf(month));
            monthName = monthDate.format(mdate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return monthName;
    }

    /**
     * Reads the whole stream as UTF-8 in 1024-character chunks; a null stream gives the empty
     * string, and read errors propagate as IOException.
     */
    public static String StreamToString(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return "";
        } else {
            Writer stringWriter = new StringWriter();
            char[] chars = new char[1024];
            Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

            int counter;
            while ((counter = reader.read(chars)) != -1) {
                stringWriter.write(chars, 0, counter);
            }

            return stringWriter.toString();
        }
    }

    /**
     * Asks for storage write and camera together under PERMISSION_CODE; context must be an
     * Activity, or the cast throws.
     */
    public static void requestPermission(Context context) {
        ActivityCompat.requestPermissions(
                (Activity) context,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                },
                PERMISSION_CODE);

    }

    /**
     * True only when both permissions that requestPermission asks for are granted.
     */
    public static boolean isPermissionAllowed(Context context) {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Asks for GET_ACCOUNTS under CONTACT_PERMISSION_CODE; context must be an Activity.
     */
    public static void requestContactPermission(Context context) {
        ActivityCompat.requestPermissions(
                (Activity) context,
                new String[]{
                        Manifest.permission.GET_ACCOUNTS
                },
                CONTACT_PERMISSION_CODE);

    }

    public static boolean isContactAllowed(Context context) {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Each row is {year, month, day, hour, minute}, with row 0 the start and row 1 the end. arr[0]
     * is the day count and arr[1] is 1 when a partial day was added.
     */
    public static int[] calculateDays(int[][] days) {
        String myFormat = "dd MM yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        // Read in UTC, where every day has 24 hours, so a daylight-saving change between the dates
        // doesn't cut the difference short of whole days.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Index 2 is the day and index 0 the year, ordered to match the dd MM yyyy pattern.
        String dateStart = String.format("%d %d %d", days[0][2], days[0][1], days[0][0]);
        String dateStop = String.format("%d %d %d", days[1][2], days[1][1], days[1][0]);

        int[] arr = new int[2];
        arr[1] = 0;
        Date d1 = null;
        Date d2 = null;

        try {
            d1 = sdf.parse(dateStart);
            d2 = sdf.parse(dateStop);

            //in milliseconds
            long diff = d2.getTime() - d1.getTime();

            // Whole days between the two dates, with the hour and minute fields ignored.
            int days1 = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            // A later end time of day adds a day and sets the flag: day 1 at 10:00 to day 3 at
            // 12:30 gives {3, 1}, and to day 3 at 09:00 gives {2, 0}. A same-day range gives {1,
            // 0}.
            if (days1 != 0) {
                if (days[1][3] > days[0][3]) {
                    days1 += 1;
                    arr[1] = 1;
                } else if (days[1][3] == days[0][3] && days[1][4] > days[0][4]) {
                    days1 += 1;
                    arr[1] = 1;
                }
            } else {
                days1 = 1;
            }

            arr[0] = days1;
        } catch (Exception e) {
            // A parse failure leaves the result at {0, 0}.
            e.printStackTrace();
        }

        return arr;
    }
}
