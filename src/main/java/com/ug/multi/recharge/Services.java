/*
 * Runs a home screen that starts mobile or DTH recharges, shows a money transfer panel, and sends
 * wallet fund requests, with three tab buttons that swap which panel and grid labels are visible.
 * onCreateView inflates the data-bound layout, reads prefill values from the arguments and the
 * token and user type from the "data" preferences, wires every listener, and after a short delay
 * loads the prepaid operator list. Grid taps come back through onSelect, which resets the form for
 * the picked service and calls loadOperators; opening the fund tab calls loadBanks. Each server
 * call is enqueued through Retrofit behind a progress dialog, and the operator, bank, recharge and
 * wallet replies treat "9" as an auth error that clears the stored preferences and returns to
 * Login. Fields such as category, operators, banks, bankId, requestedMemberType and paymentMode
 * carry choices from the listeners to the submit handlers.
 */
package com.ug.multi.recharge;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;

import com.ug.multi.recharge.binding.RechargeBaseBinding;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen fragment with three tabs: recharge, money transfer and wallet request. It implements
 * StringSelectListener so the service grid reports the picked label through onSelect.
 */
public class Services extends Fragment implements OnClickListener, StringSelectListener {
    /**
     * Each names array is parallel to the icons array below it, so label i is drawn with icon i.
     * onSelect matches these labels exactly.
     */
    String[] serviceNames = {"Mobile Recharge", "DTH Recharge"};
    int[] serviceIcons = {R.drawable.iphone, R.drawable.dth};
    String[] transferNames = {"Money Transfer"};
    int[] transferIcons = {R.drawable.transfer};
    String[] requestNames = {"Wallet Request"};
    int[] requestIcons = {R.drawable.paymentrequest};
    /**
     * Operator list from the last status-0 operator reply; the spinner listener indexes it by
     * position, so it must stay in step with the adapter bound to the spinner.
     */
    ArrayList<OperatorInfo> operators = new ArrayList<>();
    /**
     * Bank list from the last status-0 bank reply; a position in fundSpinner2 is an index into it.
     */
    ArrayList<Bank> banks = new ArrayList<>();
    /**
     * Empty until the fund tab opens, which sets it to "Admin"; the radio listener changes it, and
     * loadBanks and the wallet submit both send it.
     */
    String requestedMemberType = "";
    /**
     * Holds the id of the bank picked in fundSpinner2 and is sent with the wallet request; it
     * keeps its int default of 0 until a bank selection is reported.
     */
    int bankId;
    /**
     * Replaced with a new adapter on every tab switch so the grid shows that tab's labels and
     * icons.
     */
    RadioOptionAdapter gridAdapter;
    /**
     * Looked up inside moneyLayout and animated only when the money transfer tab opens.
     */
    ImageView rightArrow, leftArrow;
    /**
     * The same view as binding.spinner: loadOperators sets its adapter through this field and its
     * selection listener through binding.
     */
    Spinner operatorSpinner;
    /**
     * Read once in onCreateView from the "data" preferences with a null default; the token is sent
     * with each recharge, bank and wallet call, and the type picks the fund-request target.
     */
    String userToken, userType;
    RechargeBaseBinding binding;
    EditText mobileInput;
    Button submitButton;
    Animation slideRightAnim, slideLeftAnim;
    /**
     * Starts on the mobile label so the first operator load asks for prepaid operators; onSelect
     * changes it, and loadOperators, the prefill test and the number field's touch listener branch
     * on it.
     */
    String category = "Mobile Recharge";
    /**
     * Filled from the fragment arguments keys "mobile_number", "amount" and "opPosition" and
     * applied by loadOperators when the prepaid list arrives.
     */
    String prefillMobile, prefillAmount, prefillOperatorPosition;
    SharedPreferences prefs;
    Bundle arguments;
    /**
     * Null until the payment mode spinner reports a selection; afterwards it holds either the
     * placeholder "Select Mode" or the picked label, and the wallet submit refuses the
     * placeholder.
     */
    String paymentMode;
    /**
     * Entry 0 is a placeholder rather than a real mode; the spinner listener and the wallet submit
     * both test for its exact text.
     */
    String[] paymentModes = {"Select Mode", "Cash Deposit", "Cheque Deposit", "Online Transfer(IMPS/NEFT/RTGS)", "ATM Transfer"};
    /**
     * Public and static, so these values outlive the fragment instance and can be read from
     * elsewhere without a reference: operatorCode and operatorPosition come from the operator
     * spinner, mobileNumber from the browser button, and stateCode from the state picked in the
     * dialog.
     */
    public static String operatorCode, mobileNumber, operatorPosition, stateCode;
    /**
     * Reassigned on each loadOperators call to a request for the operator type that the category
     * and radios select.
     */
    Call<OperatorResponse> operatorCall;
    /**
     * Stays null until the first state pick or plan open assigns it; its being non-null at that
     * point is the flag that the back-stack listener is already registered.
     */
    FragmentManager fragmentManager;

    /* Dth */
    LinearLayout dthRow1, dthRow2, dthRow3, dthRow4, dthRow5, dthRow6, dthRow7, dthRow8,
            dthRow9, dthRow10, dthRow11;
    /**
     * Both dialogs are rebuilt on every button press, so the views found in them belong to the
     * newest dialog only.
     */
    Dialog dthDialog, stateDialog;
    /**
     * The trimmed text of the number field, sent as the DTH id in the info lookup.
     */
    String dthId;
    TextView dthTitle, dthIdText, dthName, dthMobile, dthBalance, dthMonthly, dthExpiry, dthAddress,
            dthCity, dthDistrict, dthState, dthPin;
    ListView stateList;

