/*
 * Covers the two ways of choosing a recharge plan from Services: the best-offer list in
 * RofferFragmnet, and browsing by state and category through BrowserFrag and its plan fragments. A
 * test logs in, waits with ready for Services and its operator list, sets number and operator with
 * pick, opens a list, taps a row's price, and checks with assertFilled that a Services holding
 * arguments is shown again with that number, amount and operator code. Refusals are checked by
 * their Snackbar or toast text, and leaving before a reply must stay quiet. Services.operatorCode
 * is static state read after every pick.
 */
package com.ug.multi.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Best offers and plan browsing, each ending in Services filled with the pick. */
public class PlansTest extends AppTestBase {

    private static final String NUMBER = "9876543210";

    @Test
    public void bestOfferTapFillsServicesWithNumberAmountAndOperator() {
        Dashboard dashboard = loginAs("retailer1", "retailer123");
        Services services = ready(dashboard);
        // Operator code 23 has best offers: two rows at 149 and 239.
        pick(services, NUMBER, "23");
        services.binding.plan.performClick();

        RecyclerView offers = rows(dashboard, RofferFragmnet.class);
        // The offer list takes the screen, hiding the scroll view of Services.
        assertEquals(View.GONE, services.binding.scroll.getVisibility());
        assertEquals(Arrays.asList("₹149", "₹239"), texts(offers, R.id.price));
        assertEquals("Unlimited calls + 1.5GB/day, 28 days", texts(offers, R.id.offtxt).get(1));

        // Tapping the second row's price fills Services with amount 239 for the same number and
        // operator.
        offers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.price).performClick();
        assertFilled(dashboard, NUMBER, "239", "23");
    }

    @Test
    public void bestOfferRefusalsAndServerMessage() {
        Dashboard dashboard = loginAs("retailer1", "retailer123");
        Services services = ready(dashboard);
        // Operator code 5 has no best-offer service and is refused before any request.
        pick(services, NUMBER, "5");
        services.binding.plan.performClick();
        assertEquals("This service not available for this operator!", snackbarAfter(dashboard));

        // Nine digits fail the length check, so no offer fragment is opened.
        pick(services, "987654321", "2");
        services.binding.plan.performClick();
        assertEquals("Please enter valid phone number", snackbarAfter(dashboard));
        assertNull(shown(dashboard, RofferFragmnet.class));

        // Ten characters pass the app's check; the offer service refuses them with its message.
        pick(services, "98765-4321", "2");
        services.binding.plan.performClick();
        waitFor("the offer service's answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Enter a valid 10 digit mobile number", ShadowToast.getTextOfLatestToast());
        // The offer fragment still opens, but its list never gets an adapter after the refusal.
        assertNull(shown(dashboard, RofferFragmnet.class).recycler.getAdapter());
    }

    @Test
    public void browsePlansByStateAndCategoryFillsServices() {
        Dashboard dashboard = loginAs("retailer1", "retailer123");
        Services services = ready(dashboard);
        pick(services, NUMBER, "2");
        // The state dialog lists three states in this order.
        ListView states = openStates(services);
        assertEquals(Arrays.asList("Delhi NCR", "Maharashtra", "Karnataka"), items(states));

        // Airtel in Maharashtra: the state's own top-ups replace the operator's.
        ListView categories = pickState(dashboard, states, "Maharashtra");
        assertEquals(Arrays.asList("TOPUP", "3G/4G", "SMS", "COMBO", "RATE CUTTER"), items(categories));
        // Maharashtra's TOPUP category shows two plans at 20 and 100.
        RecyclerView plans = openCategory(dashboard, categories, "TOPUP", SelectTopup.class);
        assertEquals(Arrays.asList("₹20", "₹100"), texts(plans, R.id.price));
        assertEquals("Validity : NA", texts(plans, R.id.validate).get(0));
        plans.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.price).performClick();
        // assertFilled returns the new Services, so the next pick works on the form it filled.
        Services filled = assertFilled(dashboard, NUMBER, "20", "2");

        // From the filled form again: Jio in Karnataka, a rate cutter plan.
        pick(filled, "9123456789", "23");
        categories = pickState(dashboard, openStates(filled), "Karnataka");
        assertEquals(Arrays.asList("TOPUP", "3G/4G", "RATE CUTTER"), items(categories));
        plans = openCategory(dashboard, categories, "RATE CUTTER", SelectRateCutter.class);
        assertEquals(Arrays.asList("₹22"), texts(plans, R.id.price));
        assertEquals("Calls at 20p/min", texts(plans, R.id.offtxt).get(0));
        plans.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.price).performClick();
        assertFilled(dashboard, "9123456789", "22", "23");
    }

    @Test
    public void browseRefusesBadNumberAndShowsPlanServiceError() {
        Dashboard dashboard = loginAs("retailer1", "retailer123");
        Services services = ready(dashboard);
        pick(services, "98765432101", "2");
        // Eleven digits are refused before the state dialog appears, so statesOf finds no list.
        services.binding.browser.performClick();
        assertEquals("Please enter valid phone number", snackbarAfter(dashboard));
        assertNull(statesOf(ShadowDialog.getLatestDialog()));

        // apiKey is static, so it is emptied only inside the try and restored in finally;
        // otherwise later tests would run with the empty key.
        String key = BrowserFrag.apiKey;
        BrowserFrag.apiKey = "";
        try {
            pick(services, NUMBER, "2");
            click(openStates(services), "Delhi NCR");
            waitFor("the plan service's answer", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Invalid API credentials", ShadowToast.getTextOfLatestToast());
            // After the error the category list never gets an adapter.
            assertNull(((ListView) shown(dashboard, BrowserFrag.class).getView().findViewById(R.id.categorylist)).getAdapter());
        } finally {
            BrowserFrag.apiKey = key;
        }
    }

    @Test
    public void dthChosenInAFilledServicesGetsNoPrefill() {
        Dashboard dashboard = loginAs("retailer1", "retailer123");
        Services services = ready(dashboard);
        pick(services, NUMBER, "23");
        services.binding.plan.performClick();
        rows(dashboard, RofferFragmnet.class).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.price).performClick();
        Services filled = assertFilled(dashboard, NUMBER, "239", "23");
        ((RadioOptionAdapter.RadioOptionViewHolder) filled.binding.grid.findViewHolderForAdapterPosition(1)).radioButton.performClick();
        // After switching the service option at position 1 on a filled form, the number is empty
        // and the spinner is back at 0, so the earlier pick is not carried over.
        settle();
        assertEquals("", filled.binding.mobileNumber.getText().toString());
        assertEquals(0, filled.binding.spinner.getSelectedItemPosition());
    }

    @Test
    public void leavingOfferOrPlanScreenBeforeTheReplyIsQuiet() {
        Dashboard dashboard = loginAs("retailer1", "retailer123");
        Services services = ready(dashboard);
        // The ten-character number with a dash gets a refusal from the offer service, giving a
        // reply that arrives after the screen is left.
        pick(services, "98765-4321", "2");
        services.binding.plan.performClick();
        leaveBeforeTheReply(dashboard);

        pick(services, NUMBER, "2");
        click(openStates(services), "Delhi NCR");
        leaveBeforeTheReply(dashboard);
        // No toast at all shows that neither late reply reached the screen it came for.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Back on the progress dialog, Back again to Services, then the reply arrives. */
    private static void leaveBeforeTheReply(Dashboard dashboard) {
        // Pending transactions run first so the opened fragment and its progress dialog exist
        // before Back.
        dashboard.getSupportFragmentManager().executePendingTransactions();
        // The first Back goes to the progress dialog, the second to the dashboard, which leaves
        // the opened screen.
        ShadowDialog.getLatestDialog().onBackPressed();
        dashboard.onBackPressed();
        letRepliesArrive();
        // The Services scroll view being shown again proves the return reached the form.
        assertTrue(shown(dashboard, Services.class).binding.scroll.isShown());
    }

    /** Services on page 0 (or the one that replaced it last), once its operator list is in. */
    private static Services ready(final Dashboard dashboard) {
        // Waits until a Services is shown and its spinner has an adapter, then settles so work
        // still posted runs before the test acts.
        waitFor("the operator list", () -> shown(dashboard, Services.class) != null
                && shown(dashboard, Services.class).binding.spinner.getAdapter() != null);
        settle();
        return shown(dashboard, Services.class);
    }

    /** Types the number and picks the operator with this code in the spinner. */
    private static void pick(Services services, String number, String code) {
        services.binding.mobileNumber.setText(number);
        int position = -1;
        // A later match overwrites an earlier one, so on duplicate codes the last is chosen.
        for (int i = 0; i < services.operators.size(); i++) {
            if (services.operators.get(i).code.equals(code)) {
                position = i;
            }
        }
        services.binding.spinner.setSelection(position);
        // The pause lets the spinner's selection take effect, after which the static
        // Services.operatorCode must hold the picked code.
        pass(200);
        assertEquals(code, Services.operatorCode);
    }

    private static ListView openStates(Services services) {
        services.binding.browser.performClick();
        waitFor("the state list", () -> statesOf(ShadowDialog.getLatestDialog()) != null);
        return statesOf(ShadowDialog.getLatestDialog());
    }

    private static ListView statesOf(Dialog dialog) {
        // Null unless the dialog is showing and its state list has an adapter, so waiting on it
        // also waits for the states to load.
        ListView list = dialog == null || !dialog.isShowing() ? null : (ListView) dialog.findViewById(R.id.statelist);
        return list == null || list.getAdapter() == null ? null : list;
    }

    /** Taps the state and waits for BrowserFrag's category list. */
    private static ListView pickState(final Dashboard dashboard, ListView states, String name) {
        // The dialog is kept before the tap so the test can then check that choosing a state
        // closed it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(states, name);
        waitFor("the plan categories", () -> {
            BrowserFrag browser = shown(dashboard, BrowserFrag.class);
            return browser != null && browser.categoryList.getAdapter() != null;
        });
        assertFalse(dialog.isShowing());
        return shown(dashboard, BrowserFrag.class).categoryList;
    }

    private static RecyclerView openCategory(Dashboard dashboard, ListView categories, String name,
                                             Class<? extends Fragment> type) {
        click(categories, name);
        return rows(dashboard, type);
    }

    /** The list of the fragment of this type, once its first row is laid out. */
    private static RecyclerView rows(final Dashboard dashboard, final Class<? extends Fragment> type) {
        // A one-element array lets the lambda hand the found list out.
        final RecyclerView[] list = new RecyclerView[1];
        waitFor("the rows of " + type.getSimpleName(), () -> {
            Fragment f = shown(dashboard, type);
            list[0] = f == null || f.getView() == null ? null : (RecyclerView) f.getView().findViewById(R.id.credit_recycle);
            // Waits for a view holder at row 0, meaning the list is laid out, not just given an
            // adapter.
            return list[0] != null && list[0].findViewHolderForAdapterPosition(0) != null;
        });
        return list[0];
    }

    /** Waits for the Services that a pick opened and checks what it was filled with. */
    private static Services assertFilled(final Dashboard dashboard, String number, String amount, String code) {
        waitFor("Services filled", () -> {
            Services s = shown(dashboard, Services.class);
            // A non-null arguments bundle and a non-empty amount mark the Services that a pick
            // opened.
            return s.getArguments() != null && s.binding.amount.getText().length() > 0;
        });
        settle();
        Services services = shown(dashboard, Services.class);
        assertTrue(services.isVisible());
        assertEquals(number, services.binding.mobileNumber.getText().toString());
        assertEquals(amount, services.binding.amount.getText().toString());
        // The spinner must show the operator, and the static operatorCode used by Pay must match
        // it too.
        assertEquals(code, services.operators.get(services.binding.spinner.getSelectedItemPosition()).code);
        assertEquals("what Pay sends", code, Services.operatorCode);
        return services;
    }

    private static void click(ListView list, String item) {
        int i = items(list).indexOf(item);
        assertTrue(item, i >= 0);
        // getChildAt counts only visible children, so the adapter index is shifted by the first
        // visible position; the index also serves as the item id.
        list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
    }

    private static List<String> items(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // String.valueOf turns each adapter item into the text compared against, whatever its
            // type.
            out.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return out;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition gives null for rows not laid out, so every row of
            // the lists read here must be on screen.
            out.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The Snackbar text, then lets it go so that the next one is read alone. */
    private static String snackbarAfter(Dashboard dashboard) {
        // The short pass lets the Snackbar appear; the long one lets it time out so the next read
        // cannot return this text.
        pass(100);
        String text = snackbar(dashboard);
        pass(5000);
        return text;
    }
}
