/*
 * Reads the status and message strings from the "first" object, and the tax value and
 * AccountInformation from the "second" object.
 */
package com.jalmetia.vyncs.models;

import org.json.JSONObject;

public class BillingAccountInfoData
{
    String status;
    String message;
    AccountInformation accountInformation;
    Double stateTax;

    /**
     * Has no try/catch: if "first" or "second" is missing or not an object, the null dereference
     * propagates to the caller.
     */
    public BillingAccountInfoData(JSONObject billingAccountInfoJson)
    {
        JSONObject statusJson = billingAccountInfoJson.optJSONObject("first");
        // optString gives an empty string when a key is absent.
        status = statusJson.optString("status");
        message = statusJson.optString("message");
        // optDouble without a fallback gives NaN when "tax" is missing or not numeric, so stateTax
        // is then NaN rather than null.
        stateTax = billingAccountInfoJson.optJSONObject("second").optDouble("tax");
        accountInformation = new AccountInformation(billingAccountInfoJson.optJSONObject("second"));
    }

    public BillingAccountInfoData(String status, String message, AccountInformation accountInformation, Double stateTax) {
        this.status = status;
        this.message = message;
        this.accountInformation = accountInformation;
        this.stateTax = stateTax;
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

    public AccountInformation getAccountInformation() {
        return accountInformation;
    }

    public void setAccountInformation(AccountInformation accountInformation) {
        this.accountInformation = accountInformation;
    }

    public Double getStateTax() {
        return stateTax;
    }

    public void setStateTax(Double stateTax) {
        this.stateTax = stateTax;
    }
}
