/*
 * Provides static helpers used across the app: number and date formatting, day-boundary arithmetic
 * in the device time zone, relative-time strings, US state name and code lookup, and small Android
 * conveniences for clipboard, colors, fonts, bitmaps, map camera moves and shared preferences. The
 * time helpers build on each other: getStartAndEndTime snaps its range with ZeroStartDate and
 * ZeroEndDate, and getRelativeTime walks the parallel outputStr and millisArray tables.
 * getStateByName and getStateString are inverse lookups over the State enum, with ZZ as the
 * fallback for anything unmatched. The only class-level state is the constant tables, which
 * nothing in this class writes after initialization; setLastViewedActivity is the one method that
 * writes shared preferences.
 */
package com.jalmetia.vyncs.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.jalmetia.vyncs.models.UserPreferences;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class Utils {
    /**
     * Pattern used by formatDate: abbreviated month, two-digit day and four-digit year, with the
     * month text following the device's default locale.
     */
    private static final String DATE_FORMAT = "MMM dd yyyy";
    /**
     * Passed to the Play services error dialog, so the result of that dialog comes back to the
     * calling activity under this request code.
     */
    public static final int GOOGLE_API_REQUEST_CODE = 2684;
    private static final String TAG = "Utils";

    /**
     * Unit names parallel to millisArray: index i names the span at millisArray[i], so both arrays
     * must keep the same order, largest unit first.
     */
    private static String[] outputStr = {"year", "month", "week", "day", "hour", "minute"};

    /**
     * Approximate unit lengths in milliseconds, largest to smallest; a year counts as 365 days and
     * a month as 30 days, so relative times are not calendar-exact.
     */
    private static long[] millisArray = {
            TimeUnit.DAYS.toMillis(365),
            TimeUnit.DAYS.toMillis(30),
            TimeUnit.DAYS.toMillis(7),
            TimeUnit.DAYS.toMillis(1),
            TimeUnit.HOURS.toMillis(1),
            TimeUnit.MINUTES.toMillis(1)
    };

    /**
     * Single-method callback that hands an asynchronous result of type T back to the caller.
     */
    public interface VyncsCallBack<T> {
        void onComplete(T result);
    }

    /**
     * Two-letter codes for states, the federal district and territories; ZZ is the fallback that
     * getStateByName returns for any name it does not recognise.
     */
    public enum State {
        AL,
        AK,
        AS,
        AZ,
        AR,
        CA,
        CO,
        CT,
        DE,
        DC,
        FM,
        FL,
        GA,
        GU,
        HI,
        ID,
        IL,
        IN,
        IA,
        KS,
        KY,
        LA,
        ME,
        MH,
        MD,
        MA,
        MI,
        MN,
        MS,
        MO,
        MT,
        NE,
        NV,
        NH,
        NJ,
        NM,
        NY,
        NC,
        ND,
        MP,
        OH,
        OK,
        OR,
        PW,
        PA,
        PR,
        RI,
        SC,
        SD,
        TN,
        TX,
        UT,
        VT,
        VI,
        VA,
        WA,
        WV,
        WI,
        WY,
        ZZ
    }

    /**
     * Keeps at most two decimal places and drops trailing zeros, so 3.14159 becomes "3.14" and 2.0
     * becomes "2"; the decimal separator follows the default locale.
     */
    public static String formatDouble(double val) {
        DecimalFormat fmt = new DecimalFormat("#.##");
        return fmt.format(val);
    }

    /**
     * A hash that ignores letter case as equalsIgnoreCase does, so strings it calls equal share it.
     */
    public static int caseInsensitiveHashCode(String s) {
        int h = 0;
        for (int i = 0; i < s.length(); i++) {
            // Folding to upper case and then to lower case mirrors both comparisons that
            // equalsIgnoreCase makes, so "AbC" and "aBc" both hash the characters a, b, c. With
            // the multiplier 31 and wrapping int overflow, an all-lowercase ASCII string hashes
            // the same as its String.hashCode.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
    }

    public static String formatDate(Date input) {
        // A new formatter is built on each call, so callers share no SimpleDateFormat instance
        // across threads.
        SimpleDateFormat fmt = new SimpleDateFormat(DATE_FORMAT);
        return fmt.format(input);
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Neither stream is flushed or closed, so
     * the caller keeps ownership of both. Any exception ends the copy silently, which can leave
     * the output only partly written.
     */
    public static void CopyStream(InputStream is, OutputStream os) {
        try {
            final int buffer_size = 1024;
            byte[] bytes = new byte[buffer_size];
            for (; ; ) {
                // Read bytes from input stream

                int count = is.read(bytes, 0, buffer_size);
                // A count of zero is written as an empty chunk and the loop keeps reading; only -1
                // marks the end of the stream.
                if (count == -1)
                    break;

                // Write bytes to output stream
                os.write(bytes, 0, count);
            }
        } catch (Exception ignored) {
        }
    }

    public static String formatNumberToSetWidth(Number number, int width) {
        // Pads with spaces by default.
        return formatNumberToSetWidth(number, width, ' ');
    }

    public static String formatNumberToSetWidth(Number number, int width, char paddingChar) {
        String numberString = number.toString();
        int diff = (width - numberString.length());
        // The sum equals width, so the loop left-pads until the text is exactly width characters
        // long. For example, 7 with width 3 and padding '0' gives "007", while a value already
        // wider than width comes back unchanged.
        int max = numberString.length() + diff;

        while (numberString.length() < max)
            numberString = paddingChar + numberString;

        return numberString;
    }

    /**
     * Builds a two-element array holding the window start at index 0 and the current time at index
     * 1, measured back from now rather than snapped to day boundaries.
     */
    public static long[] getStartAndEndDate(Long unixDate, UserPreferences prefs) {
        long[] dates = new long[2];
        long now = System.currentTimeMillis();

        int daysBack = prefs.getDaysBack();
        // A daysBack of -1 means no preference is set, so the window falls back to exactly one day
        // of 86,400,000 ms; otherwise the cast to long keeps large day counts from overflowing int
        // arithmetic.
        dates[0] = daysBack != -1 ? now - ((long) daysBack * 24 * 60 * 60 * 1000) : now - (24 * 60 * 60 * 1000);
        dates[1] = now;

        return dates;
    }

    /**
     * Returns the next local midnight after the given instant, which is the exclusive end of the
     * local day containing it.
     */
    public static long ZeroEndDate(long unixDate) {
        long offset = TimeZone.getDefault().getOffset(unixDate);
        unixDate += offset;
        // 8.64e7 ms is one day. Shifting into local time, truncating to a whole day and shifting
        // back lands on local midnight; ZeroEndDate then adds one more day.
        unixDate = (unixDate) / (long) 8.64e7 * (long) 8.64e7;
        unixDate -= offset;
        unixDate += (long) 8.64e7;
        return unixDate;
    }

    /**
     * Returns local midnight at the start of the day containing the instant, using the default
     * time zone offset in effect at that instant.
     */
    public static long ZeroStartDate(long unixDate) {
        long offset = TimeZone.getDefault().getOffset(unixDate);
        unixDate += offset;
        unixDate = (unixDate) / (long) 8.64e7 * (long) 8.64e7;
        unixDate -= offset;
        return unixDate;
    }

    /**
     * Yields the same millisecond value as System.currentTimeMillis(), boxed as a Long.
     */
    public static Long getCurrentTimeStamp() {
        Timestamp tsp = new Timestamp(System.currentTimeMillis());
        return tsp.getTime();
    }

    public static boolean isValidImeiPattern(String imei) {
        // Checks only that the string is 15 characters long, not which characters it holds; a null
        // argument throws.
        return imei.length() == 15;
    }

    public static void copyToClipboard(Context context, String value) {
        // The new clip replaces whatever is currently on the primary clipboard.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Vyncs", value);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Abbreviates an integer with a suffix and one truncated decimal digit: 12345 becomes "12.3K",
     * 1000 becomes "1K", 1234567 becomes "1.2M", and values under 1000 come back as plain digits.
     */
    public static String removeLastThree(int val) {
        return removeLastThreeHelp("", Integer.valueOf(val).toString(), 0);
    }

    /**
     * Each recursion strips three trailing digits and bumps count, which picks the suffix, while
     * leftCapped keeps the string from one step before so the digit after the remaining leading
     * digits can be read.
     */
    private static String removeLastThreeHelp(String leftCapped, String value, int count) {
        if (value.length() > 3)
            return removeLastThreeHelp(value, value.substring(0, value.length() - 3), count + 1);
        else {
            String newVal = value;

            if (count >= 1) {
                // For "12345", value is "12" and leftCapped is "12345", so substring(2, 3) yields
                // "3". The digit is cut off rather than rounded, so 1999 gives "1.9K".
                String tenths = leftCapped.substring(value.length(), value.length() + 1);
                // A zero tenths digit is dropped so that round values read "1K" rather than
                // "1.0K".
                if (!tenths.equals("0"))
                    newVal += "." + tenths;
            }

            if (count == 1)
                newVal += "K";
            else if (count == 2)
                newVal += "M";
            else if (count == 3)
                newVal += "B";
            else if (count == 4)
                newVal += "T";
            else if (count == 5)
                newVal += "Z";

            return newVal;
        }
    }

    public static State getStateByName(String state) {
        // Matching ignores case by upper-casing the input before the switch; a null name throws,
        // and any unmatched name, including a two-letter code, falls through to ZZ.
        switch (state.toUpperCase()) {
            case "ALABAMA":
                return State.AL;
            case "ALASKA":
                return State.AK;
            case "AMERICAN SAMOA":
                return State.AS;
            case "ARIZONA":
                return State.AZ;
            case "ARKANSAS":
                return State.AR;
            case "CALIFORNIA":
                return State.CA;
            case "COLORADO":
                return State.CO;
            case "CONNECTICUT":
                return State.CT;
            case "DELAWARE":
                return State.DE;
            case "DISTRICT OF COLUMBIA":
                return State.DC;
            case "FEDERATED STATES OF MICRONESIA":
                return State.FM;
            case "FLORIDA":
                return State.FL;
            case "GEORGIA":
                return State.GA;
            case "GUAM":
                return State.GU;
            case "HAWAII":
                return State.HI;
            case "IDAHO":
                return State.ID;
            case "ILLINOIS":
                return State.IL;
            case "INDIANA":
                return State.IN;
            case "IOWA":
                return State.IA;
            case "KANSAS":
                return State.KS;
            case "KENTUCKY":
                return State.KY;
            case "LOUISIANA":
                return State.LA;
            case "MAINE":
                return State.ME;
            case "MARSHALL ISLANDS":
                return State.MH;
            case "MARYLAND":
                return State.MD;
            case "MASSACHUSETTS":
                return State.MA;
            case "MICHIGAN":
                return State.MI;
            case "MINNESOTA":
                return State.MN;
            case "MISSISSIPPI":
                return State.MS;
            case "MISSOURI":
                return State.MO;
            case "MONTANA":
                return State.MT;
            case "NEBRASKA":
                return State.NE;
            case "NEVADA":
                return State.NV;
            case "NEW HAMPSHIRE":
                return State.NH;
            case "NEW JERSEY":
                return State.NJ;
            case "NEW MEXICO":
                return State.NM;
            case "NEW YORK":
                return State.NY;
            case "NORTH CAROLINA":
                return State.NC;
            case "NORTH DAKOTA":
                return State.ND;
            case "NORTHERN MARIANA ISLANDS":
                return State.MP;
            case "OHIO":
                return State.OH;
            case "OKLAHOMA":
                return State.OK;
            case "OREGON":
                return State.OR;
            case "PALAU":
                return State.PW;
            case "PENNSYLVANIA":
                return State.PA;
            case "PUERTO RICO":
                return State.PR;
            case "RHODE ISLAND":
                return State.RI;
            case "SOUTH CAROLINA":
                return State.SC;
            case "SOUTH DAKOTA":
                return State.SD;
            case "TENNESSEE":
                return State.TN;
            case "TEXAS":
                return State.TX;
            case "UTAH":
                return State.UT;
            case "VERMONT":
                return State.VT;
            case "VIRGIN ISLANDS":
                return State.VI;
            case "VIRGINIA":
                return State.VA;
            case "WASHINGTON":
                return State.WA;
            case "WEST VIRGINIA":
                return State.WV;
            case "WISCONSIN":
                return State.WI;
            case "WYOMING":
                return State.WY;
        }
        return State.ZZ;
    }

    public static String getStateString(State stateEnum) {
        // Inverse of getStateByName. Each name returned here maps back to the same constant there,
        // and ZZ gets "Not Available".
        switch (stateEnum) {
            case AL:
                return "ALABAMA";
            case AK:
                return "ALASKA";
            case AS:
                return "AMERICAN SAMOA";
            case AZ:
                return "ARIZONA";
            case AR:
                return "ARKANSAS";
            case CA:
                return "CALIFORNIA";
            case CO:
                return "COLORADO";
            case CT:
                return "CONNECTICUT";
            case DE:
                return "DELAWARE";
            case DC:
                return "DISTRICT OF COLUMBIA";
            case FM:
                return "FEDERATED STATES OF MICRONESIA";
            case FL:
                return "FLORIDA";
            case GA:
                return "GEORGIA";
            case GU:
                return "GUAM";
            case HI:
                return "HAWAII";
            case ID:
                return "IDAHO";
            case IL:
                return "ILLINOIS";
            case IN:
                return "INDIANA";
            case IA:
                return "IOWA";
            case KS:
                return "KANSAS";
            case KY:
                return "KENTUCKY";
            case LA:
                return "LOUISIANA";
            case ME:
                return "MAINE";
            case MH:
                return "MARSHALL ISLANDS";
            case MD:
                return "MARYLAND";
            case MA:
                return "MASSACHUSETTS";
            case MI:
                return "MICHIGAN";
            case MN:
                return "MINNESOTA";
            case MS:
                return "MISSISSIPPI";
            case MO:
                return "MISSOURI";
            case MT:
                return "MONTANA";
            case NE:
                return "NEBRASKA";
            case NV:
                return "NEVADA";
            case NH:
                return "NEW HAMPSHIRE";
            case NJ:
                return "NEW JERSEY";
            case NM:
                return "NEW MEXICO";
            case NY:
                return "NEW YORK";
            case NC:
                return "NORTH CAROLINA";
            case ND:
                return "NORTH DAKOTA";
            case MP:
                return "NORTHERN MARIANA ISLANDS";
            case OH:
                return "OHIO";
            case OK:
                return "OKLAHOMA";
            case OR:
                return "OREGON";
            case PW:
                return "PALAU";
            case PA:
                return "PENNSYLVANIA";
            case PR:
                return "PUERTO RICO";
            case RI:
                return "RHODE ISLAND";
            case SC:
                return "SOUTH CAROLINA";
            case SD:
                return "SOUTH DAKOTA";
            case TN:
                return "TENNESSEE";
            case TX:
                return "TEXAS";
            case UT:
                return "UTAH";
            case VT:
                return "VERMONT";
            case VI:
                return "VIRGIN ISLANDS";
            case VA:
                return "VIRGINIA";
            case WA:
                return "WASHINGTON";
            case WV:
                return "WEST VIRGINIA";
            case WI:
                return "WISCONSIN";
            case WY:
                return "WYOMING";
        }
        return "Not Available";
    }

    /**
     * Returns true only when Play services reports SUCCESS. Otherwise it returns false and shows
     * the system's resolution dialog, but only when the error is one the user can resolve.
     */
    public static boolean isGoogleServicesAvailable(Activity activity) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(activity);
        if (result != ConnectionResult.SUCCESS) {
            // The dialog is tied to the activity and GOOGLE_API_REQUEST_CODE, so any follow-up
            // arrives through that activity's result callback.
            if (googleAPI.isUserResolvableError(result))
                googleAPI.getErrorDialog(activity, result, GOOGLE_API_REQUEST_CODE).show();
            return false;
        }
        return true;
    }


    public static String removePhoneSpecialCharacters(String phone) {
        // Strips dashes, slashes, asterisks, spaces and parentheses, so "(555) 123-4567" becomes
        // "5551234567"; a null input is returned as null.
        return phone != null ? phone.replace("-", "").replace("/", "").replace("*", "").replace(" ", "").replace("(", "").replace(")", "") : phone;
    }

    /**
     * Joins the version name and the version code with a dot, so name "2.3" with code 45 gives
     * "2.3.45". If the package lookup fails, it logs the stack trace and returns "0.0".
     */
    public static String getApplicationVersion(Activity activity) {
        String res = "0.0";
        try {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            res = pInfo.versionName;
            // API 28 and later expose the long version code; older releases only have the int
            // versionCode field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                res += "." + pInfo.getLongVersionCode();
            } else {
                res += "." + pInfo.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * A null update is ignored. Any exception thrown by the map during the move is logged at
     * verbose level and swallowed, so a failed move leaves the camera where it was.
     */
    public static void moveMapCamera(MapboxMap mapboxMap, CameraUpdate update, boolean animate) {
        if (update == null)
            return;

        try {
            if (animate == true)
                mapboxMap.animateCamera(update);
            else
                mapboxMap.moveCamera(update);
        } catch (Exception ex) {
            AndroidLogger.v(TAG, "moveMapCamera - exception while moving camera. Setting onMapLoadedCallback");
        }
    }

    /**
     * When the app with the package checked here is installed and enabled, the web URL is wrapped
     * in that app's deep-link scheme. If the package is missing, the plain URL is used, so the
     * returned view intent always has a target URI.
     */
    public static Intent newFacebookIntent(PackageManager pm, String url) {
        Uri uri = Uri.parse(url);
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo("com.facebook.katana", 0);
            if (applicationInfo.enabled) {
                // Open the page in the installed Facebook app
                uri = Uri.parse("fb://facewebmodal/f?href=" + url);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /**
     * Fills a fresh metrics object from the activity window's default display.
     */
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Mutable holder for a millisecond time range; note that the constructor takes end before
     * start.
     */
    static class StartEnd {

        private long end;
        private long start;

        public StartEnd(long end, long start) {
            this.end = end;
            this.start = start;
        }

        public long getEnd() {
            return end;
        }

        public void setEnd(long end) {
            this.end = end;
        }

        public long getStart() {
            return start;
        }

        public void setStart(long start) {
            this.start = start;
        }
    }

    /**
     * Builds a range aligned to local day boundaries, ending at the next local midnight. With no
     * stored days-back value the range starts at yesterday's local midnight and so spans two days;
     * with a value of 7 it starts seven days before that end, covering today and the six days
     * before it.
     */
    public static StartEnd getStartAndEndTime(SharedPreferences prefs) {
        long now = System.currentTimeMillis();

        long end = ZeroEndDate(now);
        long start = ZeroStartDate(now - (24 * 60 * 60 * 1000));

        // Reads the days-back setting straight from the given preferences, with -1 meaning no
        // value is stored.
        int daysBack = prefs.getInt("KEY DAYS BACK", -1);
        if (daysBack != -1)
            start = ZeroStartDate(end - ((long) daysBack * 24 * 60 * 60 * 1000));
        return new StartEnd(end, start);
    }

    public static Typeface getTypeface(Context context) {
        // Loads the regular font from app assets and falls back to the system default typeface if
        // the result is null.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Karla-Regular.ttf");
        if (tf == null)
            return Typeface.DEFAULT;
        return tf;
    }

    public static Typeface getTypefaceRegular(Context context) {
        // Despite the method name, this loads the bold font file; it uses the same null fallback
        // as getTypeface.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Karla-Bold.ttf");
        if (tf == null)
            return Typeface.DEFAULT;
        return tf;
    }

    /**
     * Reports only the largest whole unit that fits the elapsed time, for example "3 days ago" for
     * about three days and five hours, or "1 month ago" for forty days.
     */
    public static String getRelativeTime(long unixTimeStamp) {
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - unixTimeStamp;

        StringBuilder res = new StringBuilder();
        // Only the largest non-zero unit is reported
        for (int i = 0; i < millisArray.length - 1; i++) {
            long current = interval / millisArray[i];
            if (current <= 0) continue;
            res.append(current).append(" ").append(outputStr[i]).append(current > 1 ? "s" : "").append(" ago");
            break;
        }
        return res.toString().isEmpty() ? "Just now" : res.toString();
    }

    /**
     * Records the given location under "last viewed activity" and passes it, together with the
     * stored username and url list (empty strings if absent), to the exception handler's fields. A
     * null context does nothing, and any failure is logged and swallowed.
     */
    public static void setLastViewedActivity(Context context, String activityLocation) {

        if (context != null) {
            try {

                // Mode 0 opens the preferences file privately to this app.
                SharedPreferences prefs = context.getSharedPreferences("JALMETIA_PREFERANCES.txt", 0);

                // apply() writes asynchronously, but the value is already visible to the
                // prefs.getString reads that follow.
                prefs.edit().putString("last viewed activity", activityLocation).apply();

                JalmetiaUncaughtExceptionHandler.setFields(activityLocation, prefs.getString("MINEFLEET USERNAME KEY", ""), prefs.getString("url list", ""));

                AndroidLogger.v(TAG, "setLastViewedActivity - activity: " + activityLocation);
            } catch (Exception ex) {
                AndroidLogger.v(TAG, "Exception caught while updating shared preferences last view location", ex);
            }
        }
    }

    /**
     * Picks the largest unit present and reports the whole total in that unit: 90 minutes gives "1
     * hours", 59 minutes gives "59 minutes", and 59 seconds gives "59 seconds". No singular forms
     * are produced.
     */
    public static String milisToTimeSpanStr(long milis) {

        long min = milis / 60000 % 60;
        long hrs = milis / 3600000;

        if (hrs > 0) {
            return String.format("%d hours", TimeUnit.MILLISECONDS.toHours(milis));
        }
        if (min > 0) {
            return String.format("%d minutes", TimeUnit.MILLISECONDS.toMinutes(milis));
        }
        return String.format("%d seconds", TimeUnit.MILLISECONDS.toSeconds(milis));
    }

    /**
     * Measures elapsed time from the given instant to now and reports it in the largest whole
     * unit, such as "1 days ago" after 26 hours. Days are checked first, so the modulo on hours
     * never hides a full day.
     */
    public static String timeSpanIntervalFromCurrentTime(long previousMilis) {
        long milis = System.currentTimeMillis() - previousMilis;
        long min = milis / 60000 % 60;
        long hrs = milis / 3600000 % 24;
        long days = milis / 86400000;

        if (days > 0) {
            return String.format("%d days ago", TimeUnit.MILLISECONDS.toDays(milis));
        }
        if (hrs > 0) {
            return String.format("%d hours ago", TimeUnit.MILLISECONDS.toHours(milis));
        }
        if (min > 0) {
            return String.format("%d minutes ago", TimeUnit.MILLISECONDS.toMinutes(milis));
        }
        return String.format("%d seconds ago", TimeUnit.MILLISECONDS.toSeconds(milis));
    }

    public static boolean notnull(String value) {
        // Treats null, the empty string and the literal text "null" in any letter case as absent.
        return value != null && !value.equals("") && !value.equalsIgnoreCase("null");
    }

    /**
     * API 23 and later resolve colors through ContextCompat; older releases use the deprecated
     * Resources.getColor, which the annotation keeps from raising a warning.
     */
    @SuppressWarnings("deprecation")
    public static int getColor(Context context, int id) {
        final int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.M) {
            return ContextCompat.getColor(context, id);
        } else {
            return context.getResources().getColor(id);
        }
    }

    /**
     * Opens the URI read-only, decodes it into a bitmap and closes the descriptor. BitmapFactory
     * returns null when the data cannot be decoded.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor =
                context.getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
        parcelFileDescriptor.close();
        return image;
    }


    /**
     * Returns the fixed text "Exception" whatever the argument, so log lines built with it carry
     * no detail from the exception.
     */
    public static String formatExceptionStringForLogs(Exception ex) {
        return "Exception";
    }
}
