/*
 * Keeps the user's preferences as a string-to-string map, loads it from Android SharedPreferences
 * as JSON shaped {"preferences": {...}}, and writes it back there through persist(). The map and
 * the timezone tables are static, so all instances share them, and each constructor replaces the
 * map; getInstance and loadChanges hold one current instance. Setters change only the in-memory
 * map, so callers must call persist() to save. Several getters fill a missing key from older
 * separate SharedPreferences entries and persist at once. Timezone names come from a string-array
 * resource and offsets from an XML resource, loaded by the first constructor that finds the offset
 * table unset.
 */
package com.jalmetia.vyncs.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.jalmetia.vyncs.ProjectConstants;
import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Extends JSONObject, but get and toString are overridden to use the static map, and toJSON does
 * not read the inherited JSON content.
 */
public class UserPreferences extends JSONObject {
	/**
	 * Current shared instance; it is null until getInstance(Context) or loadChanges(Context, ...)
	 * creates one.
	 */
	public static UserPreferences instance;
	private static final String TAG = "UserPreferences";
	public static final String APP_DAYS_BACK = "app_days_back";
	public static final String LOW_FUEL_THRESHOLD = "low_fuel_level";
	public static final String GAS_PRICE_USD = "gas_price_usd";
	public static final String HOMEPAGE = "homepage";
	public static final String HOMEPAGE_MAIN = "main";
	public static final String HOMEPAGE_GROUPS = "family";
	public static final String GROUPSTATUS = "group_status";
	public static final String GROUPSTATUS_ENABLED = "enable";
	public static final String GROUPSTATUS_DISABLED = "disabled";
	public static final String REFETCH_IMAGES_TIMESTAMP = "refetchImagesTimestamp";
	public static final String TIMEZONE_INDEX = "timezone_index";
	public static final String TIMEZONE_NAME = "name";
	public static final String TIMEZONE_OFFSET = "timezone_offset";
	public static final String TRIP_ROUTE_DISPLAY = "trip_route_display";
	public static final String UNITS = "Units";
	/**
	 * Bit flags for the trip_route_display value: 1 shows the GPS route, 2 the route line, and 3
	 * both, as tested with & in showGPSTripDisplay and showRouteLineTripDisplay.
	 */
	public static final int GPS_ROUTE = 1;
	public static final int LINE_ROUTE = 2;
	/**
	 * Returns the current instance without creating one, so it is null before any call that takes
	 * a Context.
	 */
	public static UserPreferences getInstance() {
		    return instance;
	}
	/**
	 * Creates the instance lazily; once one exists, a later context argument is ignored.
	 */
	public static UserPreferences getInstance(Context applicationContext) {
		if (instance == null)
			instance = new UserPreferences(applicationContext);
		return instance;
	}
	
	private Context context;
	private SharedPreferences sharedPreferences;
	
	/**
	 * Static, so every instance shares one map; each constructor assigns a new map here, which
	 * also changes what older instances read and write.
	 */
	private static HashMap<String, String> preferences = null; 
	/**
	 * Maps a timezone name to its offset string from the XML resource; it is null until loaded or
	 * after a failed parse.
	 */
	private static Map<String, String> timezoneOffsetMap = null; 
	/**
	 * Timezone names in resource order; a name's position here is what gets stored as
	 * timezone_index.
	 */
	private static ArrayList<String> timezoneNamesInOrder = null; 
	/**
	 * An absent saved entry yields "", which fails to parse and gives an empty map, so the
	 * built-in defaults are used instead.
	 */
	private UserPreferences(Context applicationContext) {
		context = applicationContext;
		sharedPreferences = context.getSharedPreferences("JALMETIA_PREFERANCES.txt", 0);
		String json = "";
		try {
			json = sharedPreferences.getString("user preferences json", "");
			preferences = getPreferencesMapFromJsonString(json);
			if(preferences.isEmpty())
				preferences = getPreferencesMapFromJson(UserPreferences.getDefaultPreferencesObj());
		} catch(Exception e) {
			preferences = new HashMap<String, String>();
		}
		
		// Both tables load together and only while the offset table is unset, so a failed XML
		// parse is retried by the next constructor.
		if(timezoneOffsetMap == null) {
			timezoneOffsetMap = getTimezoneOffsetHashMap();
			timezoneNamesInOrder = getTimezoneNamesInOrder(context);
		}
	}
	