    /* Service Change Listener */
    @Override
    public void onSelect(String serviceName) {

        // Labels are compared with exact text, so "Money Transfer" and "Wallet Request" from the
        // other tabs fall through both branches and change nothing.
        if (serviceName.equals("Mobile Recharge")) {
            binding.browser.setVisibility(View.VISIBLE);
            binding.orText.setVisibility(View.VISIBLE);
            binding.plan.setVisibility(View.VISIBLE);
            binding.dthInfo.setVisibility(View.GONE);
            category = serviceName;
            binding.radioGroup.setVisibility(View.VISIBLE);
            binding.mobileNumber.setHint("Mobile Number");
            binding.mobileNumber.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_phone_android_orange_24dp, 0, R.drawable.ic_contacts_black_24dp, 0);
            binding.mobileNumber.getText().clear();
            binding.amount.getText().clear();

            // loadOperators reads the radios to choose between PREPAID and POSTPAID, so prepaid is
            // checked first; setChecked does not fire the radio's click listener, so only one load
            // starts.
            binding.prepaid.setChecked(true);

            // The fields are cleared before the load, and when arguments exist the prepaid reply
            // fills them again with the prefill values.
            loadOperators();
        } else if (serviceName.equals("DTH Recharge")) {
            binding.browser.setVisibility(View.GONE);
            binding.orText.setVisibility(View.GONE);
            binding.plan.setVisibility(View.GONE);
            binding.dthInfo.setVisibility(View.VISIBLE);
            category = serviceName;
            // The radio group is only hidden here; prepaid stays checked, which is why
            // loadOperators also tests the category before prefilling.
            binding.radioGroup.setVisibility(View.GONE);
            binding.mobileNumber.setHint("DTH Id");
            binding.mobileNumber.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dish, 0, 0, 0);

