/*
 * Holds an ordered list of country names and a map from each name to its list of state names. The
 * data comes either from a JSON object whose "countries" and "states" arrays are paired by
 * position, or from Android string-array resources through getDefaultMetaData. getDefaultMetaData
 * builds two parallel arrays and hands them to the private array constructor. Lookup methods then
 * return states by country name or by position in the country list, as lists or arrays, optionally
 * dropping the "Other - Specify" entry.
 */
package com.jalmetia.vyncs.models;

import android.content.Context;
import android.content.res.Resources;

import com.jalmetia.vyncs.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountMetaData
{
    private static String TAG = "AccountMetaData";

    /**
     * Order matters: the int-based state lookups index into this list, and the array constructor
     * pairs it position by position with the state arrays.
     */
    private List<String> countries;
    /**
     * Keyed by the exact country string; lookups use containsKey, so a name that differs only in
     * case finds nothing.
     */
    private HashMap<String, List<String>> statesByCountry;


    /**
     * Stores both references as given, without copying them or checking that every listed country
     * has a map entry.
     */
    public AccountMetaData(List<String> countries, HashMap<String, List<String>> statesByCountry)
    {
        this.countries = countries;
        this.statesByCountry = statesByCountry;
    }

    /**
     * Pairs "countries"[i] with "states"[i] by position, and keeps a country only when both its
     * name and its state array exist. For example, countries [A,B,C] with states [[x],null] keeps
     * only A: B's array is null and C has no index 2 in states. A duplicate name is added to the
     * list twice, while its map entry ends up holding the later state list.
     */
    public AccountMetaData(JSONObject accountMetaDataJson)
    {
        try
        {
            countries = new ArrayList<>();
            statesByCountry = new HashMap<>();

            JSONArray countryArr = accountMetaDataJson.optJSONArray("countries");
            JSONArray stateArr = accountMetaDataJson.optJSONArray("states");

            if (countryArr != null && stateArr != null)
            {
                for (int i = 0; i < countryArr.length(); i++)
                {
                    String country = countryArr.optString(i, null);
                    JSONArray stateArrOfEachCountry = stateArr.optJSONArray(i);

                    if (stateArrOfEachCountry != null && country != null)
                    {
                        List<String> stateList = new ArrayList<>();
                        for (int j = 0; j < stateArrOfEachCountry.length(); j++)
                        {
                            // Non-string entries are converted to text rather than skipped, so
                            // each state list keeps the length of its JSON array.
                            stateList.add(stateArrOfEachCountry.optString(j, ""));
                        }

                        countries.add(country);
                        statesByCountry.put(country, stateList);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any failure keeps whatever was added before it, and nothing is rethrown.
            e.printStackTrace();
        }

    }

    /**
     * Requires both arrays to be non-null and of equal length. Otherwise it returns with both
     * fields left null, and getCountriesArr and the state lookups then give null or empty results.
     * Each country maps to a fixed-size list view of its state array.
     */
    private AccountMetaData(String[] countryArr, String[][] stateMap)
    {
        if (countryArr == null
                || stateMap == null
                || countryArr.length != stateMap.length)
        {
            return;
        }

        countries = new ArrayList<String>();
        countries.addAll(Arrays.asList(countryArr));

        statesByCountry = new HashMap<>();
        for (int i = 0; i < stateMap.length; i++)
        {
            String country = countryArr[i];
            String[] stateArr = stateMap[i];
            statesByCountry.put(country, Arrays.asList(stateArr));
        }
    }

    /**
     * With a null context both helpers return null, so the private constructor leaves the fields
     * null.
     */
    public static AccountMetaData getDefaultMetaData(Context context)
    {
        String[] countryArr = getDefaultCountryList(context);
        String[][] statesByCountryArr = getDefaultStatesInOrderOfCountry(context);
        return new AccountMetaData(countryArr, statesByCountryArr);
    }

    public List<String> getCountries()
    {
        return getCountries(true);
    }

    /**
     * With includeOther true the internal list itself is returned, so a caller's changes reach
     * this object. With false, a new list is built without entries equal to "Other - Specify",
     * ignoring case.
     */
    public List<String> getCountries(boolean includeOther)
    {
        if (includeOther)
        {
            return countries;
        }
        else
        {
            List<String> countriesNoOther = new ArrayList<>();

            for (String country : countries)
            {
                if (!"Other - Specify".equalsIgnoreCase(country))
                {
                    countriesNoOther.add(country);
                }
            }

            return countriesNoOther;
        }
    }

    public String[] getCountriesArr()
    {
        String[] countryArr = null;
        if (countries != null)
        {
            countryArr = new String[countries.size()];
            countries.toArray(countryArr);
        }

        return countryArr;
    }

    public HashMap<String, List<String>> getStatesByCountryMap()
    {
        return statesByCountry;
    }

    /**
     * Only the upper bound is checked; an index at or past the end gives an empty list.
     */
    public List<String> getStatesByCountry(int countryIndex)
    {
        List<String> stateList = new ArrayList<>();
        if (countries != null && countryIndex < countries.size())
        {
            stateList = getStatesByCountry(countries.get(countryIndex));
        }

        return stateList;
    }

    public List<String> getStatesByCountry(String country)
    {
        return getStatesByCountry(country, true);
    }

    /**
     * An unknown country gives a new empty list. With includeOther true the stored list is
     * returned directly; with false, a filtered copy without "Other - Specify" (any case) is
     * returned.
     */
    public List<String> getStatesByCountry(String country, boolean includeOther)
    {
        List<String> stateList = new ArrayList<>();
        if (statesByCountry != null && statesByCountry.containsKey(country))
        {
            stateList = statesByCountry.get(country);

            if (!includeOther && stateList != null)
            {
                List<String> statesNoOther = new ArrayList<>();
                for (String state : stateList)
                {
                    if (!"Other - Specify".equalsIgnoreCase(state))
                    {
                        statesNoOther.add(state);
                    }
                }

                stateList = statesNoOther;
            }
        }

        return stateList;
    }

    /**
     * Behaves like the two-argument lookup, except that when useKey is set and country is "Select
     * Country" in any case, it returns the single placeholder "Select State" without consulting
     * the map.
     */
    public List<String> getStatesByCountry(String country, boolean includeOther, boolean useKey)
    {
        List<String> stateList = new ArrayList<>();
        if(country.equalsIgnoreCase("Select Country") && useKey)
        {
            stateList.add("Select State");
            return  stateList;
        }

        if (statesByCountry != null && statesByCountry.containsKey(country))
        {
            stateList = statesByCountry.get(country);

            if (!includeOther && stateList != null)
            {
                List<String> statesNoOther = new ArrayList<>();
                for (String state : stateList)
                {
                    if (!"Other - Specify".equalsIgnoreCase(state))
                    {
                        statesNoOther.add(state);
                    }
                }

                stateList = statesNoOther;
            }
        }

        return stateList;
    }

    public String[] getStatesArrByCountry(int countryIndex)
    {
        String[] stateArr = null;
        if (countries != null && countryIndex < countries.size())
        {
            stateArr = getStatesArrByCountry(countries.get(countryIndex));
        }

        return stateArr;
    }

    /**
     * Unlike the list lookups, an unknown country yields null rather than an empty array; the int
     * overload also gives null for an index past the end.
     */
    public String[] getStatesArrByCountry(String country)
    {
        String[] stateArr = null;
        if (statesByCountry != null && statesByCountry.containsKey(country))
        {
            List<String> stateList = statesByCountry.get(country);
            if (stateList != null)
            {
                stateArr = new String[stateList.size()];
                stateList.toArray(stateArr);
            }
        }

        return stateArr;
    }

    public static String[] getDefaultCountryList(Context context)
    {
        if (context != null)
        {
            Resources resources = context.getResources();
            return resources.getStringArray(R.array.country_list);
        }
        else
        {
            return null;
        }
    }

    /**
     * Assigns state arrays by position in R.array.country_list. Index 0 and every index from 4 up
     * get a one-element array holding an empty string; 1 gets states_us_list, 2 states_canada_list
     * and 3 states_other_list. For a five-country list the result is [{""}, US, Canada, Other,
     * {""}], lining up index for index with getDefaultCountryList.
     */
    public static String[][] getDefaultStatesInOrderOfCountry(Context context)
    {
        if (context != null)
        {
            // The default country list is read from resources so the state lists line up with its order.
            Resources resources = context.getResources();
            String[] countryArr = resources.getStringArray(R.array.country_list);
            String[] stateUSArr = resources.getStringArray(R.array.states_us_list);
            String[] stateCanadaArr = resources.getStringArray(R.array.states_canada_list);
            String[] stateOtherArr = resources.getStringArray(R.array.states_other_list);

            String[][] stateArrInOrderOfCountryList = new String[countryArr.length][];
            for (int i = 0; i < countryArr.length; i++)
            {
                String country = countryArr[i];
                String[] stateArr;
                switch (i)
                {
                    case 0:
                        stateArr = new String[] { "" };
                        break;
                    case 1:
                        stateArr = stateUSArr;
                        break;
                    case 2:
                        stateArr = stateCanadaArr;
                        break;
                    case 3:
                        stateArr = stateOtherArr;
                        break;
                    default:
                        stateArr = new String[] { "" };
                        break;
                }

                stateArrInOrderOfCountryList[i] = stateArr;
            }

            return stateArrInOrderOfCountryList;
        }
        else
        {
            return null;
        }
    }
}
