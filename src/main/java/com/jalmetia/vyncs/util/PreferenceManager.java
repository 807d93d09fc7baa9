/*
 * Persists the app's settings and cached login in one private SharedPreferences file, with a
 * getter and setter pair per setting. Readers fall back to defaults when a key was never written:
 * tutorial and info-dialog flags read as true until their disable method stores false, and the
 * URLs fall back to ServerRequests.URL. One editor is created in the constructor and reused by
 * most setters, each of which calls apply() right after its put. setUserInfo instead writes the
 * six user fields through its own editor in a single apply(). The Breathe location is kept as one
 * comma-joined string that its getters split apart.
 */
package com.jalmetia.vyncs.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalmetia.vyncs.models.FamilyMemberView;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.repository.ServerRequests;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PreferenceManager {

    /**
     * Backing store opened once per instance; every getter reads from it.
     */
    private SharedPreferences pref;
    /**
     * Editor shared by most setters; each put is followed by apply(), so no change is left pending
     * between calls.
     */
    private SharedPreferences.Editor editor;

    private static final String GLOBAL_URL = "global url";
    private static final String USERNAME = "MINEFLEET USERNAME KEY";
    private static final String PASSWORD = "PASSWORD KEY";
    private static final String LICENSE = "LICENSE FK KEY";
    private static final String CATEGORY = "CATEGORY KEY";
    private static final String PERMISSION = "PERMISSION KEY";
    private static final String USER_URL = "user tuple url";
    private static final String TUTORIAL_SHOP_AT_VYNCS = "tutorial shop at vyncs";
    private static final String TUTORIAL_FUEL_FILLUPS = "tutorial fuel fillups";
    private static final String MAP_ZOOM = "map preferred zoom";
    private static final String MAP_DISPLAY_ZONES = "map display zones";
    private static final String GROUPS_FILTER = "groups filter";
    private static final String ZONE_ADD_INSTRUCTIONS = "zone add instructions";
    private static final String FEATURES_TUTORIAL = "groups tutorial";
    private static final String BREATHE_COUNTRY_STATE_CITY = "breathe country state city";
    private static final String WELCOME_TUTORIAL = "welcome tutorial";
    private static final String BREATHE_TUTORIAL = "breathe tutorial";
    private static final String GROUPS_TUTORIAL = "groups feature tutorial";
    private static final String CAR_RECALL_TUTORIAL = "car recall tutorial";
    private static final String GAS_STATIONS_TUTORIAL = "gas stations tutorial";
    private static final String GAS_REWARD_TUTORIAL = "gas reward tutorial";
    private static final String CHAT_SUPPORT_INFO_DIALOG = "chat support info dialog";

    public PreferenceManager(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so the file belongs to this app, and every instance
        // opened with the same name sees the same data.
        pref = context.getSharedPreferences("JALMETIA_PREFERANCES.txt", 0);
        editor = pref.edit();
    }

    public String getGlobalUrl() {
        // Falls back to ServerRequests.URL until setGlobalUrl stores an override.
        return pref.getString(GLOBAL_URL, ServerRequests.URL);
    }

    public void setGlobalUrl(String url) {
        editor.putString(GLOBAL_URL, url).apply();
    }

    /*
        For the tuple: user
     */
    public String getUsername() {
        // Empty string, not null, when no user has been cached; password and license behave the
        // same way.
        return pref.getString(USERNAME, "");
    }

    public String getPassword() {
        return pref.getString(PASSWORD,"");
    }

    public String getLicense() {
        return pref.getString(LICENSE,"");
    }

    public int getCategory() {
        // Category and permission read as 0 when no user has been cached.
        return pref.getInt(CATEGORY, 0);
    }

    public int getPermission() {
        return pref.getInt(PERMISSION, 0);
    }

    public String getUserUrl() {
        // A user without a stored URL follows the global URL, which in turn falls back to
        // ServerRequests.URL.
        return pref.getString(USER_URL, getGlobalUrl());
    }

    public User getCachedUser() {
        // Rebuilds the user from the stored fields on each call; with nothing stored it yields
        // empty strings, zeros and the global URL rather than null.
        return new User(getUsername(),
                getPassword(),
                getLicense(),
                getCategory(),
                getPermission(),
                getUserUrl());
    }

    public void setUserInfo(User user) {
        // A null user is ignored and the earlier cached values stay in place.
        if (user != null) {
            // A fresh editor batches the six fields into one apply(), so the cached user is
            // replaced as a whole rather than field by field.
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(USERNAME,user.getUsername());
            editor.putString(PASSWORD,user.getPassword());
            editor.putString(LICENSE,user.getLicense());
            editor.putInt(CATEGORY, user.getCategory());
            editor.putInt(PERMISSION, user.getPermission());
            editor.putString(USER_URL, user.getUrl());
            editor.apply();
        }
    }

    public boolean shopAtVyncsTutorial() {
        return pref.getBoolean(TUTORIAL_SHOP_AT_VYNCS, true);
    }

    public void disableShopAtVyncsTutorial() {
        editor.putBoolean(TUTORIAL_SHOP_AT_VYNCS, false).apply();
    }

    public boolean fuelFillupsTutorial() {
        return pref.getBoolean(TUTORIAL_FUEL_FILLUPS, true);
    }

    public void disableFuelFillupsTutorial() {
        editor.putBoolean(TUTORIAL_FUEL_FILLUPS, false).apply();
    }

    /*
        For the map zoom preference
     */
    public void setPreferredMapZoom(double zoomLevel) {
        // Stored as a float because SharedPreferences has no double type, so precision beyond
        // float is lost when it is read back.
        editor.putFloat(MAP_ZOOM, (float)zoomLevel).apply();
    }

    public double getPreferredMapZoom() {
        // Zoom defaults to 12 when none has been saved.
        return pref.getFloat(MAP_ZOOM, 12);
    }

    /*
        For the tutorial on how to add a zone
     */
    public boolean addZoneInstructions() {
        return pref.getBoolean(ZONE_ADD_INSTRUCTIONS, true);
    }

    public void disableAddZoneInstructions() {
        editor.putBoolean(ZONE_ADD_INSTRUCTIONS, false).apply();
    }

    /*
        For displaying zones on the map
     */
    public boolean displayZonesOnMap() {
        return pref.getBoolean(MAP_DISPLAY_ZONES, true);
    }

    public void setDisplayZonesOnMap(boolean display) {
        editor.putBoolean(MAP_DISPLAY_ZONES, display).apply();
    }

    /*
        For the groups/families filter
     */
    public Set<String> getGroupsFilter() {
        // Returns an empty set when no filter has been saved.
        return pref.getStringSet(GROUPS_FILTER, new HashSet<>());
    }

    public void setGroupsFilter(List<FamilyMemberView> filter) {
        // The filter is stored as the set of vehicle IDs taken from each member's vehicle mapping;
        // duplicates collapse, and a null list saves an empty set that clears any earlier filter.
        Set<String> set = new HashSet<>();
        if (filter != null) {
            for (FamilyMemberView fmv : filter) {
                set.add(fmv.getVehicleMapping().getVID());
            }
        }
        editor.putStringSet(GROUPS_FILTER, set).apply();
    }

    /*
        For the features tutorial
     */
    public boolean featuresTutorial() {
        return pref.getBoolean(FEATURES_TUTORIAL, true);
    }

    public void disableFeaturesTutorial() {
        editor.putBoolean(FEATURES_TUTORIAL, false).apply();
    }

    /*
        For the Breathe program
     */
    public boolean hasSubmittedBreatheData() {
        // Reads with a null default to tell "never set" apart from any stored value, since the
        // other Breathe getters read with an empty default.
        return pref.getString(BREATHE_COUNTRY_STATE_CITY, null) != null;
    }

    private String[] getBreatheCountryStateCityVals() {
        // Example: "US,CA,Denver" splits into three parts; when nothing is stored, "" splits into
        // one empty element, so the country getter returns "" while state and city return null.
        return pref.getString(BREATHE_COUNTRY_STATE_CITY, "").split(",");
    }

    public String getBreatheCountry() {
        String[] vals = getBreatheCountryStateCityVals();
        return vals.length > 0 ? vals[0] : null;
    }

    public String getBreatheState() {
        String[] vals = getBreatheCountryStateCityVals();
        return vals.length > 1 ? vals[1] : null;
    }

    public String getBreatheCity() {
        String[] vals = getBreatheCountryStateCityVals();
        return vals.length > 2 ? vals[2] : null;
    }

    public void setBreatheCountryStateCity(String country, String state, String city) {
        // Parts are joined in country, state, city order to match the split indexes; a null
        // argument is written as the text "null", and a part containing a comma would shift the
        // fields that are read back.
        editor.putString(BREATHE_COUNTRY_STATE_CITY, country + "," + state + "," + city).apply();
    }

    public boolean showBreatheTutorial() {
        return pref.getBoolean(BREATHE_TUTORIAL, true);
    }

    public void disableBreatheTutorial() {
        editor.putBoolean(BREATHE_TUTORIAL, false).apply();
    }

    /*
        For the initial welcome tutorial
     */
    public boolean showWelcomeTutorial() {
        return pref.getBoolean(WELCOME_TUTORIAL, true);
    }

    public void disableWelcomeTutorial() {
        editor.putBoolean(WELCOME_TUTORIAL, false).apply();
    }

    /*
        For the groups tutorial
     */
    public boolean showGroupsTutorial() {
        return pref.getBoolean(GROUPS_TUTORIAL, true);
    }

    public void disableGroupsTutorial() {
        editor.putBoolean(GROUPS_TUTORIAL, false).apply();
    }

    /*
        For the car recall tutorial
     */
    public boolean showCarRecallTutorial() {
        return pref.getBoolean(CAR_RECALL_TUTORIAL, true);
    }

    public void disableCarRecallTutorial() {
        editor.putBoolean(CAR_RECALL_TUTORIAL, false).apply();
    }

    /*
        Gas Stations Tutorial
     */
    public boolean showGasStationsTutorial() {
        return pref.getBoolean(GAS_STATIONS_TUTORIAL, true);
    }

    public void disableGasStationsTutorial() {
        editor.putBoolean(GAS_STATIONS_TUTORIAL, false).apply();
    }

    /*
        Gas Rewards tutorial
     */
    public boolean gasRewardTutorial() {
        return pref.getBoolean(GAS_REWARD_TUTORIAL, true);
    }

    public void disableGasRewardsTutorial() {
        editor.putBoolean(GAS_REWARD_TUTORIAL, false).apply();
    }

    /*
        Chat Support info
     */
    public boolean showChatSupportInfoDialog() {
        return pref.getBoolean(CHAT_SUPPORT_INFO_DIALOG, true);
    }

    public void setShowChatSupportInfoDialog(boolean show) {
        // Unlike the tutorial flags, this flag can be turned back on by passing true.
        editor.putBoolean(CHAT_SUPPORT_INFO_DIALOG, show).apply();
    }
}
