package com.jalmetia.vyncsliteservice.data;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class LeftSideDrivingDetection {


	/**
	 * Two-letter codes compared with Address.getCountryCode(). Some codes appear more than once,
	 * and the set below keeps one copy of each.
	 */
	public static String[] LEFT_SIDE_DRIVING_COUNTRY_CODES = new String[]{
		"AG",
		"AU",
		"BS",
		"BD",
		"BB",
		"BT",
		"BW",
		"VG",
		"BN",
		"CY",
		"DM",
		"TP",
		"TL",
		"GB",
		"FJ",
		"GB",
		"GD",
		"GY",
		"HK",
		"IN",
		"ID",
		"IE",
		"JM",
		"JP",
		"KE",
		"KI",
		"LS",
		"MO",
		"MW",
		"MY",
		"MV",
		"MT",
		"MU",
		"MZ",
		"NA",
		"NR",
		"NP",
		"NZ",
		"CY",
		"IE",
		"PK",
		"PG",
		"KN",
		"LC",
		"VC",
		"WS",
		"GB",
		"SC",
		"SG",
		"SB",
		"ZA",
		"LK",
		"SR",
		"SZ",
		"TZ",
		"TH",
		"TT",
		"TV",
		"UG",
		"GB",
		"VI",
		"VG",
		"VI",
		"GB",
		"ZM",
		"ZW"
	};
	
	
	
	/**
	 * Filled once, when the class loads. It is public and mutable.
	 */
	public static HashSet<String> countriesOnLeft = new HashSet<String>();
	
	
	static {
		for(String c : LEFT_SIDE_DRIVING_COUNTRY_CODES){
			countriesOnLeft.add(c);
		}
	}
	

	
	
	/**
	 * This method evaluates location coordinates to the list of countries where person drives on left hand side of the road.
	 * 
	 * @param location -- the location to be evaluated
	 * @param context -- context of the android application
	 * @return -- true if current location is in the country where person driving on the left side of the road, otherwise -- false
	 */
	public static boolean isCountryLeftSideDrivingCountry(JalmetiaLocation location, Context context){
		// A geocoder failure or an empty result gives false, so false means right-side driving or
		// unknown. A null country code is also not contained.
		boolean isLeftDriving = false;
		try {
			Geocoder gc = new Geocoder(context, Locale.getDefault());
			List<Address> location_list = gc.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			Address address;
			if (location_list != null && location_list.size() > 0) {
				address = location_list.get(0);
				String countryCode = address.getCountryCode(); //get code of the country
				isLeftDriving = countriesOnLeft.contains(countryCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return isLeftDriving;
	}
}
