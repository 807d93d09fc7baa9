/*
 * Shows the user's coin balance, the rewards they can redeem for a device, and a filtered history
 * of coin transactions. setupUI registers LiveData observers on the shared viewModel and then
 * starts the fetches. Each observer clears the loading state once its data stops loading and
 * redraws its list, using a PlaceholderAdapter when there is nothing to show. The click handlers
 * share the selected device id, the history time window and the history type filter: they change
 * these fields and then refetch rewards, refetch transactions, or just re-filter the cached
 * coinHistoryData. A successful redemption shows a success dialog and refreshes both the rewards
 * and the history.
 */
package com.jalmetia.vyncs.views.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.CoinHistoryData;
import com.jalmetia.vyncs.models.RewardData;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.models.UserDevices;
import com.jalmetia.vyncs.models.Vehicle;
import com.jalmetia.vyncs.models.WebcallStatus;
import com.jalmetia.vyncs.util.EncryptionUtil;
import com.jalmetia.vyncs.util.PlaceholderAdapter;
import com.jalmetia.vyncs.util.Utils;
import com.jalmetia.vyncs.views.adapters.CoinHistoryAdapter;
import com.jalmetia.vyncs.views.adapters.GasRewardAdapter;
import com.jalmetia.vyncs.views.dialogs.EditTimeDialog;
import com.jalmetia.vyncs.views.dialogs.RewardCreditDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The fragment is its own redeem listener for the reward list and its own date-range listener for
 * EditTimeDialog, so both callbacks land on this instance and read or change its fields.
 */
