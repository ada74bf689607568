package com.ug.multi.recharge;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Fragment listing the wallet requests addressed to the user. Pull-to-refresh and an accept or
 * reject in the list (through refresh) reload it.
 */
public class WalletReqToMe extends ReportListFragment<PaymentRequest, PaymentRequestResponse> implements RefreshListener {

    @Override
    int layoutId() {
        return R.layout.fragment_wallet_req_to_me;
    }

    @Override
    String title() {
        return "Wallet Accept";
    }

    @Override
    Call<PaymentRequestResponse> request(String token) {
        return ApiClient.getInstance().wallet_req_to_me_callback(token);
    }

    @Override
    RecyclerView.Adapter adapterFor(ArrayList<PaymentRequest> requests) {
        return new WalletRequestAdapter(getActivity(), requests, this);
    }

    @Override
    public void refresh() {
        load();
    }
}
