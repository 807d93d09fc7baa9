/*
 * Shows a list of coin-priced rewards, and each row compares one shared coin balance against the
 * coins that reward needs. setData swaps in the reward list and the balance together and refreshes
 * every row. onBindViewHolder then picks, row by row, either a redeem button or a status text. For
 * a zero-cost reward with product id 33 it also shows a coupon panel. The coupon code is set apart
 * from the rewards through setCouponCode and is read both when a row is bound and when its copy
 * button is clicked. Taps leave through RedeemListener: onRedeem for a redeemable reward,
 * onBuyNewDevice from the order button.
 */
package com.jalmetia.vyncs.views.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.RewardData;
import com.jalmetia.vyncs.util.Utils;
import com.jalmetia.vyncs.util.ViewUtilities;

import java.util.ArrayList;

public class GasRewardAdapter extends RecyclerView.Adapter<GasRewardAdapter.VehicleViewHolder> {
    private Context context;
    private ArrayList<RewardData.Reward> rewards;
    /**
     * One balance is used for every row, and only setData changes it.
     */
    private int coinBalance;
    private RedeemListener redeemListener;
    /**
     * Setting this does not refresh any row by itself; bound rows show it only after their next
     * bind.
     */
    private String couponCode;

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    /**
     * Holds the views for both row looks, the coin-progress look and the coupon panel, so binding
     * only toggles their visibility.
     */
    public static class VehicleViewHolder extends RecyclerView.ViewHolder {
        TextView tvDescription, tvCoinStat, tvStatus, tvLeftToRedeem, tvCoupon, tvFreeVyncsBasicDesc;
        Button btnRedeem, btnOrderNow;
        View copyCouponCode, vyncsBasicRewardView;
        ProgressBar coinProgress;

        public VehicleViewHolder(View itemView) {
            super(itemView);
            tvDescription = itemView.findViewById(R.id.description);
            tvCoinStat = itemView.findViewById(R.id.coin_stat);
            coinProgress = itemView.findViewById(R.id.coin_progress);
            btnRedeem = itemView.findViewById(R.id.redeem);
            tvStatus = itemView.findViewById(R.id.status);
            tvLeftToRedeem = itemView.findViewById(R.id.left_to_redeem);
            vyncsBasicRewardView = itemView.findViewById(R.id.vyncs_basic_reward_container);
            tvCoupon = itemView.findViewById(R.id.coupon_code);
            btnOrderNow = itemView.findViewById(R.id.order_now);
            copyCouponCode = itemView.findViewById(R.id.copy_coupon_code);
            tvFreeVyncsBasicDesc = itemView.findViewById(R.id.free_vyncs_basic_desc);
        }
    }


    /**
     * Starts with an empty list so getItemCount returns 0 until setData is called.
     */
    public GasRewardAdapter(Context context, RedeemListener redeemListener) {
        this.context = context;
        this.redeemListener = redeemListener;
        rewards = new ArrayList<>();
    }

    @Override
    public VehicleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_gas_reward, parent, false);
        return new VehicleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VehicleViewHolder holder, int position) {
        RewardData.Reward reward = rewards.get(position);
        if (reward != null) {
            holder.tvDescription.setText(reward.getDescription());
            // The count shown is capped at the requirement. With a balance of 150 and 100 required
            // it reads "(100/100)"; with a balance of 40 it reads "(40/100)".
            String coinStat = "(" + Math.min(coinBalance, reward.getCoinsRequired()) + "/" + reward.getCoinsRequired() + ")";
            holder.tvCoinStat.setText(coinStat);
            holder.coinProgress.setMax(reward.getCoinsRequired());
            // The full balance is passed in, and ProgressBar clamps progress to its max, so a
            // surplus just shows a full bar.
            holder.coinProgress.setProgress(coinBalance);

            if (coinBalance >= reward.getCoinsRequired()) {
                holder.tvLeftToRedeem.setText("You can now redeem the reward.");
            } else {
                // The string resource is filled with the coins still needed: 100 required and a
                // balance of 40 gives 60.
                holder.tvLeftToRedeem.setText(String.format(context.getString(R.string.left_to_redeem), reward.getCoinsRequired() - coinBalance));
            }

            boolean redeemable = reward.isRedeemable();
            String statusStr = reward.getStatusStr();
            // A reward the data marks as redeemable is downgraded when coins fall short. With
            // redeemable true and a balance of 40 of 100, the row shows "Insufficient Coins" and
            // no button.
            if (redeemable && coinBalance < reward.getCoinsRequired()) {
                statusStr = "Insufficient Coins";
                redeemable = false;
            }

            // Exactly one of the redeem button and the status text is visible after this block.
            if (redeemable) {
                holder.btnRedeem.setOnClickListener((View view) -> redeemListener.onRedeem(reward));
                holder.btnRedeem.setVisibility(View.VISIBLE);
                holder.tvStatus.setVisibility(View.GONE);
            } else {
                holder.tvStatus.setText(statusStr);
                holder.btnRedeem.setVisibility(View.GONE);
                holder.tvStatus.setVisibility(View.VISIBLE);
            }

            // Visibility is reset on every bind because holders are reused; a holder last bound to
            // a zero-cost reward would otherwise keep its counters hidden.
            holder.tvCoinStat.setVisibility(View.VISIBLE);
            holder.coinProgress.setVisibility(View.VISIBLE);
            holder.vyncsBasicRewardView.setVisibility(View.GONE);

            // With zero coins required the balance check above always passes. This branch then
            // hides the counters and overwrites the left-to-redeem text.
            if (reward.getCoinsRequired() == 0) {
                holder.tvCoinStat.setVisibility(View.GONE);
                holder.coinProgress.setVisibility(View.GONE);
                holder.tvLeftToRedeem.setText("Already redeemed or purchased.");

                // For Vyncs Basic free
                if (reward.getProductId() == 33) {
                    // Hides the status even if the redeemable check above made it visible, so only
                    // the coupon panel speaks for this row.
                    holder.tvStatus.setVisibility(View.GONE);
                    holder.vyncsBasicRewardView.setVisibility(View.VISIBLE);
                    holder.tvFreeVyncsBasicDesc.setText(Html.fromHtml("You have earned a <b>Vyncs 4G Device</b> and <b>1 year of service</b> for <b><span style=\"color:#3cb371\">FREE</span></b>.<br>Use the coupon code below to order the device for free of cost.", Html.FROM_HTML_MODE_COMPACT));
                    // When no code has been set, the coupon view's text is left as it was.
                    if (couponCode != null) {
                        holder.tvCoupon.setText(couponCode);
                    }

                    // The field is read when the click happens, so a code set after binding is
                    // still the one copied.
                    holder.copyCouponCode.setOnClickListener(view -> {
                        Utils.copyToClipboard(context, couponCode);
                        ViewUtilities.showShortToast(context, "Copied to clipboard");
                    });

                    holder.btnOrderNow.setOnClickListener(view -> redeemListener.onBuyNewDevice());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }


    /**
     * Keeps the caller's list object itself rather than a copy, stores the balance, and redraws
     * all rows so each recomputes its counters and status.
     */
    public void setData(ArrayList<RewardData.Reward> rewards, int coinBalance) {
        this.rewards = rewards;
        this.coinBalance = coinBalance;
        notifyDataSetChanged();
    }

    /**
     * The host screen supplies this to handle redemption and the device order button.
     */
    public interface RedeemListener {
        void onRedeem(RewardData.Reward reward);

        void onBuyNewDevice();
    }
}
