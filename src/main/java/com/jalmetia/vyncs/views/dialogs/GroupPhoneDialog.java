/*
 * Lets the user tie this device to one of the group account's phones, add a new phone, or, when
 * the account is full, pick an existing phone to replace. One inflated view holds three containers
 * (selection, creation and replacement), and every switch sets all three visibilities together so
 * only one shows. onStart asks the MainViewModel for the phone list and observes three of its
 * results: the list, the create reply and the replace reply. A chosen or newly issued phone id
 * goes to GroupLocationManager.startService, then, if a listener is set, to onPhoneSelected with a
 * name, and the dialog closes.
 */
package com.jalmetia.vyncs.views.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.controllers.MainControllerActivity;
import com.jalmetia.vyncs.models.FamilyAccountPhone;
import com.jalmetia.vyncs.models.WebcallStatus;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.ViewUtilities;
import com.jalmetia.vyncs.viewmodels.MainViewModel;
import com.jalmetia.vyncsliteservice.groups.GroupLocationManager;

import java.util.List;

/**
 * The dialog is its own key listener, registered on the builder in onCreateDialog, so back presses
 * step between modes instead of cancelling.
 */
public class GroupPhoneDialog extends AppCompatDialogFragment implements DialogInterface.OnKeyListener
{
    public static final String TAG = "GroupPhoneDialog";

    /**************************************************************************
                                       Interfaces                              
     **************************************************************************/
    public interface PhoneSelectionDialogListener
    {
        /**
         * Receives the phone id as text and a display name: the list's name for an existing phone,
         * or the text typed in the create field for a created or replaced one.
         */
        void onPhoneSelected(String imeiStr, String phoneName);
    }

    /**************************************************************************
                                      Variables                               
     **************************************************************************/
    private View view;
    /**
     * Selection, creation and replacement modes; only one of these three is visible at any time.
     */
    private View selectionContainer;
    private View creationContainer;
    /**
     * One row per account phone, rebuilt from phones by drawSelectList.
     */
    private LinearLayout phoneSelectionList;
    private TextView addPhoneBtn;

    private EditText phoneNameEdit;
    private TextView createPhoneBtn;

    /**
     * Taken from the activity in newInstance, or from getActivity() in onCreateDialog when null;
     * inflates both the dialog and every list row.
     */
    private LayoutInflater inflater;
    private View replaceContainer;
    /**
     * One row per account phone, rebuilt by drawReplaceList when the create reply says the account
     * is full.
     */
    private LinearLayout phoneReplaceList;

    /**
     * Last successful phone list from the view model; both row lists draw from it. It stays null
     * until data arrives, and then neither list gets rows.
     */
    private List<FamilyAccountPhone> phones;
    private PhoneSelectionDialogListener listener;
    private GroupLocationManager groupLocationManager;
    /**
     * Name last read from the create field; the create click, drawReplaceList and both reply
     * observers share it, and the observers pass it to the listener.
     */
    private String phoneName;
    /**
     * Set only when the host is a MainControllerActivity; getPhones calls it without a check, so
     * it must be non-null by onStart.
     */
    private MainViewModel viewModel;

    /**************************************************************************
                                     Public Methods                            
     **************************************************************************/
    public static GroupPhoneDialog newInstance(Activity activity, GroupLocationManager locationManager, PhoneSelectionDialogListener listener)
    {
        // Fields are assigned on the instance rather than through an arguments bundle, so a
        // re-created fragment lacks them; onCreateDialog refills inflater, viewModel and
        // groupLocationManager, but nothing refills listener.
        GroupPhoneDialog dialog = new GroupPhoneDialog();
        dialog.inflater = LayoutInflater.from(activity);
        dialog.groupLocationManager = locationManager;
        dialog.listener = listener;

        // Any other activity leaves viewModel null here; onCreateDialog repeats the same check
        // against its own activity.
        if(activity instanceof MainControllerActivity)
        {
            dialog.viewModel = ((MainControllerActivity)activity).getViewModel();
        }

        return dialog;
    }

