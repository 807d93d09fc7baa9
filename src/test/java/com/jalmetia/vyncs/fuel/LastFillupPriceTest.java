package com.jalmetia.vyncs.fuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.views.dialogs.UpdateFillupGasPriceDialog;
import com.jalmetia.vyncs.views.fragments.EditFuelEntryFragment;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHostFusedLocation.class)
public class LastFillupPriceTest extends FuelTestSupport {

    /** The device logged a fill-up near the Arco an hour ago, without a price. */
    static final String UNPRICED = ",{\"entryId\": 3, \"vid\": \"501\", \"entryTime\": " + (NOW - 3600000)
            + ", \"odometer\": 42330, \"fuelVolume\": 0, \"fuelPrice\": 0, \"stationId\": \"73\","
            + " \"latitude\": 37.3701, \"longitude\": -122.0301, \"entryType\": \"device_generated\"}";

    DialogFragment askedAfterLogin() throws Exception {
        startAtHome(state(UNPRICED, ""));
        idleUntil(() -> dialog("UpdateFillupGasPriceDialog") != null);
        DialogFragment asked = dialog("UpdateFillupGasPriceDialog");
        assertEquals("Your last fill-up at Arco Mathilda has no gas price.",
                ((TextView) asked.getDialog().findViewById(R.id.desc_line)).getText().toString());
        return asked;
    }

    @Test
    public void yesOpensTheFillUpAndItsPriceIsSaved() throws Exception {
        askedAfterLogin().getDialog().findViewById(R.id.button_yes).performClick();
        waitFor(EditFuelEntryFragment.class);
        // the device's entry: its station is found among those near where it was made
        idleUntil(() -> text(R.id.fuel_bottom_sheet_description).equals("Arco Mathilda"));
        type(R.id.fuel_volume_edit, "11");
        type(R.id.fuel_cost_edt, "4.19");
        click(R.id.fuel_submit_btn);
        idleUntil(() -> shown(EditFuelEntryFragment.class) == null);
        assertNotNull(dialog("RewardCreditDialog"));
        JSONArray fillups = account().getJSONArray("fillups");
        assertEquals(4.19, fillups.getJSONObject(2).getDouble("fuelPrice"), 0.001);
        assertEquals(10, account().getInt("rewardCoins"));
    }

    @Test
    public void noDeletesTheFillUp() throws Exception {
        askedAfterLogin().getDialog().findViewById(R.id.button_no).performClick();
        idleUntil(() -> {
            try {
                return account().getJSONArray("fillups").length() == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void theQuestionClosesWhenTheScreenIsRecreated() throws Exception {
        askedAfterLogin();
        recreateAndCheckClosed(UpdateFillupGasPriceDialog.class, R.id.desc_line);
    }
}
