/*
 * Holds the result of a device activation call: the status and message from the reply's "first"
 * object, and the raw "second" object kept unparsed as the product object.
 */
package com.jalmetia.vyncs.models;

import org.json.JSONObject;

public class DeviceActivation {

    String status;
    String message;
    JSONObject productObj;

    public DeviceActivation(JSONObject jsonObject) {
        JSONObject statusbObj = new JSONObject();
        statusbObj = jsonObject.optJSONObject("first");
        // The reply must hold a "first" object, since it is read here without a null check.
        // Missing "status" or "message" keys give empty strings, and a missing "second" gives a
        // null product object.
        this.status =  statusbObj.optString("status");
        this.message = statusbObj.optString("message");
        this.productObj =  jsonObject.optJSONObject("second");

    }

    public DeviceActivation(String status, String message, JSONObject productObj) {
        this.status = status;
        this.message = message;
        this.productObj = productObj;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JSONObject getProductObj() {
        return productObj;
    }

    public void setProductObj(JSONObject productObj) {
        this.productObj = productObj;
    }
}
