/*
 * One FAQ entry, built either from values or from a server JSON object, with every field open to
 * change through setters.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONObject;

public class FAQ
{
    private static final String TAG = "FAQ";

    private int faqID;
    private String tag;
    private String question;
    private String answer;
    private int platform;

    public FAQ(int faqID, String tag, String question, String answer, int platform){
        this.faqID = faqID;
        this.tag = tag;
        this.question = question;
        this.answer = answer;
        this.platform = platform;
    }

    public FAQ(JSONObject json){
        try{
            // Server keys differ from the field names: "idPK" fills the id, "title" the question,
            // "description" the answer and "platformBitmap" the platform. Missing keys give 0 or
            // an empty string.
            faqID = json.optInt("idPK",0);
            tag = json.optString("tag", "");
            question = json.optString("title", "");
            answer = json.optString("description", "");
            // The platform value is kept as a raw int, and this class reads no bits from it.
            platform = json.optInt("platformBitmap", 0);
        }
        catch (Exception e){
            // The opt calls do not throw on missing keys, so a null json is the shown way to reach
            // this catch. It leaves every field at its default.
            AndroidLogger.v(TAG, "Exception caught while parsing json", e);
        }
    }

    public int getFaqID() {
        return faqID;
    }

    public void setFaqID(int faqID) {
        this.faqID = faqID;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
