package com.solviren.mapping.logging.network;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.solviren.android.commoncore.dataclient.CancelSafeClientWrapper;
import com.solviren.android.commoncore.util.ParamUtil;

/**
 * Wrapper around running the actual transaction logging network call in the background.
 */
public class TransactionLogPerformer {

    /**
     * MapQuest endpoint to send transaction logging requests to
     */
    private static final String TRANSACTION_LOGGING_URI = "https://www.mapquestapi.com/logger/v1/transaction";

    /**
     * Wraps the client so that an in-progress request can be cancelled.
     */
    private final CancelSafeClientWrapper<TransactionLogClient.TransactionLogInfo, Void, TransactionLogClient>
                                                                                    clientWrapper;

    public TransactionLogPerformer() {
        // One wrapper serves every request from this performer, so cancelTransactionLogRequest
        // reaches whichever request it is running.
        clientWrapper = new CancelSafeClientWrapper<>(new TransactionLogClient());
    }

    /**
     * Launches an asynchronous task that will make the given transaction logging request.
     *
     * @param transactionData the data to include in the transaction request
     */
    public void performTransactionLoggingRequest(final TransactionLogClient.TransactionLogInfo transactionData) {
        ParamUtil.validateParamsNotNull(transactionData);

        // Runs the request off the calling thread. Success needs no handling; a failure is only
        // logged, and the transaction is not retried.
        AsyncTask.execute(() -> clientWrapper.makeRequest(Uri.parse(TRANSACTION_LOGGING_URI), transactionData,
                response -> {
                }, error -> Log.e(getClass().getSimpleName(),
                        "Transaction upload failed, this transaction count was lost due to error "
                                + error.getMessage())));

    }

    /**
     * Cancels an in progress transaction logging request.
     */
    public void cancelTransactionLogRequest() {
        clientWrapper.cancelAnyInProgressRequest();
    }

}
