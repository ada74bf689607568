/*
 * Loads plans for the number, operator and state that Services holds, through the info client,
 * while a progress dialog blocks the screen. On a success code it builds two parallel lists,
 * category labels and prepared Select fragments, and keeps only the categories whose plan list is
 * non-empty. It then shows the labels in a ListView. A tap swaps the fragment at the same position
 * into the service frame and pushes the change on the back stack.
 */
package com.ug.multi.recharge;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the plans for the number, operator and state stored in Services and lists the
 * categories that hold plans. Tapping one opens its Select* fragment in the service frame.
 */
public class BrowserFrag extends Fragment {

    /**
     * Credentials of the plan service. Services sends them to the DTH info lookup too.
     */
    public static String apiUserId = "YOUR_API_USER_ID";
    public static String apiKey = "YOUR_API_KEY";

    /**
     * Filled only after the plan reply arrives; until then it shows nothing.
     */
    ListView categoryList;

    public BrowserFrag() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browser, container, false);
        // Writes to Dashboard's static title view, so the host screen's title changes while this
        // fragment is shown.
        Dashboard.titleView.setText("Browser Plan");
        Dashboard.titleView.setTextColor(Color.WHITE);
        categoryList = (ListView) view.findViewById(R.id.categorylist);

        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait...");
        // Touching outside does not close the dialog, so it stays until the reply or the failure
        // dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ApiClient.getInfoClient().plan_callback(apiUserId, apiKey, Services.mobileNumber, Services.operatorCode, Services.stateCode).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // The reply can arrive after the fragment has left its activity; returning early
                // avoids touching views or a null activity.
                if (!isAdded()) return;
                dialog.dismiss();
                if (response.isSuccessful()) {
                    DataResponse result = response.body();
                    // "0" is success; with no data the list simply stays empty, with no message.
                    if (result.error.equals("0")) {
                        if (result.data != null) {
                            showCategories(result.data);
                        }
                    } else {
                        Toast.makeText(getActivity(), result.message, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                if (!isAdded()) return;
                dialog.dismiss();
                Toast.makeText(getActivity(), "Connection Time OUT!", Toast.LENGTH_LONG).show();
            }
        });
        return view;
    }

    /**
     * Lists each category that has plans. FULLTT has no Select fragment, so it is not offered.
     */
    private void showCategories(PlanCategories plans) {
        // Both lists grow together in addCategory, so a list position is also the index of its
        // fragment.
        final ArrayList<String> names = new ArrayList<>();
        final ArrayList<Fragment> fragments = new ArrayList<>();
        addCategory(names, fragments, "TOPUP", plans.topupPlans, new SelectTopup(), "topups");
        addCategory(names, fragments, "3G/4G", plans.dataPlans, new SelectthreeGFourG(), "gg");
        addCategory(names, fragments, "FRC", plans.frcPlans, new SelectFRC(), "frcs");
        addCategory(names, fragments, "SMS", plans.smsPlans, new SelectSms(), "sms");
        addCategory(names, fragments, "COMBO", plans.comboPlans, new SelectCombo(), "combos");
        addCategory(names, fragments, "ROAMING", plans.roamingPlans, new SelectRomaing(), "romaings");
        addCategory(names, fragments, "RATE CUTTER", plans.rateCutters, new SelectRateCutter(), "ratecutters");
        // Labels come straight from names, so the row order matches the fragment order.
        categoryList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The Select* fragments replace serviceframe through this same manager.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // Added to the back stack, so Back returns to this category list.
                transaction.replace(R.id.serviceframe, fragments.get(position), "d").addToBackStack(null);
                transaction.commit();
            }
        });
    }

    /**
     * Hands a non-empty list to its fragment under the key that fragment reads.
     */
    private void addCategory(ArrayList<String> names, ArrayList<Fragment> fragments, String name,
                             ArrayList<?> plans, Fragment fragment, String key) {
        // A null or empty list leaves both lists unchanged, and the fragment built for it is
        // dropped.
        if (plans != null && !plans.isEmpty()) {
            Bundle bundle = new Bundle();
            // The plan list goes in whole as a Serializable under the given key.
            bundle.putSerializable(key, plans);
            fragment.setArguments(bundle);
            names.add(name);
            fragments.add(fragment);
        }
    }
}
