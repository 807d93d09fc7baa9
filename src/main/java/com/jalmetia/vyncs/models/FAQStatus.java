/*
 * Parses an FAQ list reply: a WebcallStatus from "first" and FAQ entries from the "second" array,
 * kept in array order.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FAQStatus
{
    private static final String TAG ="FAQStatus" ;
    private WebcallStatus status;
    private List<FAQ> faqs;

    public FAQStatus(JSONObject jsonObject){
        try{
            status = new WebcallStatus(jsonObject.optJSONObject("first"));

            // The list is created only after the status parse succeeds, so an exception there
            // leaves faqs null. A missing array leaves the list empty.
            faqs = new ArrayList<>();
            JSONArray array = jsonObject.optJSONArray("second");
            if (array != null){
               // A non-object element reaches FAQ as null and is still added, with default fields.
               for (int i = 0; i < array.length(); i++)
                   faqs.add(new FAQ(array.optJSONObject(i)));
            }
         }
         catch (Exception e){
             AndroidLogger.v(TAG, "Exception caught while parsing json", e);
         }
    }

    public FAQStatus(WebcallStatus status, List<FAQ> faqs){
        this.status = status;
        this.faqs = faqs;
    }

    public WebcallStatus getStatus() {
        return status;
    }

    public List<FAQ> getFaqs() {
        return faqs;
    }
}
