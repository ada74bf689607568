/*
 * Fetches the best offers for one mobile number and operator and lists them; choosing one opens
 * the Services screen with the number, the offer price and the operator position. onCreateView
 * reads those values from its arguments, shows a progress dialog that cannot be dismissed by
 * touching outside it, and enqueues the request. The callback closes the dialog, then either fills
 * the list or shows the server's message.
 */
package com.ug.multi.recharge;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RofferFragmnet extends Fragment implements SelectionListener {
    RecyclerView recycler;
    /**
     * Filled from the fragment arguments; the offer listener later passes mobileNumber and
     * operatorPosition on to Services.
     */
    String mobileNumber, operatorCode, operatorPosition;
    ArrayList<PriceOffer> offers = new ArrayList<>();
    OfferAdapter adapter;
    /**
     * Sent as the first two parameters of every getOffer call.
     */
    String apiUsername = "YOUR_API_USER_ID";
    String apiPassword = "YOUR_API_PASSWORD";

    public RofferFragmnet() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_roffer_fragmnet, container, false);
        Dashboard.titleView.setText("View Best Offer");
        Dashboard.titleView.setTextColor(Color.WHITE);
        // Arguments must be set; with none, bundle is null and the reads below throw. The key
        // operator_postion is read exactly as spelled.
        Bundle bundle = getArguments();
        mobileNumber = bundle.getString("mobile_number");
        operatorCode = bundle.getString("operator_code");
        operatorPosition = bundle.getString("operator_postion");
        recycler = (RecyclerView) view.findViewById(R.id.credit_recycle);
        recycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());

        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        ApiClient.getService().getOffer(apiUsername, apiPassword, mobileNumber, operatorCode).enqueue(new Callback<OfferResponse>() {
            @Override
            public void onResponse(Call<OfferResponse> call, Response<OfferResponse> response) {
                // The reply can arrive after the fragment has left its activity; returning early
                // keeps getActivity and getFragmentManager from being used without a host.
                if (!isAdded()) return;
                dialog.dismiss();
                // An unsuccessful HTTP status only closes the dialog; nothing else is shown.
                if (response.isSuccessful()) {
                    OfferResponse resp = response.body();
                    // Status "1" takes the returned offer list; any other status shows
                    // resp.message in a Toast instead.
                    if (resp.status.equals("1")) {
                        offers = resp.offers;
                        SelectionListener listener = new SelectionListener() {
                            @Override
                            public void onSelected(String price) {
                                Fragment fragment = new Services();
                                Bundle bundle = new Bundle();
                                bundle.putString("mobile_number", mobileNumber);
                                // String.valueOf turns a null price into the text "null" rather
                                // than throwing.
                                bundle.putString("amount", String.valueOf(price));
                                bundle.putString("opPosition", operatorPosition);
                                fragment.setArguments(bundle);
                                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                // Replaces serviceframe without adding a back-stack entry.
                                transaction.replace(R.id.serviceframe, fragment, "d");
                                transaction.commit();
                            }
                        };
                        // Offers fill the second of the eleven arguments, after the context, and
                        // the inner listener comes third; every other list position is null.
                        adapter = new OfferAdapter(getActivity(), offers, listener,null,null,null,null,null,null,null,null);
                        recycler.setAdapter(adapter);
                    } else {
                        Toast.makeText(getActivity(), resp.message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<OfferResponse> call, Throwable t) {
                if (!isAdded()) return;
                dialog.dismiss();
                Toast.makeText(getActivity(), "Connection time out! ", Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    @Override
    public void onSelected(String price) {

    }
}
