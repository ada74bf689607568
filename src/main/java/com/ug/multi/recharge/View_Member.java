/*
 * Fills ReportListFragment's hooks for the member list. The layout and "View Member" title go to
 * onCreateView, the member list request takes the stored token, and each load's rows go into a new
 * MemberAdapter.
 */
package com.ug.multi.recharge;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * Fragment listing the members below the user from one unpaged request. Pull-to-refresh
 * reloads it.
 */
public class View_Member extends ReportListFragment<AgentProfile, MemberListResponse> {

    @Override
    int layoutId() {
        return R.layout.fragment_view_member;
    }

    @Override
    String title() {
        return "View Member";
    }

    @Override
    Call<MemberListResponse> request(String token) {
        return ApiClient.getInstance().member_list_callback(token);
    }

    @Override
    RecyclerView.Adapter adapterFor(ArrayList<AgentProfile> members) {
        // The adapter gets the application context, not the activity.
        return new MemberAdapter(getActivity().getApplicationContext(), members);
    }
}
