/*
 * Parses a coin history response: the "first" object becomes the WebcallStatus and the "second"
 * array becomes CoinTransaction entries in array order. Each transaction also classifies itself as
 * earning or redeeming from its reason text.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoinHistoryData
{
    private static final String TAG = "CoinHistoryData";

    private WebcallStatus status;
    private ArrayList<CoinTransaction> transactions;


    public CoinHistoryData(JSONObject coinHistoryJson)
    {
        try
        {
            status = new WebcallStatus(coinHistoryJson.optJSONObject("first"));

            // The list is created only after the status is parsed, so it stays null if that step
            // throws.
            transactions = new ArrayList<>();
            JSONArray transactionsJson = coinHistoryJson.optJSONArray("second");
            if (transactionsJson != null)
            {
                for (int i = 0; i < transactionsJson.length(); i++)
                {
                    // A non-object element gives null here, which makes the CoinTransaction
                    // constructor throw. Parsing then stops at that element, keeping the earlier
                    // entries.
                    transactions.add(new CoinTransaction(transactionsJson.optJSONObject(i)));
                }
            }
        }
        catch (Exception e)
        {
            AndroidLogger.v(TAG, "Exception caught while parsing json", e);
        }
    }

    public WebcallStatus getStatus()
    {
        return status;
    }

    public ArrayList<CoinTransaction> getTransactions()
    {
        return transactions;
    }


    /**
     * Represents one coin transaction. Missing fields default to id -1, an empty reason, 0 coins,
     * timestamp 0 and type 0, which equals ALL.
     */
    public static class CoinTransaction
    {
        public static final int ALL = 0;
        public static final int EARNED = 1;
        public static final int REDEEMED = 2;

        private int id;
        private String reason;
        private int coins;
        private long timestamp;
        private int transactionType;

        public CoinTransaction(JSONObject transactionJson)
        {
            this.id = transactionJson.optInt("Id", -1);
            this.reason = transactionJson.optString("reason", "");
            this.coins = transactionJson.optInt("transaction_amount", 0);

            this.timestamp = transactionJson.optLong("timestamp_millies", 0);

            this.transactionType = transactionJson.optInt("transaction_type", 0);
        }

        public int getId()
        {
            return id;
        }

        public String getReason()
        {
            return reason;
        }

        public int getCoins()
        {
            return coins;
        }

        public long getTimestamp()
        {
            return timestamp;
        }

        public int getTransactionType()
        {
            return transactionType;
        }

        /**
         * Matches "earn" anywhere in the reason, ignoring case, so "Earned for trip" is true. The
         * earning and redeeming checks are independent: a reason can match both or neither.
         */
        public boolean isEarning()
        {
            return reason.toLowerCase().contains("earn");
        }

        public boolean isRedeeming()
        {
            return reason.toLowerCase().contains("redeem");
        }
    }
}