    /**************************************************************************
                        Overridden Methods - Dialog Life Cycle                 
     **************************************************************************/
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Builds the dialog around one inflated layout and starts in selection mode; the rows are
        // added later, when the observers started in onStart receive data.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog_transparent);
        // Fallbacks for a fragment re-created without the values newInstance set.
        if (inflater == null) inflater = LayoutInflater.from(getActivity());
        if (viewModel == null && getActivity() instanceof MainControllerActivity) viewModel = ((MainControllerActivity) getActivity()).getViewModel();
        if (groupLocationManager == null) groupLocationManager = GroupLocationManager.getInstance(getActivity());
        // A null parent is passed because the AlertDialog supplies the container through setView.
        view = inflater.inflate(R.layout.dialog_group_phone, null);

        selectionContainer = view.findViewById(R.id.phone_selection_container);
        creationContainer = view.findViewById(R.id.phone_create_container);
        replaceContainer = view.findViewById(R.id.phone_replace_container);
        selectionContainer.setVisibility(View.VISIBLE);
        creationContainer.setVisibility(View.GONE);
        replaceContainer.setVisibility(View.GONE);

        phoneSelectionList = view.findViewById(R.id.phone_list);
        phoneReplaceList = view.findViewById(R.id.phone_replace_list);
        addPhoneBtn = view.findViewById(R.id.add_new_device);

        phoneNameEdit = view.findViewById(R.id.phone_create_name_edit);
        createPhoneBtn = view.findViewById(R.id.new_phone_save_btn);

        // Non-cancelable, so back does not close the dialog by itself; it reaches onKey through
        // the listener set next.
        builder.setCancelable(false);
        builder.setView(view);
        builder.setOnKeyListener(this);
        AlertDialog dialog = builder.create();

