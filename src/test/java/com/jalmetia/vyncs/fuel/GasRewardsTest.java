package com.jalmetia.vyncs.fuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.RewardData;
import com.jalmetia.vyncs.views.fragments.GasRewardFragment;
import com.jalmetia.vyncs.views.fragments.GasRewardsTutorialFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHostFusedLocation.class)
public class GasRewardsTest extends FuelTestSupport {

    /** 120 coins: 150 earned and 30 spent today; a $1 card for 100 coins and a $5 card for 500. */
    static final String COINS = "\"rewardCoins\": 120, \"rewards\": [{\"name\": \"$1 gas card\", \"coinsRequired\": 100,"
            + " \"productId\": 7}, {\"name\": \"$5 gas card\", \"coinsRequired\": 500, \"productId\": 8}],"
            + " \"coinTransactions\": [{\"id\": 1, \"reason\": \"Earned for 15 fill-ups\", \"coins\": 150, \"time\": "
            + (NOW - 2000) + "}, {\"id\": 2, \"reason\": \"Redeemed for a car wash\", \"coins\": 30, \"time\": "
            + (NOW - 1000) + "}],";

    @Test
    public void coinsAreShownAndRedeemedForTheDevice() throws Exception {
        startAtHome(state("", COINS));
        click(R.id.nav_rewards);
        finishTutorial(GasRewardsTutorialFragment.class);
        waitFor(GasRewardFragment.class);
        idleUntil(() -> text(R.id.coin_balance).equals("120") && text(R.id.selected_device_id).equals("4401"));
        RecyclerView history = (RecyclerView) view(R.id.coin_transaction_history);
        idleUntil(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 2);
        assertTrue(texts(history), texts(history).contains("Redeemed for a car wash"));
        // today's history by type
        click(R.id.type_selector);
        pickFromList("Earned");
        assertEquals(1, history.getAdapter().getItemCount());
        assertTrue(texts(history), texts(history).contains("Earned for 15 fill-ups"));

        RecyclerView rewards = (RecyclerView) view(R.id.reward_list);
        idleUntil(() -> rewards.getAdapter() != null && rewards.getAdapter().getItemCount() == 2);
        texts(rewards);
        rewards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.redeem).performClick();
        idle();
        assertEquals("Are you sure you want to redeem \"$1 gas card\" using 100 coins for device 4401?", latestMessage());
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> text(R.id.coin_balance).equals("20"));
        assertEquals(20, account().getInt("rewardCoins"));
        assertTrue(account().getJSONArray("coinTransactions").getJSONObject(2).getString("reason")
                .startsWith("Redeemed for $1 gas card"));

        // the $5 card is refused below its 500 coins
        shown(GasRewardFragment.class).onRedeem(new RewardData.Reward(new JSONObject()
                .put("first", "$5 gas card").put("second", 500).put("third", 8)));
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> latestMessage().equals("You need 480 more coins to redeem this reward."));
        assertEquals(20, account().getInt("rewardCoins"));
    }

    @Test
    public void anAccountWithoutDevicesIsOfferedNoDeviceToPick() throws Exception {
        startAtHome(state("", COINS).replace("\"devices\": [{\"deviceId\": 4401}],", "\"devices\": [],"));
        click(R.id.nav_rewards);
        finishTutorial(GasRewardsTutorialFragment.class);
        waitFor(GasRewardFragment.class);
        idleUntil(() -> text(R.id.coin_balance).equals("120"));
        settle();
        click(R.id.device_selector);
        pickFromList("No devices to show");
    }
}