            // The request is asynchronous, so the fields are already cleared by the time the DTH
            // operator list arrives.
            loadOperators();
            binding.mobileNumber.getText().clear();
            binding.amount.getText().clear();
        }
    }

    /*Function to Load Operator*/

    private void loadOperators() {
        // The progress dialog is dismissed in both onResponse and onFailure, so every outcome of
        // the call closes it.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Maps the screen state to the server's operator type: for example category "DTH Recharge"
        // sends "DTH", and "Mobile Recharge" with postpaid checked sends "POSTPAID".
        if (category.equals("Mobile Recharge")) {
            if (binding.postpaid.isChecked()) {
                operatorCall = ApiClient.getClient().postpaid_spinner_callback(userToken, "POSTPAID");

            } else if (binding.prepaid.isChecked()) {
                operatorCall = ApiClient.getClient().postpaid_spinner_callback(userToken, "PREPAID");
            }
        } else if (category.equals("DTH Recharge")) {
            operatorCall = ApiClient.getClient().postpaid_spinner_callback(userToken, "DTH");
        } else if (category.equals("Data Card Recharge")) {
            operatorCall = ApiClient.getClient().postpaid_spinner_callback(userToken, "DATACARD");
        }
        // Retrofit on Android runs these callbacks on the main thread, which is why they can touch
        // views directly.
        operatorCall.enqueue(new Callback<OperatorResponse>() {
            @Override
            public void onResponse(Call<OperatorResponse> call, Response<OperatorResponse> response) {
                progressDialog.dismiss();
                // A non-2xx reply only dismisses the progress dialog; no message is shown and the
                // spinner keeps its previous list.
                if (response.isSuccessful()) {
                    OperatorResponse operatorResponse = response.body();
                    // Status "9" is the auth error: a dialog that cannot be cancelled shows the
                    // server message and its single button is the only way out.
                    if (operatorResponse.status.equals("9")) {
                        final Dialog authDialog = new Dialog(getActivity());
                        authDialog.setContentView(R.layout.auth_error);
                        authDialog.setCanceledOnTouchOutside(false);
                        authDialog.setCancelable(false);
                        TextView error = (TextView) authDialog.findViewById(R.id.error);
                        Button error_button = (Button) authDialog.findViewById(R.id.error_button);
                        error.setText(response.body().message.toString());
                        error_button.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clears every key in the "data" file, the token and user type
                                // included, then opens Login and finishes the host activity so
                                // Back does not return here.
                                prefs = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.clear();
                                editor.apply();
                                editor.commit();

                                Intent i = new Intent(getActivity(), Login.class);
                                startActivity(i);

                                getActivity().finish();
                            }
                        });
                        authDialog.show();

                        // Widens the dialog window to the full screen width while its height wraps
                        // the content.
                        authDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else if (operatorResponse.status.equals("0")) {
                        // Status 0 replaces the list and rebinds the spinner. A null list leaves
                        // the previously bound adapter, and the list it shows, in place.
                        if (operatorResponse.operators != null) {
                            operators = operatorResponse.operators;
                            OperatorSpinnerAdapter operatorAdapter = new OperatorSpinnerAdapter(getActivity().getApplicationContext(), operators);
                            operatorSpinner.setAdapter(operatorAdapter);
                            // The prefill from the fragment arguments applies only to the prepaid
                            // list, so the category is tested too: the prepaid radio stays checked
                            // under DTH. Because arguments stay set, every later prepaid reload
                            // applies it again. prefillOperatorPosition must parse as an int, since
                            // valueOf throws on null or non-digits, and it must name a position in
                            // the new list.
                            if (category.equals("Mobile Recharge") && binding.prepaid.isChecked() && arguments != null) {
                                binding.mobileNumber.setText(prefillMobile);
                                binding.amount.setText(prefillAmount);
                                operatorSpinner.setSelection(Integer.valueOf(prefillOperatorPosition));
                            } else
                                operatorSpinner.setSelection(0);
                        }
                        // Installed again on every status-0 reply, even when no list came back; it
                        // reads the operators field when a selection happens, so a position such
                        // as 2 stores "2" in operatorPosition and operators.get(2).code in
                        // operatorCode.
                        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                operatorPosition = String.valueOf(position);
                                operatorCode = operators.get(position).code;
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } else {
                        // Any status other than "9" or "0" shows the server's message in a
                        // snackbar anchored on the operator spinner.
                        Snackbar.make(binding.spinner, operatorResponse.message, Snackbar.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<OperatorResponse> call, Throwable t) {
                progressDialog.dismiss();
                // Called when the request could not complete or the reply could not be read, so
                // the same message covers every such cause.
                Toast.makeText(getActivity(), "Connection Time OUT!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /*Function to Load Bank Name */
    private void loadBanks() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The list depends on the fund target, so it is reloaded each time requestedMemberType
        // changes through the radio group.
        Call<BankListResponse> banklist = ApiClient.getClient().banklist_spinner_callback(userToken, requestedMemberType);
        banklist.enqueue(new Callback<BankListResponse>() {
            @Override
            public void onResponse(Call<BankListResponse> call, Response<BankListResponse> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    BankListResponse bankListResponse = response.body();
                    // This reply carries its code in the error field rather than status, with the
                    // same meaning: "9" for auth failure and "0" for success.
                    if (bankListResponse.error.equals("9")) {
                        // Same auth-error dialog as in loadOperators: its button clears the
                        // preferences, opens Login and finishes the activity.
                        final Dialog authDialog = new Dialog(getActivity());
                        authDialog.setContentView(R.layout.auth_error);
                        authDialog.setCanceledOnTouchOutside(false);
                        authDialog.setCancelable(false);
                        TextView error = (TextView) authDialog.findViewById(R.id.error);
                        Button error_button = (Button) authDialog.findViewById(R.id.error_button);
                        error.setText(response.body().message.toString());
                        error_button.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                prefs = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.clear();
                                editor.apply();
                                editor.commit();
                                Intent i = new Intent(getActivity(), Login.class);
                                startActivity(i);
                                getActivity().finish();
                            }
                        });
                        authDialog.show();
                        authDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else if (bankListResponse.error.equals("0")) {
                        // Names are added in the same order as banks, so a spinner position is
                        // also an index into banks for the bankId lookup below. A null list keeps
                        // the previous banks with the adapter that shows them.
                        ArrayList<String> bankNames = new ArrayList<>();
                        if (bankListResponse.bankList != null) {
                            banks = bankListResponse.bankList;
                            for (int i = 0; i < banks.size(); i++) {
                                bankNames.add(banks.get(i).bankName);
                            }
                            if (banks != null) {
                                ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, bankNames);
                                binding.fundSpinner2.setAdapter(spinnerArrayAdapter);
                                binding.fundSpinner2.setSelection(0);
                            }
                        }
                        // Reads the banks field when a selection happens, so picking position 1
                        // sets bankId to banks.get(1).bankId from the newest list.
                        binding.fundSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                bankId = banks.get(position).bankId;

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } else {
                        // Any other error code shows the server message in a snackbar.
                        Snackbar.make(binding.spinner, bankListResponse.message, Snackbar.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BankListResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Connection Time OUT!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /*
   * Switches between the recharge, money transfer and fund request tabs
   */
    @Override
    public void onClick(View v) {
        // Each tab highlights its own button with orange_curve and the other two with
        // layout_curve, swaps the grid labels, and shows one of rechargeCard, moneyLayout or
        // fundCard.
        switch (v.getId()) {

            // Returning to recharge rebuilds the grid only; the category, operator list and field
            // contents keep the values they had before the tab switch.
            case R.id.rech:
                binding.rech.setBackgroundDrawable(android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.orange_curve));
                binding.dmr.setBackgroundDrawable(android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.layout_curve));
                binding.fund.setBackgroundDrawable(android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.layout_curve));
                // this is passed as the listener so grid taps come back through onSelect.
                gridAdapter = new RadioOptionAdapter(getActivity(), serviceNames, serviceIcons, this);
                binding.grid.setAdapter(gridAdapter);
                binding.rechargeCard.setVisibility(View.VISIBLE);
                binding.fundCard.setVisibility(View.GONE);
                binding.moneyLayout.setVisibility(View.GONE);
                break;
            case R.id.dmr:
                binding.dmr.setBackgroundDrawable(android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.orange_curve));
                binding.rech.setBackgroundDrawable(android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.layout_curve));
                binding.fund.setBackgroundDrawable(android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.layout_curve));
                gridAdapter = new RadioOptionAdapter(getActivity(), transferNames, transferIcons, this);
                binding.grid.setAdapter(gridAdapter);
                // The animations are loaded again on each visit, so the arrows replay their slide
                // every time the tab opens.
                slideLeftAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left);
                rightArrow.startAnimation(slideLeftAnim);
                slideRightAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right);
                leftArrow.startAnimation(slideRightAnim);
                binding.rechargeCard.setVisibility(View.GONE);
                binding.fundCard.setVisibility(View.GONE);
                binding.moneyLayout.setVisibility(View.VISIBLE);
                break;
            // The payment mode adapter and its listener are rebuilt on every visit, resetting the
            // spinner to the placeholder entry.
            case R.id.fund:
                binding.fund.setBackgroundDrawable(android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.orange_curve));
                binding.rech.setBackgroundDrawable(android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.layout_curve));
                binding.dmr.setBackgroundDrawable(android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.layout_curve));
                gridAdapter = new RadioOptionAdapter(getActivity(), requestNames, requestIcons, this);
                binding.grid.setAdapter(gridAdapter);
                binding.rechargeCard.setVisibility(View.GONE);
                binding.fundCard.setVisibility(View.VISIBLE);
                binding.moneyLayout.setVisibility(View.GONE);
                ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, paymentModes);
                binding.fundSpinner1.setAdapter(spinnerArrayAdapter);
                binding.fundSpinner1.setSelection(0);
                // Uses the selected item's text rather than the position; picking "Cheque Deposit"
                // stores that text in paymentMode, while the placeholder stores "Select Mode" and
                // warns.
                binding.fundSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String item = binding.fundSpinner1.getSelectedItem().toString();
                        if (item.equals("Select Mode")) {
                            paymentMode = "Select Mode";
                            Snackbar.make(binding.spinner, "Please select a payment mode!", Snackbar.LENGTH_LONG).show();
                        } else {
                            paymentMode = item;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // The second radio names the level above the user: "Master" for a distributor and
                // "Distributor" for a retailer, in either capitalisation; for any other user type
                // it is hidden and only Admin can be chosen.
                if (userType.equals("Distributor") || userType.equals("distributor")) {
                    binding.distributorRadio.setText("Master");
                } else if (userType.equals("Retailer") || userType.equals("retailer")) {
                    binding.distributorRadio.setText("Distributor");
                } else {
                    binding.distributorRadio.setVisibility(View.GONE);
                }
                // Admin is the default target, so banks for Admin load as soon as the tab opens.
                // A target picked on an earlier visit is reset with its radio, whose listener
                // then loads them.
                requestedMemberType = "Admin";
                if (binding.adminRadio.isChecked()) {
                    loadBanks();
                } else {
                    binding.adminRadio.setChecked(true);
                }
                // Each check change maps the radios to a target and reloads banks: admin gives
                // "Admin", and the second radio gives "Master" or "Distributor" by user type; an
                // unmatched user type leaves the previous target in place.
                binding.fundRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (binding.adminRadio.isChecked()) {
                            requestedMemberType = "Admin";
                        } else if (binding.distributorRadio.isChecked()) {
                            if (userType.equals("Distributor") || userType.equals("distributor")) {
                                requestedMemberType = "Master";
                            } else if (userType.equals("Retailer") || userType.equals("retailer")) {
                                requestedMemberType = "Distributor";
                            }
                        }
                        loadBanks();
                    }
                });
                break;

            // Only the three tab buttons are registered with this listener in onCreateView, so
            // they never reach this branch.
            default:
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();
                break;
        }
    }

    /*
   * Function to setResult of Phone Contact
   */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the contact pick started from the number field's touch listener;
        // resultCode is not checked, so only a null intent skips the lookup.
        if (requestCode == 1) {
            if (data != null) {
                Uri uri = data.getData();
                // The picked contact's row gives its _ID, which then filters the phone table by
                // CONTACT_ID in a second query.
                Cursor cursor = getActivity().managedQuery(uri, null, null, null, null);
                if (cursor.moveToFirst()) {
                    String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

                    Cursor phoneCursor =
                            getActivity().getContentResolver().query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);

                    // A contact may have no phone number
                    if (phoneCursor != null && phoneCursor.moveToFirst()) {
                        // Only the first phone row is used, and the text is set exactly as stored,
                        // so a number saved with spaces or a prefix can exceed the ten characters
                        // the browser and plan buttons require.
                        String number = phoneCursor
                                .getString(phoneCursor
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                        binding.mobileNumber.setText(number);
                    }
                    // Only the phone cursor is closed here; the first cursor came from
                    // managedQuery, which hands it to the activity to manage.
                    if (phoneCursor != null) {
                        phoneCursor.close();
                    }

                }


            }
        }
    }

    /*
   * Inflates the services layout and wires up its views
   */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the fragment manager attaches the
        // returned root view.
        binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_services, container, false);
        final View rootView = binding.getRoot();
        // The arrows, number input and submit button sit inside the included moneyLayout, so they
        // are found through it rather than through generated binding fields.
        rightArrow = (ImageView) binding.moneyLayout.findViewById(R.id.rightarrow);
        leftArrow = (ImageView) binding.moneyLayout.findViewById(R.id.leftarrow);
        operatorSpinner = binding.spinner;
        // Dashboard exposes its title view statically; it is reset here and again whenever the
        // back stack empties.
        Dashboard.titleView.setText(R.string.app_name);

        // The bundle is kept in a field because loadOperators tests it on every prepaid reply to
        // decide whether to apply the prefill.
        arguments = this.getArguments();
        if (arguments != null) {
            prefillMobile = arguments.getString("mobile_number");
            prefillAmount = arguments.getString("amount");
            prefillOperatorPosition = arguments.getString("opPosition");
        }
        // The same "data" file that the auth-error handlers clear.
        prefs = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        userToken = prefs.getString("user_token", null);
        userType = prefs.getString("user_type", null);
     /* Aligned the service grid using Grid layout manager with 2 coloums */
        binding.grid.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        binding.grid.setLayoutManager(layoutManager);
        binding.grid.setItemAnimator(new DefaultItemAnimator());
        // The grid starts on the recharge labels to match the recharge tab highlighted below.
        gridAdapter = new RadioOptionAdapter(getActivity(), serviceNames, serviceIcons, this);
        binding.grid.setAdapter(gridAdapter);
     /* By Default Recharge Service highlighted */
        binding.rech.setBackgroundDrawable(android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.orange_curve));
        binding.dmr.setBackgroundDrawable(android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.layout_curve));
        binding.fund.setBackgroundDrawable(android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.layout_curve));
        binding.rech.setOnClickListener(this);
        binding.dmr.setOnClickListener(this);
        binding.fund.setOnClickListener(this);
        mobileInput = (EditText) binding.moneyLayout.findViewById(R.id.enter_mobile);
        submitButton = (Button) binding.moneyLayout.findViewById(R.id.submit_mobile);

        // The money transfer submit only reports that the service is unavailable; it sends
        // nothing.
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Snackbar.make(binding.spinner, "This service right now not available!", Snackbar.LENGTH_LONG).show();
            }
        });

        // Runs on the main thread after 500 ms and loads operators only if prepaid is checked,
        // showing the browser and plan buttons that belong to prepaid.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (binding.prepaid.isChecked()) {
                    binding.browser.setVisibility(View.VISIBLE);
                    binding.orText.setVisibility(View.VISIBLE);
                    binding.plan.setVisibility(View.VISIBLE);
                    loadOperators();
                }
            }
        }, 500);
     /* Function on click on Prepaid Radio Button */
        binding.prepaid.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.browser.setVisibility(View.VISIBLE);
                binding.orText.setVisibility(View.VISIBLE);
                binding.plan.setVisibility(View.VISIBLE);
                loadOperators();
            }
        });
     /* Function on click on Postpaid Radio Button */
        binding.postpaid.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.browser.setVisibility(View.GONE);
                binding.orText.setVisibility(View.GONE);
                binding.plan.setVisibility(View.GONE);
                loadOperators();
            }
        });

     /* Function on click on Pay Button */
        binding.pay.setOnClickListener(new OnClickListener() {

            // Trims before measuring, so an entry of only spaces counts as empty; on failure it
            // marks the field with an error and moves focus to it.
            private boolean hasText(EditText editText) {
                if (editText.getText().toString().trim().length() > 0) {
                    return true;
                } else {
                    editText.setError("please fill the details...");
                    editText.requestFocus();
                    return false;
                }
            }

            @Override
            public void onClick(View v) {
                // The && stops at the first empty field, so only that one is marked.
                if (hasText(binding.mobileNumber) && hasText(binding.amount)) {
                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.create();
                    alertDialogBuilder.setTitle("Confirm!");
                    // The icon is scaled to 80 by 80 pixels; the cast requires the moneytransfer
                    // resource to be a bitmap drawable.
                    Bitmap drawable_bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.moneytransfer)).getBitmap();
                    Drawable drawable_resized = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(drawable_bitmap, 80, 80, true));
                    alertDialogBuilder.setIcon(drawable_resized);
                    alertDialogBuilder.setMessage("Are you sure you want recharge of ₹" + binding.amount.getText().toString().trim() + " at this No. " + binding.mobileNumber.getText().toString().trim() + "?");
                    alertDialogBuilder.setCancelable(true);

                    // Any AlertDialog button closes the dialog, so "No" needs no dismiss call.
                    alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            alertDialogBuilder.setCancelable(true);
                        }
                    });
                    alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The amount is tested again when confirming, in case it changed while
                            // the dialog was open.
                            if (binding.amount.getText().toString().trim().length() > 0) {
                                final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                                progressDialog.setMessage("Please wait...");
                                progressDialog.setCanceledOnTouchOutside(false);
                                progressDialog.show();
                                // operatorCode is the static value last stored by the operator
                                // spinner listener, sent with the trimmed amount and number and a
                                // fixed final argument.
                                Call<RechargeResponse> rechargeCall = ApiClient.getClient().prepaid_recharge_callback(userToken, operatorCode, binding.amount.getText().toString().trim(), binding.mobileNumber.getText().toString().trim(), "19");
                                rechargeCall.enqueue(new Callback<RechargeResponse>() {
                                    @Override
                                    public void onResponse(Call<RechargeResponse> call, Response<RechargeResponse> response) {
                                        // Both fields are cleared for every reply, successful or
                                        // not, before the status is checked; a failure below
                                        // leaves them filled.
                                        binding.mobileNumber.getText().clear();
                                        binding.amount.getText().clear();
                                        progressDialog.dismiss();
                                        if (response.isSuccessful()) {
                                            RechargeResponse rechargeResponse = response.body();
                                            if (rechargeResponse.status.equals("9")) {
                                                // Same auth-error dialog as in loadOperators.
                                                final Dialog authDialog = new Dialog(getActivity());
                                                authDialog.setContentView(R.layout.auth_error);
                                                authDialog.setCanceledOnTouchOutside(false);
                                                authDialog.setCancelable(false);
                                                TextView error = (TextView) authDialog.findViewById(R.id.error);
                                                Button error_button = (Button) authDialog.findViewById(R.id.error_button);
                                                error.setText(response.body().message.toString());
                                                error_button.setOnClickListener(new OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        prefs = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = prefs.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        editor.commit();

                                                        Intent i = new Intent(getActivity(), Login.class);
                                                        startActivity(i);

                                                        getActivity().finish();
                                                    }
                                                });
                                                authDialog.show();
                                                authDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                            } else if (rechargeResponse.status.equals("0")) {
                                                // The success dialog uses the DialogSlideAnim theme
                                                // and a transparent window background so the
                                                // layout's own shape shows.
                                                final Dialog rechargeDialog = new Dialog(new ContextThemeWrapper(getActivity(), R.style.DialogSlideAnim));
                                                rechargeDialog.setContentView(R.layout.recharge_dialoge);
                                                rechargeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                rechargeDialog.getWindow().setGravity(Gravity.CENTER);
                                                rechargeDialog.setCanceledOnTouchOutside(false);
                                                rechargeDialog.findViewById(R.id.response);
                                                Button another_recharge = (Button) rechargeDialog.findViewById(R.id.another_Recharge);
                                                Button processed = (Button) rechargeDialog.findViewById(R.id.processed);
                                                // Both buttons open Dashboard; only another_recharge
                                                // dismisses the dialog first.
                                                another_recharge.setOnClickListener(new OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        rechargeDialog.dismiss();
                                                        Intent i = new Intent(getActivity(), Dashboard.class);
                                                        startActivity(i);
                                                    }
                                                });
                                                processed.setOnClickListener(new OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        Intent i = new Intent(getActivity(), Dashboard.class);
                                                        startActivity(i);
                                                    }
                                                });
                                                rechargeDialog.show();
                                                rechargeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                                            } else {
                                                // Any other status shows the server message in a
                                                // snackbar.
                                                Snackbar.make(binding.spinner, rechargeResponse.message, Snackbar.LENGTH_LONG).show();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<RechargeResponse> call, Throwable t) {
                                        progressDialog.dismiss();
                                        // Reached on network or parse failure; the entered number
                                        // and amount are kept so the user can retry.
                                        Toast.makeText(getActivity(), "Connection Time OUT!", Toast.LENGTH_LONG).show();
                                    }
                                });
                            } else {
                                Snackbar.make(binding.spinner, "Please enter valid recharge amount", Snackbar.LENGTH_LONG).show();
                            }
                        }

                    });
                    alertDialogBuilder.show();


                }
            }
        });

        binding.fundSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // These values are sent untrimmed, so surrounding spaces go to the server as
                // typed.
                String amount = binding.fundAmount.getText().toString();
                String ref = binding.fundReference.getText().toString();
                // Checks run in order: payment mode, then target, then empty amount or reference,
                // and the first failure shows its message and returns.
                if (paymentMode.equals("Select Mode")) {
                    Snackbar.make(binding.spinner, "Please select a payment mode!", Snackbar.LENGTH_LONG).show();
                    return;
                } else if (requestedMemberType.equals("")) {
                    Snackbar.make(binding.spinner, "Please select anyone requested member type!", Snackbar.LENGTH_LONG).show();
                    return;
                } else if (binding.fundAmount.getText().toString().equals("") || binding.fundReference.getText().toString().equals("")) {
                    Snackbar.make(binding.spinner, "Please fill all the details!", Snackbar.LENGTH_LONG).show();
                    return;
                } else if (paymentMode != null && requestedMemberType != null && amount != null && ref != null) {
                    final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setMessage("Please wait...");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    // bankId is whatever the bank spinner last reported, and requestedMemberType
                    // is the target mapped from the fund radios.
                    Call<ChangePasswordResponse> wallet_request_call = ApiClient.getClient().wallet_reqSubmit_callback(userToken, requestedMemberType, amount, paymentMode, bankId, ref);
                    wallet_request_call.enqueue(new Callback<ChangePasswordResponse>() {
                        @Override
                        public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                            progressDialog.dismiss();
                            // The amount and reference are cleared for every reply before the
                            // status is read.
                            binding.fundAmount.getText().clear();
                            binding.fundReference.getText().clear();
                            if (response.isSuccessful()) {
                                ChangePasswordResponse walletResponse = response.body();
                                if (walletResponse.status.equals("9")) {
                                    // Same auth-error dialog as in loadOperators.
                                    final Dialog authDialog = new Dialog(getActivity());
                                    authDialog.setContentView(R.layout.auth_error);
                                    authDialog.setCanceledOnTouchOutside(false);
                                    authDialog.setCancelable(false);
                                    TextView error = (TextView) authDialog.findViewById(R.id.error);
                                    Button error_button = (Button) authDialog.findViewById(R.id.error_button);
                                    error.setText(response.body().message.toString());
                                    error_button.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            prefs = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = prefs.edit();
                                            editor.clear();
                                            editor.apply();
                                            editor.commit();
                                            Intent i = new Intent(getActivity(), Login.class);
                                            startActivity(i);
                                            getActivity().finish();
                                        }
                                    });
                                    authDialog.show();
                                    authDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                } else if (walletResponse.status.equals("0")) {
                                    // On success the server message is shown in an alert, and 300
                                    // ms later Dashboard is opened on top of it.
                                    AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                                    dialog.setTitle("Message !");
                                    dialog.setMessage(walletResponse.message);
                                    dialog.setIcon(R.drawable.success);
                                    dialog.setCanceledOnTouchOutside(true);
                                    dialog.getWindow().getAttributes().windowAnimations = R.style.successDialog;
                                    dialog.show();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent intent = new Intent(getActivity(), Dashboard.class);
                                            startActivity(intent);
                                        }
                                    }, 300);
                                } else {
                                    // Any other status shows the server message in a snackbar.
                                    Snackbar.make(binding.spinner, walletResponse.message, Snackbar.LENGTH_LONG).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                            progressDialog.dismiss();
                            Toast.makeText(getActivity(), "Connection Time OUT!", Toast.LENGTH_LONG).show();

                        }
                    });
                }
            }
        });


     /* Touch on the contacts icon of the number field opens the contact picker */
        binding.mobileNumber.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The drawables are reset on each touch so the contacts icon exists for the hit
                // test below; under DTH only the dish icon is shown and touches never open the
                // picker.
                if (category.equals("Mobile Recharge")) {
                    binding.mobileNumber.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_phone_android_orange_24dp, 0, R.drawable.ic_contacts_black_24dp, 0);
                    // Index into getCompoundDrawables, which returns left, top, right and bottom
                    // in that order.
                    final int DRAWABLE_RIGHT = 2;

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // A release inside the rightmost strip as wide as the icon opens the
                        // picker: with a 600 px field and a 48 px icon, any touch ending at x of
                        // 552 or more counts.
                        if (event.getX() >= (binding.mobileNumber.getWidth() - binding.mobileNumber.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {

                            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                            // Request code 1 is the one onActivityResult handles.
                            startActivityForResult(intent, 1);
                        }
                    }
                } else if (category.equals("DTH Recharge")) {
                    binding.mobileNumber.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dish, 0, 0, 0);
                }
                // Returning false lets the field still handle the touch, so taps elsewhere move
                // the cursor and focus as usual.
                return false;
            }
        });

     /* Function on click on Browser Button */
        binding.browser.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two length tests together require exactly ten characters: an entry of 11
                // characters shows the error snackbar.
                if (!binding.mobileNumber.getText().equals("") && (binding.mobileNumber.getText().length() >= 10) && (binding.mobileNumber.getText().length() <= 10)) {
                    mobileNumber = binding.mobileNumber.getText().toString().trim();
                    // The dialog is built now but shown only after the state list arrives.
                    stateDialog = new Dialog(getActivity());
                    stateDialog.setContentView(R.layout.statelayout);
                    stateList = (ListView) stateDialog.findViewById(R.id.statelist);
                    final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setMessage("Please wait...");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    // The state list comes from the info client, not the client used for
                    // recharges.
                    Call<StateListResponse> stateListCall = ApiClient.getInfoClient().statelist(1);
                    stateListCall.enqueue(new Callback<StateListResponse>() {
                        @Override
                        public void onResponse(Call<StateListResponse> call, Response<StateListResponse> response) {
                            progressDialog.dismiss();
                            if (response.isSuccessful()) {
                                StateListResponse stateselectionResponse = response.body();
                                if (stateselectionResponse.status.equals("0")) {
                                    // Names are added in the same order as states, so a clicked
                                    // row's position also indexes states to get its code.
                                    final ArrayList<State> states = stateselectionResponse.states;
                                    ArrayList<String> stateNames = new ArrayList<>();
                                    if (states != null) {
                                        for (int i = 0; i < states.size(); i++) {
                                            stateNames.add(states.get(i).stateName);
                                        }
                                        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.statename, R.id.stateName, stateNames);
                                        stateList.setAdapter(adapter);
                                        stateDialog.show();
                                        stateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                // The scroll view is hidden while BrowserFrag
                                                // occupies serviceframe, and the back-stack listener
                                                // shows it again.
                                                binding.scroll.setVisibility(View.GONE);
                                                stateCode = states.get(position).stateCode;
                                                Fragment fragment = new BrowserFrag();
                                                // The back-stack listener is added by the first state pick or plan open only.
                                                boolean listening = fragmentManager != null;
                                                fragmentManager = getFragmentManager();
                                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                                // Added to the back stack so Back removes
                                                // BrowserFrag; the tag "d" is given to every
                                                // fragment placed here.
                                                fragmentTransaction.replace(R.id.serviceframe, fragment, "d").addToBackStack(null);
                                                fragmentTransaction.commit();
                                                if (fragmentManager != null && !listening) {
                                                    fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                                                        public void onBackStackChanged() {
                                                            // Only when the stack is empty again are the title
                                                            // and the service screen restored.
                                                            if (fragmentManager.getBackStackEntryCount() == 0) {
                                                                Dashboard.titleView.setText(R.string.app_name);
                                                                binding.scroll.setVisibility(View.VISIBLE);
                                                            }
                                                        }
                                                    });

                                                }
                                                stateDialog.dismiss();
                                            }
                                        });
                                    }
                                } else
                                    Snackbar.make(binding.spinner, "Somthing going wrong!", Snackbar.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<StateListResponse> call, Throwable t) {
                            progressDialog.dismiss();
                            Toast.makeText(getActivity(), "Connection Time OUT!", Toast.LENGTH_LONG).show();
                        }
                    });
                    // Runs right after the request is enqueued, so the window size is set before
                    // the dialog is first shown.
                    stateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    Snackbar.make(binding.spinner, "Please enter valid phone number", Snackbar.LENGTH_LONG).show();
                }
            }
        });

        binding.plan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!binding.mobileNumber.getText().equals("") && (binding.mobileNumber.getText().length() >= 10) && (binding.mobileNumber.getText().length() <= 10)) {
                    // Plans open only for operator codes "2", "6" and "23"; any other code shows
                    // the not-available snackbar.
                    if (operatorCode.equals("2") || operatorCode.equals("6") || operatorCode.equals("23")) {
                        binding.scroll.setVisibility(View.GONE);
                        final Fragment fragment = new RofferFragmnet();
                        final Bundle bundleSendingData = new Bundle();
                        // Keys are used as they stand, "operator_postion" included, and must match
                        // the ones the receiving fragment reads.
                        bundleSendingData.putString("mobile_number", binding.mobileNumber.getText().toString());
                        bundleSendingData.putString("operator_code", operatorCode);
                        bundleSendingData.putString("operator_postion", operatorPosition);
                        fragment.setArguments(bundleSendingData);
                        // The back-stack listener is added by the first state pick or plan open only.
                        boolean listening = fragmentManager != null;
                        fragmentManager = getFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.serviceframe, fragment, "d").addToBackStack(null);
                        fragmentTransaction.commit();
                        if (fragmentManager != null && !listening) {
                            fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                                public void onBackStackChanged() {
                                    if (fragmentManager.getBackStackEntryCount() == 0) {
                                        Dashboard.titleView.setText(R.string.app_name);
                                        binding.scroll.setVisibility(View.VISIBLE);
                                    }
                                }
                            });

                        }

                    } else {
                        Snackbar.make(binding.spinner, "This service not available for this operator!", Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    Snackbar.make(binding.spinner, "Please enter valid phone number", Snackbar.LENGTH_LONG).show();
                }
            }
        });

        binding.dthInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The DTH id must be non-empty and at most 12 characters; a 13-character entry
                // shows the invalid-id snackbar.
                if (!binding.mobileNumber.getText().toString().equals("") && (binding.mobileNumber.getText().length() <= 12)) {
                    dthId = binding.mobileNumber.getText().toString().trim();
                    // The dialog and every row and text view are looked up fresh on each press, so
                    // the response handler fills the newest dialog.
                    dthDialog = new Dialog(getActivity());
                    dthDialog.setContentView(R.layout.dthinfo);
                    dthRow1 = (LinearLayout) dthDialog.findViewById(R.id.l1);
                    dthRow2 = (LinearLayout) dthDialog.findViewById(R.id.l2);
                    dthRow3 = (LinearLayout) dthDialog.findViewById(R.id.l3);
                    dthRow4 = (LinearLayout) dthDialog.findViewById(R.id.l4);
                    dthRow5 = (LinearLayout) dthDialog.findViewById(R.id.l5);
                    dthRow6 = (LinearLayout) dthDialog.findViewById(R.id.l6);
                    dthRow7 = (LinearLayout) dthDialog.findViewById(R.id.l7);
                    dthRow8 = (LinearLayout) dthDialog.findViewById(R.id.l8);
                    dthRow9 = (LinearLayout) dthDialog.findViewById(R.id.l9);
                    dthRow10 = (LinearLayout) dthDialog.findViewById(R.id.l10);
                    dthRow11 = (LinearLayout) dthDialog.findViewById(R.id.l11);

                    dthTitle = (TextView) dthDialog.findViewById(R.id.dthTitle);
                    dthIdText = (TextView) dthDialog.findViewById(R.id.dthid);
                    dthName = (TextView) dthDialog.findViewById(R.id.dthname);
                    dthMobile = (TextView) dthDialog.findViewById(R.id.dthmobile);
                    dthBalance = (TextView) dthDialog.findViewById(R.id.dthbalance);
                    dthMonthly = (TextView) dthDialog.findViewById(R.id.dthmonthly);
                    dthExpiry = (TextView) dthDialog.findViewById(R.id.dthexpiry);
                    dthAddress = (TextView) dthDialog.findViewById(R.id.dthaddress);
                    dthCity = (TextView) dthDialog.findViewById(R.id.dthcity);
                    dthDistrict = (TextView) dthDialog.findViewById(R.id.dthdistrict);
                    dthState = (TextView) dthDialog.findViewById(R.id.dthstate);
                    dthPin = (TextView) dthDialog.findViewById(R.id.dthpin);

                    final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setMessage("Please wait...");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    // Sends the API user id and key that BrowserFrag exposes statically, with the
                    // entered DTH id and the operator code from the spinner.
                    Call<DthInfoResponse> dthInfoCall = ApiClient.getInfoClient().dthcallbackInfo(BrowserFrag.apiUserId, BrowserFrag.apiKey, dthId, operatorCode);
                    dthInfoCall.enqueue(new Callback<DthInfoResponse>() {
                        @Override
                        public void onResponse(Call<DthInfoResponse> call, Response<DthInfoResponse> response) {
                            progressDialog.dismiss();
                            // The body is read before isSuccessful is tested; the status test
                            // below short-circuits on an HTTP error before the body is used.
                            DthInfoResponse dthInfoResponse = response.body();
                            // The dialog appears only for status 0 with a profile. Any other reply,
                            // an HTTP error status too, just closes the progress dialog.
                            if (response.isSuccessful() && dthInfoResponse.status.equals("0")) {
                                // Each row is made visible only when its field is non-null; rows
                                // for null fields keep the visibility the dthinfo layout gives
                                // them.
                                if (dthInfoResponse.profile != null) {
                                    UserProfile profile = dthInfoResponse.profile;
                                    if (profile.vcCode != null) {
                                        dthRow1.setVisibility(View.VISIBLE);
                                        dthIdText.setText(profile.vcCode);
                                    }
                                    if (profile.name != null) {
                                        dthRow2.setVisibility(View.VISIBLE);
                                        dthName.setText(profile.name);
                                    }
                                    if (profile.mobileNumber != null) {
                                        dthRow3.setVisibility(View.VISIBLE);
                                        dthMobile.setText(String.valueOf(profile.mobileNumber));
                                    }
                                    if (profile.balance != null) {
                                        dthRow4.setVisibility(View.VISIBLE);
                                        dthBalance.setText(profile.balance);
                                    }
                                    if (profile.monthly != null) {
                                        dthRow5.setVisibility(View.VISIBLE);
                                        dthMonthly.setText(profile.monthly);
                                    }
                                    if (profile.nextRechargeDate != null) {
                                        dthRow6.setVisibility(View.VISIBLE);
                                        dthExpiry.setText(String.valueOf(profile.nextRechargeDate));
                                    }
                                    if (profile.address != null) {
                                        dthRow7.setVisibility(View.VISIBLE);
                                        dthAddress.setText(String.valueOf(profile.address));
                                    }
                                    // City fills row 11 while district, state and pin use rows 8
                                    // to 10, so row numbers do not follow the order of the fields
                                    // here.
                                    if (profile.city != null) {
                                        dthRow11.setVisibility(View.VISIBLE);
                                        dthCity.setText(String.valueOf(profile.city));
                                    }
                                    if (profile.district != null) {
                                        dthRow8.setVisibility(View.VISIBLE);
                                        dthDistrict.setText(String.valueOf(profile.district));
                                    }
                                    if (profile.state != null) {
                                        dthRow9.setVisibility(View.VISIBLE);
                                        dthState.setText(String.valueOf(profile.state));
                                    }
                                    if (profile.pinCode != null) {
                                        dthRow10.setVisibility(View.VISIBLE);
                                        dthPin.setText(String.valueOf(profile.pinCode));
                                    }
                                    dthDialog.show();
                                    dthDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<DthInfoResponse> call, Throwable t) {
                            // A failed lookup only closes the progress dialog; no message is
                            // shown.
                            progressDialog.dismiss();
                        }
                    });
                } else {
                    Snackbar.make(binding.spinner, "Please enter valid ID number", Snackbar.LENGTH_LONG).show();
                }
            }
        });
        // The bound root view becomes the fragment's view; binding stays in a field for the
        // listeners above.
        return rootView;
    }
}
