/*
 * Builds the wallet request form from a data-binding layout and reads the token and user type from
 * the "data" preferences. The target radio group sets requestedMemberType and reloads the bank
 * list for it; that load also runs once when the view is created. Submit checks mode, amount and
 * reference, maps the bank spinner position to a Bank id, and posts the request. Code "9" from
 * either call opens the session dialog, which clears stored data and opens Login.
 */
package com.ug.multi.recharge;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ug.multi.recharge.binding.MasterBinding;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The SERVICES tab of every user type but Retailer: the wallet request to the level above, by
 * the rules of Services' fund tab. A Distributor may ask Admin or its Master, any other type
 * only Admin.
 */
public class MasterService extends Fragment {

    /**
     * Index 0 is a prompt, never a real mode; submitRequest rejects it, and any other entry is
     * sent as its label text.
     */
    String[] paymentModes = {"Select Mode", "Cash Deposit", "Cheque Deposit", "Online Transfer(IMPS/NEFT/RTGS)", "ATM Transfer"};
    /**
     * Replaced with each successful bank load, in step with the spinner's names.
     */
    ArrayList<Bank> banks = new ArrayList<>();
    /**
     * Starts as "Admin", the target the first bank load uses before any radio change.
     */
    String requestedMemberType = "Admin";
    String userToken, userType;
    SharedPreferences prefs;
    MasterBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_master, container, false);
        prefs = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        userToken = prefs.getString("user_token", null);
        userType = prefs.getString("user_type", null);

        binding.modeSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, paymentModes));
        // Calling equalsIgnoreCase on the literal accepts any casing and hides the Master choice
        // when no type is stored.
        if (!"Distributor".equalsIgnoreCase(userType)) {
            binding.masterRadio.setVisibility(View.GONE);
        }
        binding.fundRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every change of target reloads the bank list for that member type.
                requestedMemberType = checkedId == R.id.masterradio ? "Master" : "Admin";
                loadBanks();
            }
        });
        binding.fundSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRequest();
            }
        });
        // Loads the Admin banks straight away, since the radio listener fires only on a change.
        loadBanks();
        return binding.getRoot();
    }

    /**
     * Fills the bank spinner with the banks of requestedMemberType.
     */
    private void loadBanks() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        // Outside touches do not close it; the reply or the failure dismisses it.
        progressDialog.show();
        ApiClient.getClient().banklist_spinner_callback(userToken, requestedMemberType).enqueue(new Callback<BankListResponse>() {
            @Override
            public void onResponse(Call<BankListResponse> call, Response<BankListResponse> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    BankListResponse result = response.body();
                    // "9" is tested before "0", so an expired session never fills the spinner.
                    if (result.error.equals("9")) {
                        showAuthError(result.message);
                    } else if (result.error.equals("0")) {
                        // A missing list becomes empty, so the spinner is cleared and
                        // submitRequest later sends bank id 0.
                        banks = result.bankList != null ? result.bankList : new ArrayList<Bank>();
                        // Names are added in the order of banks, so a spinner position indexes banks.
                        ArrayList<String> names = new ArrayList<>();
                        for (Bank bank : banks) {
                            names.add(bank.bankName);
                        }
                        binding.bankSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
                    } else {
                        // Other codes leave the previous banks and spinner in place.
                        Snackbar.make(binding.getRoot(), result.message, Snackbar.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BankListResponse> call, Throwable t) {
                progressDialog.dismiss();
                // A failed load keeps whatever banks were loaded before.
                Toast.makeText(getActivity(), "Connection Time OUT!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Checks the form, then sends the request with the picked mode, target and bank (0 when the
     * target has no bank).
     */
    private void submitRequest() {
        String amount = binding.fundAmount.getText().toString();
        String reference = binding.fundReference.getText().toString();
        // Position 0 is the "Select Mode" prompt.
        if (binding.modeSpinner.getSelectedItemPosition() == 0) {
            Snackbar.make(binding.getRoot(), "Please select a payment mode!", Snackbar.LENGTH_LONG).show();
            return;
        } else if (amount.equals("") || reference.equals("")) {
            Snackbar.make(binding.getRoot(), "Please fill all the details!", Snackbar.LENGTH_LONG).show();
            return;
        }
        int position = binding.bankSpinner.getSelectedItemPosition();
        // An empty spinner reports -1 and an index past the list is out of range; both give 0.
        // With three banks, position 2 sends banks.get(2).bankId.
        int bankId = position >= 0 && position < banks.size() ? banks.get(position).bankId : 0;
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The mode goes as its label, for example "ATM Transfer", and amount and reference as
        // typed.
        ApiClient.getClient().wallet_reqSubmit_callback(userToken, requestedMemberType, amount,
                binding.modeSpinner.getSelectedItem().toString(), bankId, reference).enqueue(new Callback<ChangePasswordResponse>() {
            @Override
            public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                progressDialog.dismiss();
                // Both fields are cleared on any reply, even an error one, but not when the call
                // fails.
                binding.fundAmount.getText().clear();
                binding.fundReference.getText().clear();
                if (response.isSuccessful()) {
                    ChangePasswordResponse result = response.body();
                    if (result.status.equals("9")) {
                        showAuthError(result.message);
                    } else if (result.status.equals("0")) {
                        // The success dialog closes on an outside touch and leaves the form open
                        // for another request.
                        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                        dialog.setTitle("Message !");
                        dialog.setMessage(result.message);
                        dialog.setIcon(R.drawable.success);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                    } else {
                        Snackbar.make(binding.getRoot(), result.message, Snackbar.LENGTH_LONG).show();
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

    /**
     * Code "9": the session dialog, whose button clears the stored data and opens Login.
     */
    private void showAuthError(String message) {
        // Built from the auth_error layout with both cancel routes off, so the button is the only
        // exit.
        final Dialog authDialog = new Dialog(getActivity());
        authDialog.setContentView(R.layout.auth_error);
        authDialog.setCanceledOnTouchOutside(false);
        authDialog.setCancelable(false);
        TextView error = (TextView) authDialog.findViewById(R.id.error);
        Button errorButton = (Button) authDialog.findViewById(R.id.error_button);
        error.setText(message);
        errorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = prefs.edit();
                // Removes every stored key, token and user type included; commit writes
                // synchronously before Login opens.
                editor.clear();
                editor.commit();
                startActivity(new Intent(getActivity(), Login.class));
                // Finishes the host activity as well, so Back from Login does not return to it.
                getActivity().finish();
            }
        });
        authDialog.show();
        // Set after show so the dialog spans the screen width.
        authDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
