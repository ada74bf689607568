/*
 * Shows the company's contact details on the support tab. onCreateView inflates the layout through
 * data binding, shows a progress dialog and requests the details. On a code "0" reply it hands the
 * first entry of the details list to the binding as its view model. A failure or any other code
 * shows a Snackbar on the binding's root; an unsuccessful HTTP reply only closes the dialog.
 */
package com.ug.multi.recharge;

import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ug.multi.recharge.binding.SummaryBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The SUPPORT tab: the company's contact details, fetched as in Help.
 */
public class Support extends Fragment {

    /**
     * Held in a field so the callback, which runs after onCreateView has returned, can reach the
     * root and set the view model.
     */
    SummaryBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_support, container, false);

        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait...");
        dialog.show();
        ApiClient.getInstance().contact_callback().enqueue(new Callback<DetailsResponse>() {
            @Override
            public void onFailure(Call<DetailsResponse> call, Throwable t) {
                dialog.dismiss();
                Snackbar.make(binding.getRoot(), "Connection Time OUT!", Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call<DetailsResponse> call, Response<DetailsResponse> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    if (response.body().getError().equals("0")) {
                        binding.setViewModel(response.body().getDetails().get(0));
                    } else {
                        Snackbar.make(binding.getRoot(), response.body().getError(), Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        });
        return binding.getRoot();
    }
}
