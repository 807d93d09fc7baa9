package com.solviren.mapping.logging.network;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.solviren.android.commoncore.dataclient.BaseNetworkClient;
import com.solviren.android.commoncore.util.ParamUtil;
import com.solviren.android.commoncore.util.VolleyUtil;

import java.net.URL;
import java.util.concurrent.TimeUnit;

/**
 * {@link BaseNetworkClient} responsible for building and performing the transaction log request.
 */
public class TransactionLogClient extends BaseNetworkClient<TransactionLogClient.TransactionLogInfo, Void> {

    private static final String TRANSACTION_TYPE_PARAM_KEY = "transaction";
    private static final String TRANSACTION_TYPE_PARAM_VALUE = "log";
    private static final String API_KEY_PARAM_KEY = "key";
    private static final String STYLE_TYPE_PARAM_KEY = "t";
    private static final String SCALE_PARAM_KEY = "s";
    private static final String SDK_VERISON_PARAM_KEY = "v";
    private static final String DEVICE_ID_PARAM_KEY = "id";
    private static final String LAT_PARAM_KEY = "lat";
    private static final String LNG_PARAM_KEY = "lng";
    private static final String TIMESTAMP_PARAM_KEY = "timestamp";


    /**
     * Returns the Volley {@link Request} to be executed.
     *
     * @param baseUri  the url
     * @param params   the parameters to put in the url and input stream if needed
     * @param listener the {@link Response.Listener<Void>} to receive the result
     * @param errorListener the error listener.
     */
    public Request<?> newRequest(Uri baseUri, final TransactionLogInfo params,
                                 Response.Listener<Void> listener, Response.ErrorListener errorListener) {

        // The query string is built here, so its timestamp is when the request was created, not
        // when the logged event happened.
        return new TransactionLogRequest(buildUri(baseUri, params).toString(), listener, errorListener);
    }

    /**
     * Returns the Volley {@link Request} to be executed.
     *
     * @param url   the url
     * @param params   the parameters to put in the url and input stream if needed
     * @param listener the {@link Response.Listener<Void>} to receive the result
     * @param errorListener the error listener.
     */
    @Override
    public Request<?> newRequest(URL url,
                                 TransactionLogInfo params,
                                 Response.Listener<Void> listener,
                                 Response.ErrorListener errorListener) {
        // Converts to an android Uri and delegates, so both overloads build the same GET request.
        return newRequest(Uri.parse(url.toString()), params, listener, errorListener);
    }