    /**
     * Uses the given map itself as the shared map, or an empty one when null is passed.
     */
    private UserPreferences(Context applicationContext, HashMap<String, String> prefsHashMap) {
        context = applicationContext;
        sharedPreferences = context.getSharedPreferences("JALMETIA_PREFERANCES.txt", 0);
        if(prefsHashMap == null)
            preferences = new HashMap<String, String>();
        else
            preferences = prefsHashMap;

        if(timezoneOffsetMap == null) {
            timezoneOffsetMap = getTimezoneOffsetHashMap();
            timezoneNamesInOrder = getTimezoneNamesInOrder(context);
        }
    }
	
	/**
	 * Takes the map from JSON shaped like toJSON's output; input without a "preferences" member
	 * gives an empty map.
	 */
	private UserPreferences(Context applicationContext, JSONObject prefsJsonObj) {
		context = applicationContext;
		sharedPreferences = context.getSharedPreferences("JALMETIA_PREFERANCES.txt", 0);
		
		preferences = getPreferencesMapFromJson(prefsJsonObj);
		
		if(timezoneOffsetMap == null) {
			timezoneOffsetMap = getTimezoneOffsetHashMap();
			timezoneNamesInOrder = getTimezoneNamesInOrder(context);
		}
	}
	
	/**
	 * Parses the string first; empty or malformed text gives an empty map, and here no defaults
	 * are applied.
	 */
	public UserPreferences(Context applicationContext, String prefsJsonStr) {
		context = applicationContext;
		sharedPreferences = context.getSharedPreferences("JALMETIA_PREFERANCES.txt", 0);
		
		preferences = getPreferencesMapFromJsonString(prefsJsonStr);
		
		if(timezoneOffsetMap == null) {
			timezoneOffsetMap = getTimezoneOffsetHashMap();
			timezoneNamesInOrder = getTimezoneNamesInOrder(context);
		}
	}
	
	/**
	 * Rebuilds the instance from the JSON using the stored context; when no instance exists yet,
	 * it does nothing and returns null.
	 */
	public static UserPreferences loadChanges(JSONObject prefsJsonObj) {
		if(instance != null)
			instance = new UserPreferences(instance.context, prefsJsonObj);
		
		return instance;
	}
	/**
	 * Creates the first instance from the given context when none exists; otherwise the existing
	 * instance's context is reused.
	 */
	public static UserPreferences loadChanges(Context applicationContext, JSONObject prefsJsonObj) {
		if(instance == null)
			instance = new UserPreferences(applicationContext, prefsJsonObj);
		else 
			instance = new UserPreferences(instance.context, prefsJsonObj);
				
		
		return instance;
	}
	//Helper methods
	public JSONObject toJSON() {
		// Wraps the shared map under "preferences", the shape getPreferencesMapFromJson reads, so
		// persist() and the first constructor round-trip; a failure is logged and whatever was
		// built is returned.
		JSONObject j = new JSONObject();
		try {
			JSONObject prefs = new JSONObject();
			if(UserPreferences.preferences != null)
				for(String key: UserPreferences.preferences.keySet()) {
					prefs.put(key, UserPreferences.preferences.get(key));
				}
			j.put("preferences", prefs);
		} catch (Exception e) {
			AndroidLogger.v(TAG, "Exception caught while contstruction UserPreferences JSON", e);
		}
		return j;
	}

	/**
	 * Saves toString(), that is toJSON(), under the key the first constructor reads; apply()
	 * writes asynchronously.
	 */
	public void persist() {
		if(sharedPreferences != null) {
			String userPrefJsonStrEncoded = this.toString();
			sharedPreferences.edit().putString("user preferences json", userPrefJsonStrEncoded).apply();
		}
	}
	
	/**
	 * Writes the raw string into the shared map without persisting.
	 */
	@Deprecated
	public void put(String key, String value) {
		preferences.put(key, value);
	}

	/**
	 * Reads the shared map and returns null for a missing key.
	 */
	@Deprecated
	@Override
	public String get(String key) {
		return preferences.get(key);
	}
	
