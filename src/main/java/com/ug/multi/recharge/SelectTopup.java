/*
 * Shows the top-up plans handed over in the arguments under topups; no request is made here.
 * Choosing a plan opens Services with that price. The mobile number and operator position are read
 * from static fields on Services, so they carry whatever those fields held at the time of the tap.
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

import java.util.ArrayList;

public class SelectTopup extends Fragment {
        ArrayList<TopupPlan> topups;
        RecyclerView recycler;
        OfferAdapter adapter;

        public SelectTopup() {
    // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_topup, container, false);
        // Set on the static Dashboard title view; this text stays until another screen changes it.
        Dashboard.titleView.setText("Browser Plan");
        Dashboard.titleView.setTextColor(Color.WHITE);
        recycler = (RecyclerView) view.findViewById(R.id.credit_recycle);
        recycler.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        // Opens a fresh Services screen with the selected price as text under amount, replacing
        // serviceframe without a back-stack entry.
        SelectionListener listener = new SelectionListener() {
            @Override
            public void onSelected(String price) {
                Fragment fragment = new Services();
                Bundle bundle = new Bundle();
                bundle.putString("mobile_number", Services.mobileNumber);
                bundle.putString("amount", String.valueOf(price));
                bundle.putString("opPosition", Services.operatorPosition);
                fragment.setArguments(bundle);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.serviceframe, fragment, "d");
                transaction.commit();
            }
        };
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Bundle bundle = this.getArguments();
        // The caller must supply an ArrayList of TopupPlan under topups. Without arguments this
        // throws; if the key is absent, topups is null.
        topups = (ArrayList<TopupPlan>) bundle.getSerializable("topups");
        // Top-ups go in the fifth of eleven arguments; the offers position and every other list
        // position are null.
        adapter = new OfferAdapter(getActivity(), null, listener, null, topups, null, null, null, null, null, null);
        adapter.notifyDataSetChanged();
        recycler.setAdapter(adapter);
        dialog.dismiss();
        return view;
    }
}