        return dialog;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Runs on each start, so the phone list is fetched again whenever the dialog becomes
        // visible.
        getPhones();
    }

    /**
     * Requests the list first, then observes the list, create and replace results with this
     * fragment as lifecycle owner, so delivery stops once the fragment is destroyed.
     */
    private void getPhones()
    {
        viewModel.fetchGroupAccountPhones();
        viewModel.getPhones().observe(this, data ->
        {
           // A failed fetch, or a success with null data, keeps the previous list and rows.
           if (data.isSuccess())
           {
               if (data.getData() != null)
               {
                   phones = data.getData();
                   drawSelectList();
               }
               createPhoneBtn.setOnClickListener(v ->
               {
                   // Trimmed, so a name of only spaces becomes "" and brings up the warning
                   // instead of a request.
                   phoneName = phoneNameEdit.getText().toString().trim();
                   if (phoneName.isEmpty())
                   {
                       ViewUtilities.showDialog(getActivity(), getString(R.string.error), getString(R.string.phone_name_empty_warning));
                   }
                   else
                   {
                       // The reply arrives through the getCreateGroupPhoneStatus observer below.
                       viewModel.createAccountGroupPhone(phoneName);
                   }
               });
           }
        });
        // Create reply: on success the status message carries the new phone's id; a failure whose
        // message contains "Max" or "replace" switches to replace mode.
        viewModel.getCreateGroupPhoneStatus().observe(this, data ->
        {
            if (data.isSuccess() && data.getData() != null)
            {
                final WebcallStatus webcallStatus = data.consumeData();
                if (webcallStatus.isSuccess())
                {
                    // The message is the id, e.g. "12345" gives 12345 for startService; text that
                    // does not parse leaves the dialog open with nothing reported.
                    String imeiStr = webcallStatus.getMessage();
                    // The service is started before dismiss and before the listener runs, so the
                    // listener sees it already requested for this id.
                    if (tryParsePhoneIdAndStartService(imeiStr))
                    {
                        dismiss();
                        if (listener != null)
                        {
                            listener.onPhoneSelected(imeiStr, phoneName);
                        }
                    }
                }
                else if (webcallStatus.getMessage().contains("Max") || webcallStatus.getMessage().contains("replace"))
                {
                    // Hide selection and creation and list the existing phones, so one can be
                    // swapped for the name just typed. A failure message matching neither word
                    // leaves the create view unchanged.
                    selectionContainer.setVisibility(View.GONE);
                    creationContainer.setVisibility(View.GONE);
                    replaceContainer.setVisibility(View.VISIBLE);
                    drawReplaceList();
                }
            }
            else
            {
                // When the reply itself failed or carried no data, only a status whose message
                // contains "Max" switches to replace mode.
                final WebcallStatus webcallStatus = data.consumeData();
                if (webcallStatus != null && webcallStatus.getMessage().contains("Max"))
                {
                    selectionContainer.setVisibility(View.GONE);
                    creationContainer.setVisibility(View.GONE);
                    replaceContainer.setVisibility(View.VISIBLE);
                    drawReplaceList();
                }
            }
        });
        // Replace reply: on success the message is the id of the phone now in use, handled like a
        // created one; on failure the message is shown in an error dialog.
        viewModel.getReplaceGroupPhoneStatus().observe(this, data ->
        {
           if (data.isSuccess() && data.getData() != null)
           {
               final WebcallStatus webcallStatus = data.consumeData();
               if (webcallStatus.isSuccess())
               {
                   String imeiStr = webcallStatus.getMessage();
                   if (tryParsePhoneIdAndStartService(imeiStr))
                   {
                       dismiss();
                       if (listener != null)
                       {
                           listener.onPhoneSelected(imeiStr, phoneName);
                           dismiss();
                       }
                   }
               }
               else
               {
                   // The status message is shown as it came, under a fixed "Error" title.
                   ViewUtilities.showDialog(getActivity(), "Error", webcallStatus.getMessage());
               }
           }
        });
        // Also wired here because the assignment inside the list observer runs only after a
        // successful fetch, so without this the create button would do nothing until data arrives.
        createPhoneBtn.setOnClickListener(v ->
        {
            phoneName = phoneNameEdit.getText().toString().trim();
            if (phoneName.isEmpty())
            {
                ViewUtilities.showDialog(getActivity(), getString(R.string.error), getString(R.string.phone_name_empty_warning));
            }
            else
            {
                viewModel.createAccountGroupPhone(phoneName);
            }
        });
    }

    /**
     * Returns true when a manager is given and it has no stored device id, the list is null, or no
     * phone has the stored id; a null manager gives false. E.g. stored id 7 with phones 3 and 7
     * gives false; with an empty list nothing matches, so true.
     */
    public static boolean shouldShowSelectionDialog(GroupLocationManager glm, List<FamilyAccountPhone> phones)
    {
        boolean showSelectionDialog = false;
        if(glm != null)
        {
            boolean hasPhoneId = glm.hasDeviceId();
            // Read even without a stored id, but used only when hasPhoneId is true.
            long phoneId = glm.getDeviceId();

            if(!hasPhoneId || phones == null) showSelectionDialog = true;
            else
            {
                // set when the stored device id is among the account's phones
                boolean phoneFound = false;

                for(FamilyAccountPhone phone : phones)
                {
                    // The |= keeps scanning after a match; the result is the same as stopping at
                    // the first.
                    phoneFound |= (phone.getPhoneIdLong() == phoneId);
                }
                showSelectionDialog = !phoneFound;
            }
        }
        AndroidLogger.v(TAG, "shouldShowSelectionDialog() - shouldShow: " + showSelectionDialog);
        return showSelectionDialog;
    }

    /**************************************************************************
                                   Private Methods                             
     **************************************************************************/
    private void drawSelectList()
    {
        // Each row captures its own phone's id and name, so a tap starts the service for that id,
        // reports it and closes the dialog.
        AndroidLogger.v(getActivity(), TAG, "drawSelectList()");
        try
        {
            if (phones != null)
            {
                // Cleared first so a refreshed list replaces the old rows instead of adding to
                // them.
                phoneSelectionList.removeAllViews();
                for (FamilyAccountPhone phone : phones)
                {
                    final long phoneIdLong = phone.getPhoneIdLong();
                    View v = inflater.inflate(R.layout.list_item_phone_selection, null);
                    TextView tv = v.findViewById(R.id.item_tv);
                    tv.setText(phone.getName());
                    v.setOnClickListener(unused ->
                    {
                        AndroidLogger.v(getActivity(), TAG, "Phone " + phoneIdLong + " selected, starting service...");
                        groupLocationManager.startService(phoneIdLong);
                        if (listener != null)
                        {
                            listener.onPhoneSelected(String.valueOf(phoneIdLong), phone.getName());
                        }
                        dismiss();
                    });
                    phoneSelectionList.addView(v);
                }
            }
            // Wired even when phones is null, so a new phone can still be added without a list; it
            // switches to creation mode.
            addPhoneBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    selectionContainer.setVisibility(View.GONE);
                    creationContainer.setVisibility(View.VISIBLE);
                    replaceContainer.setVisibility(View.GONE);
                }
            });
        }
        catch (Exception e)
        {
            // Rows added before the exception stay in the list.
            AndroidLogger.v(getActivity(), TAG, "Exception while parsing phones list json", e);
        }
    }

    private void drawReplaceList()
    {
        // Called only from the create-reply observer after a full-account reply; a tap asks the
        // view model to replace that row's phone.
        AndroidLogger.v(getActivity(), TAG, "drawReplaceList()");
        try
        {
            if (phones != null)
            {
                // Cleared so a second full-account reply does not duplicate the rows.
                phoneReplaceList.removeAllViews();
                for (FamilyAccountPhone phone : phones)
                {
                    final long phoneIdLong = phone.getPhoneIdLong();
                    View v = inflater.inflate(R.layout.list_item_phone_selection, null);
                    TextView tv = v.findViewById(R.id.item_tv);
                    tv.setText(phone.getName());
                    // The create field is read when the rows are drawn, and every row's click
                    // sends that same value.
                    phoneName = phoneNameEdit.getText().toString().trim();
                    v.setOnClickListener(unused ->
                    {
                        // The id of the phone being replaced is sent as a decimal string.
                        // the dialog stays open for the reply, which its own observer handles
                        viewModel.replaceAccountGroupPhone(phoneIdLong + "", phoneName);
                    });
                    phoneReplaceList.addView(v);
                }
            }
        }
        catch (Exception e)
        {
            AndroidLogger.v(getActivity(), TAG, "Exception while parsing phones list json", e);
        }
    }
    
    /**
     * Back steps from the create view to selection and from replace to create, and closes from
     * selection. It acts on key release only. Returning true for the back key keeps the dialog's own
     * back handling from running; other keys reach the views.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        AndroidLogger.v(getActivity(), TAG, "onKey()");
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
        {
            boolean isSelectionVisible = (selectionContainer.getVisibility() == View.VISIBLE);
            boolean isCreationVisible = (creationContainer.getVisibility() == View.VISIBLE);
            boolean isReplaceVisible = (replaceContainer.getVisibility() == View.VISIBLE);
            if (isCreationVisible)
            {
                selectionContainer.setVisibility(View.VISIBLE);
                creationContainer.setVisibility(View.GONE);
                replaceContainer.setVisibility(View.GONE);
            }
            else if (isReplaceVisible)
            {
                selectionContainer.setVisibility(View.GONE);
                creationContainer.setVisibility(View.VISIBLE);
                replaceContainer.setVisibility(View.GONE);
            }
            else
            {
                // In selection mode back closes the dialog, since the dialog is not cancelable and
                // nothing else would.
                dismiss();
            }
        }
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
    
    /**
     * Returns true only if imeiStr parses as a long and startService and the list refetch both
     * return normally. Any exception, including NumberFormatException for null or non-numeric
     * text, gives false and the caller leaves the dialog open. E.g. "12345" gives true; "Phone
     * added" gives false.
     */
    private boolean tryParsePhoneIdAndStartService(String imeiStr)
    {
        boolean successful = false;
        try
        {
            long phoneIdLong = Long.parseLong(imeiStr);
            groupLocationManager.startService(phoneIdLong);
            // the created or replacing phone is new to the account's phone list, which the
            // settings screen and the next selection check read
            viewModel.fetchGroupAccountPhones();
            AndroidLogger.v(getActivity(), TAG, "Phone " + phoneIdLong + " selected, starting service...");
            successful = true;
        }
        catch(Exception e)
        {
            AndroidLogger.v(getActivity(), TAG, "Exception caught while parsing phone Id");
            successful = false;
        }
        return successful;
    }
}
