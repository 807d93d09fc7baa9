package com.solviren.mapping.logging;

import android.content.Context;
import android.provider.Settings;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.solviren.android.commoncore.util.ParamUtil;
import com.solviren.mapping.logging.network.TransactionLogClient;
import com.solviren.mapping.logging.network.TransactionLogPerformer;
import com.solviren.mapping.styles.MapStyle;
import com.solviren.mapping.utils.AppVersionUtil;

/**
 * Class responsible for sending transaction log requests to the logger server.
 */
public class TransactionLogger {

    /**
     * Prefix of the version string sent with every log; the constructor turns it into
     * "MapQuestMaps_Android/3.0.2-<app name>/<app version>".
     */
    private static final String SDK_VERSION_NAME_PREFIX = "MapQuestMaps_Android";
    /**
     * Whether the first map frame has been rendered. Transactions are only logged once this is set.
     */
    private boolean mFirstFrameRendered;

    /**
     * Parameters used to construct the log message.
     */
    private String mVersionName;
    private MapStyle mActiveMapStyle;
    private final String mMapQuestAppKey;
    private final String mDeviceId;

    /**
     * Actual worker responsible for making the call asynchronously.
     */
    private final TransactionLogPerformer mPerformer;



    /**
     * Creates a {@link TransactionLogger} instance for logging usage statistics.
     * @param mapStyle initial map style to log
     * @param mapQuestAppKey MapQuest App Key to use when logging
     * @param context context used to read the app name, app version and device id
     */
    public TransactionLogger(final MapStyle mapStyle, final String mapQuestAppKey, final Context context) {
        ParamUtil.validateParamNotBlank(mapQuestAppKey);
        ParamUtil.validateParamsNotNull(mapStyle, context);
        mActiveMapStyle = mapStyle;
        mMapQuestAppKey = mapQuestAppKey;
        mVersionName = SDK_VERSION_NAME_PREFIX + "/3.0.2"
                + "-" + AppVersionUtil.getAppName(context) + "/" + (AppVersionUtil.getAppVersionName(context));
        // Read once per instance, so every request from this logger carries the same device id.
        mDeviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        mPerformer = new TransactionLogPerformer();
    }

    /**
     * Changes which map style gets logged.
     * @param mapStyle the new map style
     */
    public void setNewStyle(final MapStyle mapStyle) {
        mActiveMapStyle = mapStyle;
    }

    /**
     * Logs one transaction for the given camera state, but only after logInitializationRender has
     * run. Earlier calls are dropped, not queued.
     */
    public void logApiTransaction(final double zoomLevel, final LatLng mapCenter) {
        if (mFirstFrameRendered) {
            sendTransactionLogRequest(scaleFromZoomLevel(zoomLevel), mapCenter);
        }
    }

    /**
     * Only the first call sets the flag and logs; later calls do nothing, so the initial render is
     * counted once. The flag must be set before logApiTransaction, which checks it.
     */
    public void logInitializationRender(final double zoomLevel, final LatLng mapCenter) {
        if (!mFirstFrameRendered) {
            mFirstFrameRendered = true;
            logApiTransaction(zoomLevel, mapCenter);
        }
    }

    private void sendTransactionLogRequest(final int scale, final LatLng mapCenter) {
        mPerformer.performTransactionLoggingRequest(new TransactionLogClient.TransactionLogInfo.Builder()
                .setApiKey(mMapQuestAppKey)
                .setDeviceId(mDeviceId)
                .setSdkVersion(mVersionName)
                .setStyleLoggingKey(mActiveMapStyle.getLoggingKey())
                .setScale(String.valueOf(scale))
                .setLatLng(mapCenter)
                .build());
    }


    /**
     * Rounds to the nearest whole level, so 12.4 maps to 12 and 12.5 to 13. Levels 0 and 1 share a
     * value, and each step up roughly halves it (2 gives 110935786, 3 gives 55467893). Levels that
     * round below 0 or above 18 give 0, which is still sent as the string "0".
     */
    private int scaleFromZoomLevel(final double zoomLevel) {
        switch ((int) Math.round(zoomLevel)) {
            case 0:
            case 1:
                return 221871572;
            case 2:
                return 110935786;
            case 3:
                return 55467893;
            case 4:
                return 27733946;
            case 5:
                return 13866973;
            case 6:
                return 6933486;
            case 7:
                return 3466743;
            case 8:
                return 1733371;
            case 9:
                return 866685;
            case 10:
                return 433342;
            case 11:
                return 216671;
            case 12:
                return 108335;
            case 13:
                return 54167;
            case 14:
                return 27083;
            case 15:
                return 13541;
            case 16:
                return 6770;
            case 17:
                return 3385;
            case 18:
                return 1692;
            default:
                return 0;
        }
    }
}