    /**
     * Adds the fixed transaction=log pair, then one parameter per field. Uri.Builder
     * percent-encodes each value, so keys and version strings may contain spaces or slashes. The
     * timestamp is whole seconds since the epoch, e.g. 1500999 ms becomes "1500". getLatLng()
     * cannot be null here because the TransactionLogInfo constructor rejects it.
     */
    private Uri buildUri(final Uri baseUri, final TransactionLogInfo logInfo) {
        return baseUri.buildUpon()
                .appendQueryParameter(TRANSACTION_TYPE_PARAM_KEY, TRANSACTION_TYPE_PARAM_VALUE)
                .appendQueryParameter(API_KEY_PARAM_KEY, logInfo.getApiKey())
                .appendQueryParameter(DEVICE_ID_PARAM_KEY, logInfo.getDeviceId())
                .appendQueryParameter(STYLE_TYPE_PARAM_KEY, logInfo.getStyleLoggingKey())
                .appendQueryParameter(SCALE_PARAM_KEY, logInfo.getScale())
                .appendQueryParameter(SDK_VERISON_PARAM_KEY, logInfo.getSdkVersion())
                .appendQueryParameter(LAT_PARAM_KEY, String.valueOf(logInfo.getLatLng().getLatitude()))
                .appendQueryParameter(LNG_PARAM_KEY, String.valueOf(logInfo.getLatLng().getLongitude()))
                .appendQueryParameter(TIMESTAMP_PARAM_KEY,
                        String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())))
                .build();
    }


    /**
     * Deliver a successful response with no data back using onResponse(null).
     */
    private static class TransactionLogRequest extends Request<Void> {
        /**
         * Receives every successful result; the response body itself is never read.
         */
        private final Response.Listener<Void> mListener;

        public TransactionLogRequest(final String url, final Response.Listener<Void> listener,
                                     final Response.ErrorListener errorListener) {
            super(Request.Method.GET, url, errorListener);

            // The Response.Listener must be nonnull since every successful response is delivered to it.
            ParamUtil.validateParamNotNull(listener);
            mListener = listener;
        }

        @Override
        protected Response<Void> parseNetworkResponse(final NetworkResponse response) {
            // The body is discarded, so any response Volley treats as successful is reported as
            // null.
            return VolleyUtil.responseSuccess(null, response);
        }

        @Override
        protected void deliverResponse(final Void response) {
            // Always passes null, since parseNetworkResponse never produces a value.
            mListener.onResponse(response);
        }
    }


    /**
     * Struct to hold all the parameters for {@link TransactionLogClient#buildUri}
     * Can be built using the builder {@link TransactionLogInfo.Builder}
     */
    public static class TransactionLogInfo {

        private final String mApiKey;
        private final String mDeviceId;
        private final String mStyleLoggingKey;
        private final String mScale;
        private final String mSdkVersion;
        private final LatLng mLatLng;


        /**
         * Last validation point, whichever builder setters were called: API key, device id and
         * scale must be nonblank, and latLng and the style key nonnull. The sdk version is the
         * only field allowed to be null.
         */
        private TransactionLogInfo(final String apiKey, final String deviceId, final String styleLoggingKey,
                                   final String scale, final String sdkVersion, final LatLng latLng) {
            ParamUtil.validateParamsNotBlank(apiKey, deviceId, scale);
            ParamUtil.validateParamsNotNull(latLng, styleLoggingKey);

            mApiKey = apiKey;
            mDeviceId = deviceId;
            mStyleLoggingKey = styleLoggingKey;
            mScale = scale;
            mSdkVersion = sdkVersion;
            mLatLng = latLng;
        }



        public String getApiKey() {
            return mApiKey;
        }

        public String getDeviceId() {
            return mDeviceId;
        }

        public String getStyleLoggingKey() {
            return mStyleLoggingKey;
        }

        public String getScale() {
            return mScale;
        }

        public String getSdkVersion() {
            return mSdkVersion;
        }

        public LatLng getLatLng() {
            return mLatLng;
        }



        /**
         * Builder for {@link TransactionLogInfo} instances.
         * A null sdk version is ignored.
         */
        public static class Builder {

            private String mApiKey;
            private String mDeviceId;
            private String mStyleKey;
            private String mScale;
            private String mSdkVersion;
            private LatLng mLatLng;

            /**
             * Setters validate eagerly, so a bad value fails at the setter; build() still fails if
             * a required setter was never called.
             */
            public Builder() { }

            public TransactionLogInfo build() {
                return new TransactionLogInfo(mApiKey, mDeviceId, mStyleKey, mScale, mSdkVersion, mLatLng);
            }

            public Builder setApiKey(final String apiKey) {
                ParamUtil.validateParamsNotBlank(apiKey);
                mApiKey = apiKey;
                return this;
            }

            public Builder setDeviceId(final String deviceId) {
                ParamUtil.validateParamsNotBlank(deviceId);
                mDeviceId = deviceId;
                return this;
            }

            /**
             * Not checked here; a null style key is rejected only when build() runs.
             */
            public Builder setStyleLoggingKey(final String styleKey) {
                mStyleKey = styleKey;
                return this;
            }

            public Builder setScale(final String scale) {
                ParamUtil.validateParamsNotBlank(scale);
                mScale = scale;
                return this;
            }

            /**
             * A null argument leaves any previously set version in place instead of clearing it.
             */
            public Builder setSdkVersion(final String sdkVersion) {
                if (sdkVersion != null) {
                    mSdkVersion = sdkVersion;
                }
                return this;
            }

            public Builder setLatLng(final LatLng latLng) {
                ParamUtil.validateParamsNotNull(latLng);
                mLatLng = latLng;
                return this;
            }
        }

    }
}
