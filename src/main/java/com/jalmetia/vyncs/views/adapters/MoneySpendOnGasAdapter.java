package com.jalmetia.vyncs.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.MoneySpendOnGas;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.util.Utils;
import com.jalmetia.vyncs.util.ViewUtilities;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the money spent at each station, with a collapsible list of the single fill-ups under each
 * row.
 */
public class MoneySpendOnGasAdapter extends RecyclerView.Adapter<MoneySpendOnGasAdapter.ViewHolder> {

        // Provide a direct reference to each of the views within a data item
        // Used to cache the views within the item layout for fast access
        public static class ViewHolder extends RecyclerView.ViewHolder {
            // Your holder should contain a member variable
            // for any view that will be set as you render a row
            public TextView tvStationName;
            public TextView tvFillUpCount;
            public TextView tvFillUpCountText;
            public TextView tvTotalMoney;
            public TextView tvAverageMileage;
            public TextView btnViewMore;

            public ListView lvBreakup;


            // We also create a constructor that accepts the entire item row
            // and does the view lookups to find each subview
            public ViewHolder(final View itemView) {
                // Stores the itemView in a public final member variable that can be used
                // to access the context from any ViewHolder instance.
                super(itemView);

                tvStationName = itemView.findViewById(R.id.money_station_name);
                tvFillUpCount = itemView.findViewById(R.id.money_fill_up_count);
                tvFillUpCountText = itemView.findViewById(R.id.money_fill_up_count_text);
                tvTotalMoney = itemView.findViewById(R.id.money_spend_here);
                tvAverageMileage = itemView.findViewById(R.id.money_mileage);
                btnViewMore = itemView.findViewById(R.id.money_view_more);
                lvBreakup = itemView.findViewById(R.id.money_breakup);

            }

        }

        /**
         * The list passed to the constructor is kept, not copied, and setData clears and refills
         * that same list.
         */
        private ArrayList<MoneySpendOnGas> data;
        private Context context;
        private UserPreferences userPreferences;
        private String na;

        public MoneySpendOnGasAdapter(Context context) {
            this(context, new ArrayList<>());
        }

        /**
         * Preferences and the na string are fetched once here. The unit setting itself is read
         * again on every bind.
         */
        public MoneySpendOnGasAdapter(Context context, ArrayList<MoneySpendOnGas> data) {
            this.data = data;
            this.context = context;
            userPreferences = UserPreferences.getInstance(context);
            this.na = context.getString(R.string.na_slash);
        }

        // Usually involves inflating a layout from XML and returning the holder
        @Override
        public MoneySpendOnGasAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);

            // Inflate the custom layout
            View itemView = inflater.inflate(R.layout.list_item_money_on_gas, parent, false);

            // Return a new holder instance
            return new ViewHolder(itemView);
        }

        // Involves populating data into the item through holder
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            // Get the data model based on position
            final MoneySpendOnGas moneySpendOnGas = data.get(position);
            final boolean isMetric = userPreferences.isMetric();
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

            // Falls back to the na string when Utils.notnull rejects the station name.
            viewHolder.tvStationName.setText(Utils.notnull(moneySpendOnGas.getStationName()) ? moneySpendOnGas.getStationName() : na);

            // Values under 1 show "N/A". Otherwise the suffix follows the unit setting, so 24.5 in
            // imperial gets "mpg".
            String averageMileage = moneySpendOnGas.getAverageMileage() < 1 ? "N/A" : Utils.formatDouble(moneySpendOnGas.getAverageMileage()) + (isMetric ? "kpl" : "mpg");
            viewHolder.tvAverageMileage.setText(averageMileage);

            // The "$" sign is fixed and does not change with the unit setting.
            viewHolder.tvTotalMoney.setText(String.format("$%s", Utils.formatDouble(moneySpendOnGas.getTotalMoney())));
            viewHolder.tvFillUpCount.setText("" + moneySpendOnGas.getFillUpCount());
            // Only a count of exactly 1 gets the singular label, so 0 and 2 both read "Fill-ups".
            if (moneySpendOnGas.getFillUpCount() == 1) {
                viewHolder.tvFillUpCountText.setText("Fill-up");
            } else {
                viewHolder.tvFillUpCountText.setText("Fill-ups");
            }

            // Local list of breakup lines. Inside this method it hides the adapter's data field.
            List<String> data = new ArrayList<String>();
            for (MoneySpendOnGas.Breakup breakup : moneySpendOnGas.getBreakups()) {
                // The amount is price times volume, so a price of 3.5 for a volume of 10 gives 35.
                String breakupStr = "$" + Utils.formatDouble(breakup.getPrice() * breakup.getVolume()) + " for ";
                // Volumes up to and including 1 take the singular unit, so 0.5 reads "gallon" and
                // 1.5 reads "gallons".
                if (breakup.getVolume() > 1) {
                    breakupStr += Utils.formatDouble(breakup.getVolume()) + (isMetric ? " liters" : " gallons");
                } else {
                    breakupStr += Utils.formatDouble(breakup.getVolume()) + (isMetric ? " liter" : " gallon");
                }
                breakupStr += " on " + Utils.formatDate(new Date(breakup.getTime()));
                data.add(breakupStr);
            }

            // A new ArrayAdapter is built on every bind because each row has its own breakups.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                    R.layout.list_item_money_on_gas_breakup,
                    data
            );

            viewHolder.lvBreakup.setAdapter(adapter);

            ViewUtilities.expandListView(viewHolder.lvBreakup);

            // A recycled row starts as a newly inflated one does: breakup list shown, no arrow.
            viewHolder.lvBreakup.setVisibility(View.VISIBLE);
            viewHolder.btnViewMore.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

            // The button and the whole row both toggle the same breakup list.
            viewHolder.btnViewMore.setOnClickListener(view -> {
                toggleBreakupVisibility(viewHolder);
            });

            viewHolder.itemView.setOnClickListener(view -> {
                toggleBreakupVisibility(viewHolder);
            });


        }

        /**
         * The open or closed state is read from the list's visibility. Each bind resets it to
         * the layout's open state, so it does not carry over from one item to another.
         */
        private void toggleBreakupVisibility(ViewHolder holder) {
            if (holder.lvBreakup.getVisibility() == View.VISIBLE) {
                holder.btnViewMore.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_down_white, 0);
                holder.lvBreakup.setVisibility(View.GONE);
            } else {
                holder.btnViewMore.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_up_white, 0);
                holder.lvBreakup.setVisibility(View.VISIBLE);
            }
            // The tint is applied after the arrow drawable is swapped, so whichever arrow is set
            // is shown in update_blue.
            holder.btnViewMore.setCompoundDrawableTintList(ContextCompat.getColorStateList(context, R.color.update_blue));
        }

        // Returns the total count of items in the list
        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * A null list leaves the current rows in place but still triggers a full redraw.
         */
        public void setData(List<MoneySpendOnGas> data) {
            if (data != null) {
                this.data.clear();
                this.data.addAll(data);
            }
            notifyDataSetChanged();
        }
    }
