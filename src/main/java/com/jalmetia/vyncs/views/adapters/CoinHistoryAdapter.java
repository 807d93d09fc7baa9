/*
 * Lists coin transactions with reason, signed amount and date. Earnings show green with a plus and
 * redemptions red with a minus, using colors saved when each holder is created. The list object
 * passed to setData is kept as it is.
 */
package com.jalmetia.vyncs.views.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.CoinHistoryData;
import com.jalmetia.vyncs.util.Utils;

import java.util.ArrayList;
import java.util.Date;

public class CoinHistoryAdapter extends RecyclerView.Adapter<CoinHistoryAdapter.VehicleViewHolder> {

	private Context context;
	private ArrayList<CoinHistoryData.CoinTransaction> transactions;

	public CoinHistoryAdapter(Context context) {
		this.context = context;
		transactions = new ArrayList<>();
	}

	@NonNull
	@Override
	public VehicleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.list_item_coin_history, parent, false);
		return new VehicleViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull VehicleViewHolder holder, int position) {
		CoinHistoryData.CoinTransaction item = transactions.get(position);
		if (item != null) {
			holder.tvReason.setText(item.getReason());
			// For 5 coins earned this becomes "+5 coins", shown in green.
			String coin = item.getCoins() + " coins";
			// A transaction that is neither earning nor redeeming gets no sign and the default
			// color.
			if (item.isEarning()) {
				coin = "+" + coin;
				holder.tvCoin.setTextColor(Color.GREEN);
			} else if (item.isRedeeming()) {
				coin = "-" + coin;
				holder.tvCoin.setTextColor(Color.RED);
			} else {
				// Restoring the saved colors is needed because holders are recycled. Without it, a
				// neutral row could keep a previous row's green or red.
				holder.tvCoin.setTextColor(holder.defaultCoinColors);
			}
			holder.tvCoin.setText(coin);
			// Date takes milliseconds since the epoch, so the timestamp is read as milliseconds.
			String date = Utils.formatDate(new Date(item.getTimestamp()));
			holder.tvDateTime.setText(date);
		}
	}

	@Override
	public int getItemCount() {
		return transactions.size();
	}

	/**
	 * Keeps the caller's list rather than a copy, so later changes to it appear after the next
	 * refresh.
	 */
	public void setData(ArrayList<CoinHistoryData.CoinTransaction> data) {
		transactions = data;
		notifyDataSetChanged();
	}

	public static class VehicleViewHolder extends RecyclerView.ViewHolder {

		TextView tvDateTime;
		TextView tvCoin;
		TextView tvReason;
		ColorStateList defaultCoinColors;

		public VehicleViewHolder(@NonNull View itemView) {
			super(itemView);
			tvDateTime = itemView.findViewById(R.id.date_time);
			tvCoin = itemView.findViewById(R.id.coin);
			// Captured before any bind changes the color, so it holds the layout's own text
			// colors.
			defaultCoinColors = tvCoin.getTextColors();
			tvReason = itemView.findViewById(R.id.reason);
		}
	}
}