	public boolean containsKey(String key) {
		return preferences.containsKey(key);
	}
	
	@Override
	public String toString() {
		return this.toJSON().toString();
	}
	
	//Helper Methods
	private HashMap<String, String> getPreferencesMapFromJson(JSONObject prefObj) {
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			JSONObject prefs = prefObj.optJSONObject("preferences");

			if (prefs != null) {
			  Iterator<?> keys = prefs.keys();
			  String key = "";
			  while( keys.hasNext() ) {
			      Object k = keys.next();
			      if(k instanceof String) {
			    	  key = (String)k;
			    	  map.put(key, prefs.optString(key, ""));
			      }
			  }
			}

		} catch (Exception e){
			AndroidLogger.v(TAG, "Exception caught while constructing UserPreferences object from JSON", e);
		}
		
		return map;
	}
	
	/**
	 * Empty or malformed text makes the JSONObject constructor throw, which is logged and leaves
	 * an empty map.
	 */
	private HashMap<String, String> getPreferencesMapFromJsonString(String prefsStr) {
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			JSONObject prefs = new JSONObject(prefsStr);
			
			map = getPreferencesMapFromJson(prefs);
		} catch (Exception e){
			AndroidLogger.v(TAG, "Exception caught while constructing UserPreferences object from JSON", e);
		}		
		
		return map;
	}
	
	/**
	 * Walks the XML pull events: a "map" start tag creates the result, an "entry" start tag takes
	 * its key attribute, text inside an entry becomes the offset, and the entry end tag stores the
	 * pair and resets both. An entry with no key attribute makes the whole result null, as does
	 * any exception, and finally closes the parser on every path, including that early return.
	 */
	private Map<String, String> getTimezoneOffsetHashMap() {
        Map<String, String> data = null;

        String key = null;
        String offset = null;

        XmlResourceParser parser = context.getResources().getXml(R.xml.timezone_offset_map);

        try {
            int event;

            event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        Log.d("utils", "Start document");
                        break;
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("map")) {
                            data = new HashMap<String, String>();
                        } else if (parser.getName().equals("entry")) {
                            key = parser.getAttributeValue(null, "key");
                            if (null == key) {
                                return null;
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equals("entry")) {
                            data.put(key, offset);
                            key = null;
                            offset = null;
                        }
                        break;
                    // Text seen while no key is pending, such as whitespace between entries, is
                    // ignored.
                    case XmlPullParser.TEXT:
                        if (!(null == key))
                            offset = parser.getText();
                        break;
                }
                event = parser.next();
            }
        } catch (Exception e) {
        	data = null;
        	e.printStackTrace();
        } finally {
        	parser.close();
        }
        
        return data;
    }
    
    /**
     * Builds a new list on each call, so callers may change it freely.
     */
    public static ArrayList<String> getTimezoneNamesInOrder(Context c) {
        return new ArrayList<String>(Arrays.asList(c.getResources().getStringArray(R.array.timezone_list)));
    }
    
    /**
     * Example: " GMT " trims to "GMT"; an unknown name or an unloaded table gives "0".
     */
    private String getTimezoneOffsetByName(String tzName) {
    	tzName = tzName.trim();
    	String tz_offset = "0";
    	if(timezoneOffsetMap != null && timezoneOffsetMap.containsKey(tzName)) {
    		tz_offset = timezoneOffsetMap.get(tzName);
    	}    	
    	return tz_offset;
    }
    
    /**
     * indexOf returns -1 for an unknown name, while a missing list gives 0.
     */
    private int getTimezoneIndexByName(String tzName) {
    	tzName = tzName.trim();
    	int tz_idx = 0;
    	if(timezoneNamesInOrder != null) {
    		tz_idx = timezoneNamesInOrder.indexOf(tzName);
    	}    	
    	return tz_idx;
    }
	
    /**
     * Reads the "name" key and falls back to the UTC label when it is absent.
     */
    public int getTimezoneIndex() {
    	String tz_name = "(GMT) Coordinated Universal Time";
    	if(preferences != null && preferences.containsKey(UserPreferences.TIMEZONE_NAME)){
    		tz_name = preferences.get(UserPreferences.TIMEZONE_NAME);
    	}
    	return getTimezoneIndexByName(tz_name);
    }
    //Getter/Setter methods
	
	public void setTimezone(int timeZoneIndex) {
	}
	
	/**
	 * Stores the name, offset and index together under the same keys as TIMEZONE_NAME,
	 * TIMEZONE_OFFSET and TIMEZONE_INDEX; an unknown name stores offset "0" and index -1, and
	 * nothing is persisted.
	 */
	public void setTimezone(String tz_name){
	    tz_name = tz_name.trim();
        if(preferences != null) {
            preferences.put("name", "" + tz_name);
            preferences.put("timezone_offset", "" + getTimezoneOffsetByName(tz_name));
            preferences.put("timezone_index", "" + getTimezoneIndexByName(tz_name));
        }
    }
	
	/**
	 * Returns the stored text as is, or "Imperial" when absent, without the legacy lookup that
	 * isMetric performs.
	 */
	public String getUnits() {
		String units = "Imperial";
		if(preferences != null && preferences.containsKey(UNITS)) {
			units = preferences.get(UNITS);
		}
		
		return units;
	}
	
	/**
	 * When Units is absent, reads the older KEY UNITS entry (default Imperial), copies it into the
	 * map and persists, so later calls take the first branch; the comparison ignores case, so
	 * "metric" also counts.
	 */
	public boolean isMetric() {
		boolean isMetric = false;
		
		if(preferences != null) {
			if(preferences.containsKey(UNITS))
				isMetric = preferences.get(UNITS).equalsIgnoreCase("Metric");
			else {
				String units;
				SharedPreferences sp = context.getSharedPreferences("JALMETIA_PREFERANCES.txt", 0);
				units = sp.getString("KEY UNITS", "Imperial");
				preferences.put(UNITS, units);
				persist();
				isMetric = units.equalsIgnoreCase("Metric");
			}			
		}
				
		return isMetric;
	}
	
	public void setUnits(String units) {
		units = units.trim();
		if(preferences != null) {
			preferences.put(UNITS, units);
		}
	}
	
	/**
	 * Maps true to "Metric" and false to "Imperial".
	 */
	public void setUnits(boolean isMetric) {
		String units = "Imperial";
		if(preferences != null) {
			if(isMetric)
				units = "Metric";
			
			setUnits(units);
		}
	}
	
	/**
	 * A non-numeric stored value makes parseInt throw, which leaves false; for example, a stored 3
	 * has both bits set, so this method and showRouteLineTripDisplay both return true.
	 */
	public boolean showGPSTripDisplay() {
		boolean showGPSTripDisplay = false;
		try{
			if(preferences != null && preferences.containsKey(UserPreferences.TRIP_ROUTE_DISPLAY)) {
				int currentTripDisplay = Integer.parseInt(preferences.get(UserPreferences.TRIP_ROUTE_DISPLAY));
				if((currentTripDisplay & UserPreferences.GPS_ROUTE) > 0)
					showGPSTripDisplay = true;
			}
		} catch(Exception e) {
			//Do nothing
		}
		
		return showGPSTripDisplay;
	}
	
	public boolean showRouteLineTripDisplay() {
		boolean showRouteLineTripDisplay = false;
		try{
			if(preferences != null && preferences.containsKey(UserPreferences.TRIP_ROUTE_DISPLAY)) {
				int currentTripDisplay = Integer.parseInt(preferences.get(UserPreferences.TRIP_ROUTE_DISPLAY));
				if((currentTripDisplay & UserPreferences.LINE_ROUTE) > 0)
					showRouteLineTripDisplay = true;
			}
		} catch(Exception e) {
			//Do nothing
		}
		
		return showRouteLineTripDisplay;
	}
	
	public void setTripDisplay(int tripDisplay) {
		if(preferences != null) {
			preferences.put(UserPreferences.TRIP_ROUTE_DISPLAY, "" + tripDisplay);
		}
	}
	
	/**
	 * Sets exactly one flag, 2 for true and 1 for false, replacing any combined value such as 3.
	 */
	public void setTripDisplay(boolean isRouteLineTripDisplay) {
		if(preferences != null) {
			int tripDisplay = (isRouteLineTripDisplay? UserPreferences.LINE_ROUTE : UserPreferences.GPS_ROUTE);
			preferences.put(UserPreferences.TRIP_ROUTE_DISPLAY, "" + (tripDisplay));
		}		
	}

	/**
	 * Without a stored value, it reads the older KEY DAYS BACK int (default 1), then stores and
	 * persists it; a non-numeric stored value returns 1.
	 */
	public int getDaysBack() {
		int days_back = 1;
		try{
			if(preferences != null) {	
				if(preferences.containsKey(APP_DAYS_BACK))
					days_back = Integer.parseInt(preferences.get(APP_DAYS_BACK));
				else {
						days_back = context.getSharedPreferences("JALMETIA_PREFERANCES.txt", 0).getInt("KEY DAYS BACK", 1);
						preferences.put(APP_DAYS_BACK, "" + days_back);
						persist();
				}			
			}
		} catch(Exception e) {
			//Do nothing
		}
		
		return days_back;
	}
	
	/**
	 * When ProjectConstants.FOR_RELEASE is true, values above 365 are lowered to 365, so 400
	 * becomes 365; zero and negative values pass through unchanged.
	 */
	public void setDaysBack(int days_back) {
		if(preferences != null) {
			int currentDays = days_back;
			if(ProjectConstants.FOR_RELEASE && currentDays > 365 )
				currentDays = 365;
			preferences.put(APP_DAYS_BACK, "" + currentDays);
		}
	}
	
	/**
	 * Starts from the current value, so unparsable text such as "abc" stores that value again;
	 * getDaysBack may itself persist a legacy value first.
	 */
	public void setDaysBack(String days_backStr) {
		days_backStr = days_backStr.trim();
		if(preferences != null) {
			int currentDays = getDaysBack();
			try{
				currentDays = Integer.parseInt(days_backStr);
			} catch(Exception e) {
				//Do nothing
			}
			setDaysBack(currentDays);
		}		
	}
	
	/**
	 * The fallback reads an older float saved under the same low_fuel_level key, defaulting to 20,
	 * then stores and persists it.
	 */
	public float getLowFuelThreshold() {
		float lowFuelThreshold = (float) 20.0;
		try{
			if(preferences != null) {	
				if(preferences.containsKey(LOW_FUEL_THRESHOLD))
					lowFuelThreshold = Float.parseFloat(preferences.get(LOW_FUEL_THRESHOLD));
				else {
					lowFuelThreshold = context.getSharedPreferences("JALMETIA_PREFERANCES.txt", 0).getFloat(LOW_FUEL_THRESHOLD, 20);
					preferences.put(LOW_FUEL_THRESHOLD, "" + lowFuelThreshold);
					persist();
				}
			}
		} catch(Exception e) {
			//Do nothing
		}
		
		return lowFuelThreshold;
	}
	
	public void setLowFuelThreshold(float newLowFuelThreshold) {
		if(preferences != null) {
			preferences.put(LOW_FUEL_THRESHOLD, "" + newLowFuelThreshold);
		}
	}
	
	/**
	 * The fallback reads the older KEY GAS PRICE float, defaulting to 2.5, then stores and
	 * persists it.
	 */
	public float getGasPriceUSD() {
		float gasPriceUSD = (float) 2.5;
		try{
			if(preferences != null) {	
				if(preferences.containsKey(GAS_PRICE_USD))
					gasPriceUSD = Float.parseFloat(preferences.get(GAS_PRICE_USD));
				else {
					gasPriceUSD = context.getSharedPreferences("JALMETIA_PREFERANCES.txt", 0).getFloat("KEY GAS PRICE", 2.5f);
					preferences.put(GAS_PRICE_USD, "" + gasPriceUSD);
					persist();
				}
			}
		} catch(Exception e) {
			//Do nothing
		}
		
		return gasPriceUSD;
	}
	
	public void setGasPriceUSD(float newGasPriceUSD) {
		if(preferences != null) {
			preferences.put(GAS_PRICE_USD, "" + newGasPriceUSD);
		}
	}
	
	/**
	 * Unparsable text keeps the current price, as setDaysBack(String) does for days.
	 */
	public void setGasPriceUSD(String newGasPriceUSDStr) {
		newGasPriceUSDStr = newGasPriceUSDStr.trim();
		if(preferences != null) {
			float currentGasPrice = getGasPriceUSD();
			try {
				currentGasPrice = Float.parseFloat(newGasPriceUSDStr);
			} catch(Exception e) {
				//Do nothing
			}			
			setGasPriceUSD(currentGasPrice);
		}
	}
	
	/**
	 * Without a stored value, a nonzero CATEGORY KEY entry selects the groups page ("family") and
	 * otherwise "main"; the choice is stored and persisted.
	 */
	public String getHomePage() {
		String homePage = UserPreferences.HOMEPAGE_MAIN;
		try{
			if(preferences != null) {	
				if(preferences.containsKey(HOMEPAGE))
					homePage = preferences.get(HOMEPAGE);
				else {
					int deviceCategoryKey = context.getSharedPreferences("JALMETIA_PREFERANCES.txt", 0).getInt("CATEGORY KEY", 0);
					if(deviceCategoryKey != 0)
						homePage = UserPreferences.HOMEPAGE_GROUPS;
					preferences.put(HOMEPAGE, homePage);
					persist();
				}
			}
		} catch(Exception e) {
			//Do nothing
		}
		
		return homePage;
	}
	
	/**
	 * Compares ignoring case, so a stored "Main" also counts.
	 */
	public boolean isMainPageHome() {
		boolean isMainHomePage = false;
		if(getHomePage().equalsIgnoreCase(UserPreferences.HOMEPAGE_MAIN))
			isMainHomePage = true;
		return isMainHomePage;
	}
	
	public boolean isGroupsPageHome() {
		boolean isGroupsHomePage = false;
		if(getHomePage().equalsIgnoreCase(UserPreferences.HOMEPAGE_GROUPS))
			isGroupsHomePage = true;
		return isGroupsHomePage;
	}
	
	public void setHomePage(String newHomePage) {
		if(preferences != null) {
			preferences.put(HOMEPAGE, newHomePage);
		}
	}
	
	/**
	 * Without a stored value, a zero or absent CATEGORY KEY gives "disabled" and otherwise
	 * "enable"; the result is stored and persisted.
	 */
	public String getGroupsFeatureStatus() {
		String groupsFeatureStatus = UserPreferences.GROUPSTATUS_ENABLED;
		try{
			if(preferences != null) {	
				if(preferences.containsKey(GROUPSTATUS))
					groupsFeatureStatus = preferences.get(GROUPSTATUS);
				else {
					int deviceCategoryKey = context.getSharedPreferences("JALMETIA_PREFERANCES.txt", 0).getInt("CATEGORY KEY", 0);
					if(deviceCategoryKey == 0)
						groupsFeatureStatus = UserPreferences.GROUPSTATUS_DISABLED;
					preferences.put(GROUPSTATUS, groupsFeatureStatus);
					persist();
				}
			}
		} catch(Exception e) {
			//Do nothing
		}
		
		return groupsFeatureStatus;
	}
	
	public boolean isGroupsEnabled() {
		boolean isGroupsEnabled = false;
		if(getGroupsFeatureStatus().equalsIgnoreCase(UserPreferences.GROUPSTATUS_ENABLED))
			isGroupsEnabled = true;
		return isGroupsEnabled;
	}
	
	/**
	 * A stored value other than "enable" or "disabled" makes both isGroupsEnabled and
	 * isGroupsDisabled return false.
	 */
	public boolean isGroupsDisabled() {
		boolean isGroupsDisabled = false;
		if(getGroupsFeatureStatus().equalsIgnoreCase(UserPreferences.GROUPSTATUS_DISABLED))
			isGroupsDisabled = true;
		return isGroupsDisabled;
	}
	
	public void setGroupsStatus(String newGroupsStatus) {
		if(preferences != null) {
			preferences.put(GROUPSTATUS, newGroupsStatus);
		}
	}
	
	public void enableGroups() {
		this.setGroupsStatus(UserPreferences.GROUPSTATUS_ENABLED);
	}
	
	public void disableGroups() {
		this.setGroupsStatus(UserPreferences.GROUPSTATUS_DISABLED);
	}

	/**
	 * A missing value is stored as "0" but not persisted, and an unparsable one returns 0.
	 */
	public long getRefetchImagesTimestamp() {
		long refetchImagesTimestamp = 0;
		try{
			if(preferences != null) {	
				if(preferences.containsKey(REFETCH_IMAGES_TIMESTAMP))
					refetchImagesTimestamp = Long.parseLong(preferences.get(REFETCH_IMAGES_TIMESTAMP));
				else {
					preferences.put(REFETCH_IMAGES_TIMESTAMP, "" + 0);
				}
			}
		} catch(Exception e) {
			//Do nothing
		}
		
		return refetchImagesTimestamp;
	}
	
	/**
	 * Empties the shared map in memory only; the saved copy changes at the next persist().
	 */
	public void clear() {
		preferences.clear();
	}
	
	/**
	 * Each call returns the current time; getEndL gives it in epoch milliseconds.
	 */
	public Date getEndDate() {
		Calendar currentDate = Calendar.getInstance();
		return currentDate.getTime();
	}
	
	public long getEndL() {
		return getEndDate().getTime();
	}
	
	/**
	 * Steps back getDaysBack() days from now and truncates to local midnight; for example, at
	 * 15:30 with one day back the result is 00:00 of the previous day, a span of about 39.5 hours.
	 */
	public Date getStartDate() {
		Calendar startingDate = Calendar.getInstance();
		startingDate.setTime(getEndDate()); // Now use today date.
		startingDate.add(Calendar.DATE, getDaysBack() * -1);
		startingDate.set(Calendar.HOUR_OF_DAY, 0);
		startingDate.set(Calendar.MINUTE, 0);
		startingDate.set(Calendar.SECOND, 0);
		startingDate.set(Calendar.MILLISECOND, 0);
		
		return startingDate.getTime();
	}
	
	public long getStartL() {
		return getStartDate().getTime();
	}
	
	/**
	 * Holds built-in defaults used when nothing usable is saved; they include Units, days back,
	 * gas price, homepage and group status, so those getters skip their legacy fallback. A parse
	 * failure returns null, which getPreferencesMapFromJson turns into an empty map.
	 */
	private static JSONObject getDefaultPreferencesObj() {
		JSONObject defaultPreferencesObj = null;
		try {
			defaultPreferencesObj = new JSONObject(
							"{"+
							"	\"preferences\": {	"+
							"			\"app_days_back\": \"1\", 	"+
							"			\"battery_email\": \"1\", 	"+
							"			\"date_range\": \"1\", 	"+
							"			\"distracted_driving\": \"0\", 	"+
							"			\"gas_price_usd\": \"2.5\", 	"+
							"			\"geo_social_radius\": \"1600\", 	"+
							"			\"gforce_threshold\": \"0\", 	"+
							"			\"group_status\": \"disabled\", 	"+
							"			\"homepage\": \"main\", 	"+
							"			\"name\": \"(GMT) Coordinated Universal Time\", 	"+
							"			\"notifications.push.enabled\": \"1\", 	"+
							"			\"privacy_driver_score\": \"0\", 	"+
							"			\"privacy_emission_score\": \"0\", 	"+
							"			\"privacy_fuel_score\": \"0\", 	"+
							"			\"privacy_gps_data\": \"0\", 	"+
							"			\"privacy_location_messages\": \"0\", 	"+
							"			\"privacy_vehicle_score\": \"0\", 	"+
							"			\"profile_privacy\": \"private\", 	"+
							"			\"refetchImagesTimestamp\": \"1544486400000\", 	"+
							"			\"status\": \"enable\", 	"+
							"			\"time_format\": \"dd\\/MM\\/yyyy hh:mm:ss tt\", "+
							"			\"timezone_index\": \"33\", 	"+
							"			\"timezone_name\": \"UTC\", 	"+
							"			\"timezone_offset\": \"0\", 	"+
							"			\"trip_route_display\": \"2\", 	"+
							"			\"Units\": \"Imperial\", 	"+
							"			\"zone.limit\": \"5\"		"+
							"		}		"+
							"	}");
		} catch (Exception e) {
			//Do nothing
		}
		
		return defaultPreferencesObj;
	}

}
