/*
 * Hosts the main tabbed screen. It reads the saved token and user type, fills a ViewPager with
 * five fragments whose first page depends on the user type, and links the tabs to the pager. The
 * toolbar title view is exposed through the static titleView so the fragments can set titles.
 * loadProfile fetches the profile and binds a formatted balance into the layout's view model; it
 * runs 200 ms after creation and again on every tab selection or reselection. A reply carrying
 * error "9" clears the saved preferences and returns to Login once the dialog button is pressed.
 */
package com.ug.multi.recharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ug.multi.recharge.binding.DashboardBinding;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Dashboard extends AppCompatActivity {

    String userType,userToken;
    DashboardBinding binding;
    /**
     * Static, so it points at the title view of the most recently created Dashboard; fragments
     * write to it directly.
     */
    public static TextView titleView;
    SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("data",MODE_PRIVATE);
        userToken = preferences.getString("user_token",null);
        // Both values come from the "data" preferences; userType is read here to choose the first
        // tab below.
        userType = preferences.getString("user_type",null);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_dashboard);
        /*-------adding all fragments to list-----*/
        ViewPager viewPager = binding.viewPager;
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        // Only these two spellings get the Services page. Every other user type gets MasterService
        // in the same first slot.
        if (userType.equals("Retailer") || userType.equals("retailer")){
            adapter.addFragment(new Services(), "SERVICES");
        }else {
            adapter.addFragment(new MasterService(),"SERVICES");
        }
        adapter.addFragment(new Recent_Recharges(),"RECENT RECHARGES");
        adapter.addFragment(new Report(),"REPORT");
        adapter.addFragment(new Profile(),"PROFILE");
        adapter.addFragment(new Support(),"SUPPORT");
        viewPager.setAdapter(adapter);
        /*---custom title in toolbar----*/
        titleView = binding.titleView;
        /*-------linking tabs to view pager----*/
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // Selecting or reselecting a tab reloads the balance and resets the title, so changing
        // tabs refreshes the balance.
        binding.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                loadProfile();
                titleView.setText("UG Multi Recharge");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                loadProfile();
                // Also resets the title that tab fragments, such as the complaint and credit
                // lists, overwrite.
                titleView.setText("UG Multi Recharge");
            }
        });
        // Posted to the main thread's queue, so the first balance load runs 200 ms after onCreate
        // returns rather than inside it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadProfile();
            }
        },200);
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment keeps aligned, so index i
     * gives both a page and its tab label. All pages are added before setAdapter.
     */
    final class TabPagerAdapter extends FragmentPagerAdapter{
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        public void addFragment(Fragment fragment,String title){
            fragments.add(fragment);
            titles.add(title);
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Each call shows its own progress dialog and sends a new profile request. A reply can only
     * update the balance text, show a message, or start the forced logout.
     */
    final void loadProfile()
    {
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage("Please wait...");
        progress.show();
        ApiClient.getInstance().profileCallback(userToken).enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                progress.dismiss();
                // Retrofit leaves body() null for a non-2xx reply, so such replies only dismiss
                // the progress dialog.
                if (response!= null && response.body() != null){
                    if (response.body().error.equals("0")){
                        // A fresh ProfileResponse is used only as the view model. For a balance of
                        // 250.50 the bound text becomes "Balance ₹250.50".
                        final ProfileResponse profileResponse = new ProfileResponse();
                        profileResponse.setBalanceText("Balance \u20B9"+response.body().balance);
                        binding.setViewModel(profileResponse);
                    }else if (response.body().error.equals("9")){
                        // Error "9" shows both a Snackbar and a non-cancelable dialog; the
                        // dialog's button is the only way past it.
                        Snackbar.make(binding.viewPager, response.body().message, Snackbar.LENGTH_LONG).show();
                        final Dialog dialog = new Dialog(Dashboard.this);
                        dialog.setContentView(R.layout.auth_error);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        final TextView error = dialog.findViewById(R.id.error);
                        Button button = dialog.findViewById(R.id.error_button);
                        error.setText(response.body().message.toString());
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clears all saved data, including user_token and user_type,
                                // before opening Login and finishing this activity.
                                preferences = getSharedPreferences("data",MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.clear();
                                editor.apply();
                                editor.commit();
                                Intent intent = new Intent(Dashboard.this,Login.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                        dialog.show();
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
                    }else {
                        Snackbar.make(binding.viewPager, response.body().message, Snackbar.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                progress.dismiss();
                // A failed request is reported in a Snackbar on the pager, with no retry.
                Snackbar.make(binding.viewPager,"Connection Time OUT!", Snackbar.LENGTH_LONG).show();
            }
        });
    }
}