public class GasRewardFragment extends VyncsFragment implements GasRewardAdapter.RedeemListener,
        EditTimeDialog.EditTimeDialogListener {

    private static final String TAG = "GasRewardFragment";

    @BindView(R.id.device_selector_container)
    View deviceSelector;

    @BindView(R.id.reward_list)
    RecyclerView rewardList;

    @BindView(R.id.coin_transaction_history)
    RecyclerView transactionList;

    @BindView(R.id.coin_balance)
    TextView tvCoinBalance;

    @BindView(R.id.selected_device_id)
    TextView tvSelectedDeviceId;

    @BindView(R.id.selected_period)
    TextView tvSelectedPeriod;

    @BindView(R.id.selected_type)
    TextView tvSelectedType;

    /**
     * Both adapters are created once in setupUI and reattached whenever data arrives; in between,
     * a PlaceholderAdapter may take their place on the same RecyclerView.
     */
    private GasRewardAdapter gasRewardAdapter;
    private CoinHistoryAdapter coinHistoryAdapter;

    /**
     * The history window is in epoch milliseconds and is passed to fetchCoinHistory. It starts as
     * local midnight today through now, and is replaced by the period picker or by onDateChange.
     */
    private long historyStartTime;
    private long historyEndTime;
    /**
     * Holds the last consumed history response so that a type change can re-filter it without a
     * new fetch. It may be null, which plotTransactionData treats as no data.
     */
    private CoinHistoryData coinHistoryData;
    // 0 = all, 1 = earned, 2 = redeemed
    private int coinHistoryType = 0;
    /**
     * A value of 0 means no device is selected: fetchRewards then shows the not_available label,
     * and a redemption sends "0".
     */
    private long selectedDeviceId;
    /**
     * Decides whether the device picker lists deviceIds or a single "No devices to show" entry.
     * deviceIds is assigned only from a successful devices response with at least one entry.
     */
    private boolean isNonDeviceUser;
    private List<Long> deviceIds;
    private static final String DEVICE_PURCHASE_URL = UpgradeFragment.NEW_DEVICE_URL;

    public static GasRewardFragment newInstance() {
        return new GasRewardFragment();
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gas_rewards, container, false);
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.showBackToolbar(getString(R.string.nav_rewards));
        }
    }

    @Override
    public void setupUI() {
        User user = viewModel.getUser();
        // The coupon code is set on the reward adapter before any reward data arrives, so the
        // first setData call already has it.
        String couponCode = getCouponCode(user);
        gasRewardAdapter = new GasRewardAdapter(getContext(), this);
        gasRewardAdapter.setCouponCode(couponCode);
        coinHistoryAdapter = new CoinHistoryAdapter(getContext());

        rewardList.setLayoutManager(new LinearLayoutManager(getContext()));
        transactionList.setLayoutManager(new LinearLayoutManager(getContext()));

        // The first window matches the "Today" option: from local midnight of the current day up
        // to now.
        historyEndTime = Utils.getCurrentTimeStamp();
        historyStartTime = atStartOfDay(new Date(historyEndTime));

        // The balance is written on any successful response, but the reward adapter is attached
        // only for a non-empty list. A null, failed or empty response falls through to the
        // placeholder.
        viewModel.getRewardData().observe(getViewLifecycleOwner(), data -> {
            if (!data.isLoading()) {
                doneLoading();
            }
            boolean isRewardsAvailable = false;
            RewardData rewardData = data.consumeData();
            if (rewardData != null && rewardData.getStatus().isSuccess()) {
                // Concatenating with "" hands setText text, so a numeric balance is shown as
                // digits rather than being read as a resource id.
                tvCoinBalance.setText("" + rewardData.getCoinBalance());
                final ArrayList<RewardData.Reward> rewards = rewardData.getRewards();
                if (rewards != null && !rewards.isEmpty()) {
                    isRewardsAvailable = true;
                    gasRewardAdapter.setData(rewards, rewardData.getCoinBalance());
                    rewardList.setAdapter(gasRewardAdapter);
                }
            }

            if (!isRewardsAvailable) {
                rewardList.setAdapter(new PlaceholderAdapter("No rewards available."));
            }
        });

        viewModel.getCoinHistoryData().observe(getViewLifecycleOwner(), data -> {
            if (!data.isLoading()) {
                doneLoading();
            }

            // Every history response replaces the cached data, even a null one, and the list is
            // redrawn with the current type filter.
            coinHistoryData = data.consumeData();
            plotTransactionData();
        });

        viewModel.getRedeemRewardStatusData().observe(getViewLifecycleOwner(), data -> {
            if (!data.isLoading()) {
                doneLoading();
            }

            // A result is handled only when data is present. A status that is not success shows
            // the server's message, while a failed call shows its error.
            if (data.isSuccess() && data.getData() != null) {
                WebcallStatus status = data.consumeData();
                if (status.isSuccess()) {
                    RewardCreditDialog dialog = RewardCreditDialog.newInstance(getContext(),
                            getString(R.string.congratulations),
                            getString(R.string.reward_redeemed_desc),
                            R.drawable.reward);
                    dialog.setActionButton("Close", false, listener, preferenceManager);
                    dialog.show(getChildFragmentManager(), "RewardCreditDialog");

                    // Only the end of the window moves to now, so the new redemption falls inside
                    // the range while the chosen start is kept.
                    historyEndTime = Utils.getCurrentTimeStamp();
                    fetchTransactions();
                    fetchRewards();
                } else {
                    showErrorDialog(status.getMessage());
                }
            } else if (data.isError()) {
                showErrorDialog(data.getError());
            }
        });

        viewModel.getUserDevices().observe(getViewLifecycleOwner(), data -> {
            // The first returned device becomes the default selection. An unsuccessful or empty
            // response switches to no-device mode with id 0. In both cases rewards are then
            // fetched.
            if (data.isSuccess() && data.getData() != null) {
                UserDevices userDevices = data.consumeData();
                if (userDevices.getStatus().isSuccess() &&
                        userDevices.getDevices().size() > 0) {
                    isNonDeviceUser = false;
                    deviceIds = userDevices.getDevices();
                    selectedDeviceId = deviceIds.get(0);
                } else {
                    isNonDeviceUser = true;
                    selectedDeviceId = 0;
                }
                fetchRewards();
            }
        });

        // Only categories 0 and 6 look up devices, so their rewards wait until the devices
        // observer runs. Any other category hides the device picker and fetches rewards at once
        // with id 0.
        int userCategory = viewModel.getUser().getCategory();
        if (userCategory == 0 || userCategory == 6) {
            isNonDeviceUser = false;
            loading();
            viewModel.fetchUserDevices();
        } else {
            deviceSelector.setVisibility(View.GONE);
            isNonDeviceUser = true;
            selectedDeviceId = 0;
            fetchRewards();
        }

        // History does not depend on the device, so it is fetched for every user on either path.
        loading();
        fetchTransactions();
    }

    // The coupon code is the part after ':' in the license string
    private String getCouponCode(User user) {
        // Only a license with exactly one ':' yields a code. For example, "abc:XYZ" gives "XYZ",
        // while "abc", "a:b:c" and "abc:" (split drops the trailing empty part) all give an empty
        // string.
        String[] licenseInfo = user.getLicense().split(":");
        if (licenseInfo.length == 2) {
            return licenseInfo[1];
        }
        return "";
    }

    /**
     * The label is updated before the request, so it already shows the device whose rewards are
     * loading.
     */
    private void fetchRewards() {
        if (selectedDeviceId == 0) {
            tvSelectedDeviceId.setText(R.string.not_available);
        } else {
            tvSelectedDeviceId.setText("" + selectedDeviceId);
        }
        viewModel.fetchGasRewardsData(selectedDeviceId);
    }

    private void fetchTransactions() {
        loading();
        viewModel.fetchCoinHistory(historyStartTime, historyEndTime);
    }

    @Override
    public void onRedeem(RewardData.Reward reward) {
        showDialog("Confirm Reward Purchase",
                "Are you sure you want to redeem \"" + reward.getDescription() +
                        "\" using " + reward.getCoinsRequired() + " coins for device " + selectedDeviceId + "?",
                (dialogInterface, i) -> redeemReward(reward, "" + selectedDeviceId),
                (dialogInterface, i) -> {});
    }

    @Override
    public void onBuyNewDevice() {
        if (listener != null) {
            User user = viewModel.getUser();
            // The encrypted license bytes are turned into a String and appended as the userLicense
            // query parameter of the purchase page opened by the host.
            byte[] encrypt = EncryptionUtil.encrypt(user.getLicense().getBytes());
            String userLicense = new String(encrypt);
            listener.openWebIntent(DEVICE_PURCHASE_URL + "?userLicense=" + userLicense);
        }
    }

    private void redeemReward(RewardData.Reward reward, String deviceId) {
        loading();
        viewModel.redeemGasReward(reward.getId(), deviceId);
    }

    @OnClick(R.id.date_selector)
    public void onDateSelectorClicked() {
        final String[] options = {"Today", "Last 7 days", "Last 30 days", "Custom"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select a Period");
        builder.setItems(options, (dialogInterface, i) -> {
            if (i == 0) {
                historyEndTime = Utils.getCurrentTimeStamp();
                historyStartTime = atStartOfDay(new Date(historyEndTime));
                fetchTransactions();
            } else if (i == 1) {
                historyEndTime = Utils.getCurrentTimeStamp();
                //7 days in ms
                historyStartTime = historyEndTime - (1000L * 60 * 60 * 24 * 7);
                fetchTransactions();
            } else if (i == 2) {
                historyEndTime = Utils.getCurrentTimeStamp();
                //30 days in ms
                historyStartTime = historyEndTime - (1000L * 60 * 60 * 24 * 30);
                fetchTransactions();
            } else if (i == 3) {
                Calendar startCal = Calendar.getInstance(), endCal = Calendar.getInstance();
                startCal.setTimeInMillis(historyStartTime);
                endCal.setTimeInMillis(historyEndTime);
                EditTimeDialog.newInstance("Select a date range to view" +
                        " the transaction activity history.", startCal, endCal, this)
                        .show(getChildFragmentManager(), "EditTimeDialog");
            }

            // The period label is set for every choice, including "Custom" before any range has
            // been picked.
            tvSelectedPeriod.setText(options[i]);
        });
        builder.show();
    }

    @Override
    public void onDateChange(long startDate, long endDate) {
        historyStartTime = startDate;
        historyEndTime = endDate;
        fetchTransactions();
    }

    @OnClick(R.id.type_selector)
    public void onTypeSelectorClicked() {
        final String[] options = {"All", "Earned", "Redeemed"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select a Type");
        builder.setItems(options, (dialogInterface, i) -> {
            String option = options[i];
            tvSelectedType.setText(option);

            if (option.equals("All")) {
                coinHistoryType = 0;
            } else if (option.equals("Earned")) {
                coinHistoryType = 1;
            } else if (option.equals("Redeemed")) {
                coinHistoryType = 2;
            }
            plotTransactionData();
        });
        builder.show();
    }

    @OnClick(R.id.device_selector)
    public void onDeviceSelectorClicked() {
        try {
            // The array has one slot in no-device mode, otherwise one per device (at least one).
            // If building it throws, for example when deviceIds has not been set yet, the catch
            // shows a toast asking the user to try again later.
            String[] deviceIdList = new String[isNonDeviceUser ? 1 : Math.max(deviceIds.size(), 1)];
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("Select a Device");
            if (isNonDeviceUser) {
                deviceIdList[0] = "No devices to show";
            } else {
                String associatedVehicle = "";
                if (deviceIds != null) {
                    for (int i = 0; i < deviceIds.size(); i++) {
                        // The suffix is reset for each device, so a device with no vehicle never
                        // inherits the previous device's vehicle name.
                        associatedVehicle = " - No vehicle associated";
                        if (deviceIds.get(i) != null) {
                            Vehicle vehicle = viewModel.getAssociatedVehicleForDeviceId(deviceIds.get(i));
                            if (vehicle != null) {
                                associatedVehicle = " - " + vehicle.getName();
                            }
                        }
                        // Only the last four digits are shown, zero-padded: 123456789 becomes
                        // "6789" and 42 becomes "0042".
                        deviceIdList[i] = String.format("%04d", deviceIds.get(i) % 10000) + associatedVehicle;
                    }
                }
            }

            // Entry i matches deviceIds.get(i). In no-device mode a tap does nothing.
            builder.setItems(deviceIdList, (dialogInterface, i) -> {
                if (!isNonDeviceUser) {
                    selectedDeviceId = deviceIds.get(i);
                    fetchRewards();
                }
            });
            builder.show();
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Loading! Please try after some time.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Type 0 shows the full list as returned. Types 1 and 2 copy only the earning or redeeming
     * transactions into a new list, and a null source leaves that list empty. Any other type value
     * shows the full list. If nothing is left, a placeholder is shown whose text matches the type,
     * and an unknown type gets an empty text.
     */
    private void plotTransactionData() {
        boolean isData = false;
        if (coinHistoryData != null && coinHistoryData.getStatus().isSuccess()) {

            ArrayList<CoinHistoryData.CoinTransaction> transactions = new ArrayList<>();
            if (coinHistoryType == 0) {
                transactions = coinHistoryData.getTransactions();
            } else if (coinHistoryData.getTransactions() != null) {
                if (coinHistoryType == 1) {
                    for (CoinHistoryData.CoinTransaction transaction :  coinHistoryData.getTransactions()) {
                        if (transaction.isEarning()) {
                            transactions.add(transaction);
                        }
                    }
                } else if (coinHistoryType == 2) {
                    for (CoinHistoryData.CoinTransaction transaction :  coinHistoryData.getTransactions()) {
                        if (transaction.isRedeeming()) {
                            transactions.add(transaction);
                        }
                    }
                } else {
                    transactions = coinHistoryData.getTransactions();
                }
            }

            if (transactions != null && !transactions.isEmpty()) {
                isData = true;
                coinHistoryAdapter.setData(transactions);
                transactionList.setAdapter(coinHistoryAdapter);
            }
        }

        if (!isData) {
            String placeholderText = "";
            if (coinHistoryType == 2) {
                placeholderText = "No coins redeemed in this period.";
            } else if (coinHistoryType == 1) {
                placeholderText = "No coins earned in this period.";
            } else if (coinHistoryType == 0) {
                placeholderText = "No transactions in this period.";
            }
            transactionList.setAdapter(new PlaceholderAdapter(placeholderText));
        }
    }

    /**
     * Returns local midnight of the given date in the default time zone. For example, 15:42:10.500
     * on a day becomes 00:00:00.000 on that same day.
     */
    public long atStartOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    @OnClick(R.id.evaluate_gas_station_card)
    void evaluateGasStationRewardsClick() {
        if (listener != null) {
            if (preferenceManager.showGasStationsTutorial()) {
                listener.showGasStationTutorial();
            } else {
                listener.openGasStationPageBasedOnUserType();
            }
        }
    }

    @OnClick(R.id.fuel_fillup_card)
    void fillupRewardsClick() {
        if (listener != null) {
            // The fill-up selection is cleared before routing, so the fill-up screen does not
            // start with a vehicle chosen earlier.
            viewModel.setFillupSelectedVehicle(null);
            if (preferenceManager.fuelFillupsTutorial()) {
                listener.showFuelFillupsTutorial();
            } else {
                listener.openFuelFillupBasedOnVehicleAvailability();
            }
        }
    }
}
