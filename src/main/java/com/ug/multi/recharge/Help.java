/*
 * Opens a contact screen that fetches company details once in onCreate and shows them through data
 * binding. A progress dialog covers the request. On success, the first entry's name, phone, office
 * address and support id are copied as strings into a new CompanyInfo and bound to the layout.
 * Other outcomes only show a Snackbar.
 */
package com.ug.multi.recharge;

import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;

import com.ug.multi.recharge.binding.HelpBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Help extends AppCompatActivity {

    HelpBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_help);

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Please wait...");
        // Can be dismissed by touching outside, since no cancel rules are set, though the request
        // keeps running.
        dialog.show();
        Call<DetailsResponse> call = ApiClient.getInstance().contact_callback();
        call.enqueue(new Callback<DetailsResponse>() {
            @Override
            public void onFailure(Call<DetailsResponse> call, Throwable t) {
                dialog.dismiss();
                Snackbar.make(binding.getRoot(), "Connection Time OUT!", Snackbar.LENGTH_LONG).show();
            }
            @Override
            public void onResponse(Call<DetailsResponse> call, Response<DetailsResponse> response) {
                dialog.dismiss();
                if(response.isSuccessful()){
                    // Error "0" marks success. Any other value is shown as the Snackbar text
                    // itself.
                    if (response.body().getError().equals("0")) {
                        CompanyInfo item = new CompanyInfo();
                        // Only the first detail entry is used, and any further ones are ignored.
                        CompanyInfo info = response.body().getDetails().get(0);
                        item.setCompanyName(String.valueOf(info.companyName));
                        item.setPhone(String.valueOf(info.phone));
                        item.setOfficeAddress(String.valueOf(info.officeAddress));
                        item.setSupportId(String.valueOf(info.supportId));
                        // Binding a fresh object makes the layout show all four fields at once.
                        binding.setCompanyInfo(item);
                    }else{
                        Snackbar.make(binding.getRoot(), response.body().getError(), Snackbar.LENGTH_LONG).show();
                    }
                }else{
                    // A non-2xx reply is shown with the same message as a network failure.
                    Snackbar.make(binding.getRoot(), "Connection Time OUT!", Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }
}
