/*
 * Robolectric tests pin the behaviour of CommonUtil's helpers: request JSON, input checks,
 * MainActivity's progress dialog, permission requests and checks, network and location state, date
 * and time helpers, and stream reading. Each test first sets device state through Robolectric
 * shadows, Settings or the default time zone, then asserts what the helpers return. The
 * application field is the state the tests share. datesAndTimes restores the default time zone in
 * a finally block, so a failing assertion cannot leave a changed zone for later tests.
 */
package com.allelia.churchdirectorydemo.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.allelia.churchdirectorydemo.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void jsonParameterHoldsKeyIdAndPairs() throws Exception {
        // Setting ANDROID_ID fixes the value the helper reads, so android_id can be asserted
        // exactly rather than depending on the environment.
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        JSONObject register = new JSONObject(CommonUtil.CreateJsonParameter(application, "register", "name", "Ann"));
        assertEquals("YOUR_SECURITY_KEY", register.getString("key"));
        assertEquals("device-1", register.getString("android_id"));
        // Only emptiness is checked because FirebaseInstanceId makes its token at random once per
        // process.
        assertFalse(register.getString("fcm_id").isEmpty());
        assertEquals("Ann", register.getString("name"));

        // No fcm_id but for "register"; a trailing key with no value keeps the pairs before it.
        JSONObject profile = new JSONObject(CommonUtil.CreateJsonParameter(application, "profile", "age", 7, "orphan"));
        // The arguments after the action alternate key and value: age takes 7 as a number, and the
        // unpaired "orphan" is dropped without an exception.
        assertEquals("device-1", profile.getString("android_id"));
        assertFalse(profile.has("fcm_id"));
        assertEquals(7, profile.getInt("age"));
        assertFalse(profile.has("orphan"));
    }

    @Test
    public void inputChecks() {
        assertTrue(CommonUtil.isValidEmail("ann.lee@parish.org"));
        // A domain without a dot is refused, so the email check needs more than an @.
        assertFalse(CommonUtil.isValidEmail("ann@parish"));
        assertTrue(CommonUtil.isValidPhone("9876543210"));
        // Ten digits are not enough: the test expects a number starting with 0 to be refused.
        assertFalse(CommonUtil.isValidPhone("0123456789"));
        assertTrue(CommonUtil.isValidPassword("abcdef"));
        // Six characters is the shortest password accepted, since five fails.
        assertFalse(CommonUtil.isValidPassword("abcde"));
        assertTrue(CommonUtil.isvalidName("Ann Lee"));
        assertFalse(CommonUtil.isvalidName("Ann2"));
        // The combined check accepts either form, while "12.5" is neither a phone number nor an
        // email.
        assertTrue(CommonUtil.isValidEmailPhone("9876543210"));
        assertTrue(CommonUtil.isValidEmailPhone("ann@parish.org"));
        assertFalse(CommonUtil.isValidEmailPhone("12.5"));
    }

    @Test
    public void progressDialogShowsItsLayoutAndDismisses() {
        // setup() drives the activity through create, start and resume, so ShowDialog has a live
        // window to attach to.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.ShowDialog(true);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup content = dialog.findViewById(android.R.id.content);
        // The dialog's content holds a ProgressBar as its first child, which shows that a custom
        // layout replaced the default one.
        assertTrue(content.getChildAt(0) instanceof ProgressBar);
        activity.ShowDialog(false);
        assertFalse(dialog.isShowing());

        // Shown twice before one hide, as two loads in a row: no dialog stays on screen.
        activity.ShowDialog(true);
        // The first dialog is held so the later check covers it and not only the latest one.
        ProgressDialog first = (ProgressDialog) ShadowDialog.getLatestDialog();
        activity.ShowDialog(true);
        activity.ShowDialog(false);
        assertFalse(first.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void permissionsAreAskedAndFollowTheGrants() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommonUtil.requestPermission(activity);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request code and the exact order of the permissions are both pinned.
        assertEquals(102, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                request.requestedPermissions);
        CommonUtil.requestContactPermission(activity);
        request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(108, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.GET_ACCOUNTS}, request.requestedPermissions);

        assertFalse(CommonUtil.isPermissionAllowed(activity));
        assertFalse(CommonUtil.isContactAllowed(activity));
        // Grants add up on the shadow application. Camera alone still fails, and the check passes
        // only once storage is granted too.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
        assertFalse(CommonUtil.isPermissionAllowed(activity));
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS);
        assertTrue(CommonUtil.isPermissionAllowed(activity));
        assertTrue(CommonUtil.isContactAllowed(activity));
    }

    @Test
    public void networkAndLocationFollowTheDevice() {
        ConnectivityManager connectivity = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric starts with a connected active network. Clearing it to null must make the
        // helper report false instead of throwing.
        assertTrue(CommonUtil.isNetworkAvailable(application));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(CommonUtil.isNetworkAvailable(application));

        LocationManager location = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        assertTrue(CommonUtil.isLocationEnabled(application));
        shadowOf(location).setLocationEnabled(false);
        assertFalse(CommonUtil.isLocationEnabled(application));
    }

    @Test
    public void datesAndTimes() throws Exception {
        TimeZone timeZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            // With UTC, 1970-01-01 00:01 is 60, so the helper returns epoch seconds and takes
            // months counted from 1.
            assertEquals(60, CommonUtil.getTimeStamp(1970, 1, 1, 0, 1));
            // Across the spring daylight-saving change, whose day has 23 hours.
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
            // March 7 10:00 to March 9 10:00 in New York spans only 47 hours, yet the expected
            // result is the same as for a plain two-day span.
            assertArrayEquals(new int[]{2, 0}, CommonUtil.calculateDays(new int[][]{{2026, 3, 7, 10, 0}, {2026, 3, 9, 10, 0}}));
        } finally {
            // Restoring the zone keeps it from leaking into other tests in the same JVM.
            TimeZone.setDefault(timeZone);
        }
        // Minutes below ten get a leading zero.
        assertEquals("05", CommonUtil.getMinute(5));
        assertEquals("12", CommonUtil.getMinute(12));
        assertEquals("March", CommonUtil.getMonth(3));

        // Both ends count; bad input is refused.
        assertTrue(CommonUtil.compareTime("09:00:00", "17:00:00", "17:00"));
        // One minute past the end falls outside the range, so the range is inclusive only up to
        // the end itself.
        assertFalse(CommonUtil.compareTime("09:00:00", "17:00:00", "17:01"));
        // A malformed start time makes the check return false rather than throw.
        assertFalse(CommonUtil.compareTime("9", "17:00:00", "12:00"));
        assertTrue(CommonUtil.compareCurrentTime("2000-01-01 00:00:00"));
        assertFalse(CommonUtil.compareCurrentTime("2999-01-01 00:00:00"));

        assertArrayEquals(new int[]{1, 0}, CommonUtil.calculateDays(new int[][]{{2026, 1, 1, 10, 0}, {2026, 1, 1, 18, 0}}));
        // A same-day span of eight hours gives {1, 0}, while Jan 1 10:00 to Jan 3 11:00 gives {3,
        // 1}.
        assertArrayEquals(new int[]{3, 1}, CommonUtil.calculateDays(new int[][]{{2026, 1, 1, 10, 0}, {2026, 1, 3, 11, 0}}));

        // Now plus 15 minutes, then the same a day later.
        long before = System.currentTimeMillis() + 15 * 60000L;
        // Parts 0 to 4 are the year, month, day, hour and minute, parts 5 to 9 are the same a day
        // later, and part 10 is empty.
        String[] parts = CommonUtil.getDateTime();
        SimpleDateFormat format = new SimpleDateFormat("y M d H mm");
        Date first = format.parse(String.join(" ", parts[0], parts[1], parts[2], parts[3], parts[4]));
        Date second = format.parse(String.join(" ", parts[5], parts[6], parts[7], parts[8], parts[9]));
        // A two-minute tolerance absorbs the run time and the truncation to whole minutes.
        assertTrue(Math.abs(first.getTime() - before) < 120000);
        Calendar dayLater = Calendar.getInstance();
        dayLater.setTime(first);
        dayLater.add(Calendar.DATE, 1);
        // Calendar.DATE adds a calendar day rather than 24 hours, so the match still holds on a
        // daylight-saving day.
        assertEquals(dayLater.getTime(), second);
        assertEquals("", parts[10]);
    }

    @Test
    public void streamToString() throws Exception {
        // The multibyte cross checks that bytes are decoded as UTF-8, not byte by byte.
        assertEquals("Grace ✝", CommonUtil.StreamToString(new ByteArrayInputStream("Grace ✝".getBytes(StandardCharsets.UTF_8))));
        // A null stream yields an empty string instead of an exception.
        assertEquals("", CommonUtil.StreamToString(null));
    }
}
