/*
 * Drives the recent-recharge history and complaint screens of a logged-in retailer against the
 * test server. Each test logs in through Dashboard, opens a page or tile, acts on views the
 * fragment exposes, and checks the rows of its RecyclerView and what the server stored. Data comes
 * from the one seeded recharge TXN5000 or from recharges and complaints posted over HTTP before or
 * after login. Refreshing or reloading the history replaces the Recent_Recharges fragment, so
 * tests wait for a different instance and fetch it again with shown. Helpers at the end simulate a
 * pull, a scroll past the end, and a tap on the search icon.
 */
package com.ug.multi.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Recent recharges (paged, searched, refreshed) and complaints on them. */
public class HistoryTest extends AppTestBase {

    @Test
    public void recentRechargesRefreshSearchByNumberAndDateAndEmptyState() {
        Dashboard dashboard = loginAs("retailer1", "retailer123");
        Recent_Recharges history = page(dashboard, 1, Recent_Recharges.class);
        // Before any HTTP recharge the only recharge is the seeded one, so the first page holds
        // exactly one row.
        waitFor("the seeded recharge", () -> count(history.recyclerView) == 1);
        assertEquals("TXN5000", row(history.recyclerView, 0).transactionIdText.getText().toString());

        // Eleven more recharges make twelve in all, more than one page of ten.
        rechargeOverHttp(11);
        pull(history.refreshLayout);
        // A refresh builds a new Recent_Recharges, so the old reference goes stale and the test
        // waits until shown returns another instance.
        waitFor("the refreshed list", () -> shown(dashboard, Recent_Recharges.class) != history);
        Recent_Recharges fresh = shown(dashboard, Recent_Recharges.class);
        // Page 1 holds ten of the twelve rows, newest first: number 9800000011 with amount 11.
        waitFor("page 1 after the refresh", () -> count(fresh.recyclerView) == 10);
        assertEquals("9800000011", row(fresh.recyclerView, 0).mobileText.getText().toString());
        // The amount is shown with the rupee sign before it.
        assertEquals("\u20B911", row(fresh.recyclerView, 0).amountText.getText().toString());

        // Choosing search mode must reveal the number field before a number can be typed.
        fresh.searchRadio.performClick();
        assertEquals(View.VISIBLE, fresh.searchEdit.getVisibility());
        // Only the third HTTP recharge used 9800000003, so exactly one row matches.
        search(fresh, "9800000003");
        waitFor("the number's recharges", () -> count(fresh.recyclerView) == 1);
        assertEquals("9800000003", row(fresh.recyclerView, 0).mobileText.getText().toString());

        // A number with no recharges hides the list and puts the empty-data drawable on the
        // container's background instead.
        search(fresh, "9999999999");
        waitFor("the empty state", () -> fresh.recyclerView.getVisibility() == View.GONE);
        assertEquals(R.drawable.empty_data_set, shadowOf(fresh.emptyContainer.getBackground()).getCreatedFromResId());

        fresh.searchEdit.setText("");
        // Date mode opens an alert holding two DatePickers, found by walking the dialog's view
        // tree; the first sets the start of the range and the second its end.
        fresh.dateRadio.performClick();
        AlertDialog picker = shownAlert();
        // The range runs from five days ago to two days ago, so today's eleven recharges fall
        // outside it and only TXN5000 is expected.
        Calendar from = Calendar.getInstance(), to = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, -5);
        to.add(Calendar.DAY_OF_MONTH, -2);
        List<DatePicker> pickers = datePickers(picker.getWindow().getDecorView(), new ArrayList<DatePicker>());
        pickers.get(0).updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        pickers.get(1).updateDate(to.get(Calendar.YEAR), to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Visibility, count and first transaction id are checked together so a leftover one-row
        // result from the earlier searches cannot satisfy the wait.
        waitFor("the range's recharges", () -> fresh.recyclerView.getVisibility() == View.VISIBLE
                && count(fresh.recyclerView) == 1 && "TXN5000".equals(fresh.adapter.transactions.get(0).transactionId));
        assertEquals("TXN5000", row(fresh.recyclerView, 0).transactionIdText.getText().toString());
        // The start date shows as month/day/year without zero padding; Calendar.MONTH is
        // zero-based, so a MONTH of 2 and day 4 show as 3/4/ followed by the year.
        assertEquals((from.get(Calendar.MONTH) + 1) + "/" + from.get(Calendar.DAY_OF_MONTH) + "/" + from.get(Calendar.YEAR),
                fresh.fromDateView.getText().toString());
        assertEquals(View.VISIBLE, fresh.dateLayout.getVisibility());
    }

    @Test
    public void complaintOnSuccessRowIsSentAndListed() {
        Dashboard dashboard = loginAs("retailer1", "retailer123");
        Recent_Recharges history = page(dashboard, 1, Recent_Recharges.class);
        waitFor("the seeded recharge", () -> count(history.recyclerView) == 1);
        RechargeAdapter.RechargeViewHolder row = row(history.recyclerView, 0);
        // A row with status SUCCESS offers the complaint button.
        assertEquals(View.VISIBLE, row.complaintButton.getVisibility());
        row.complaintButton.performClick();

        // The complaint form opens as its own Complaint window, filled from the tapped row's
        // transaction id, mobile, amount, recharge id, operator id and status.
        Complaint complaint = next(dashboard, Complaint.class);
        View form = complaint.getWindow().getDecorView();
        assertEquals("TXN5000", text(form, R.id.complaint_txnid));
        assertEquals("9812345678", text(form, R.id.complaint_mobile));
        assertEquals("\u20B999", text(form, R.id.complaint_amount));
        assertEquals("5000", text(form, R.id.complaint_rechid));
        assertEquals("OP48213377", text(form, R.id.complaint_operaid));
        assertEquals("SUCCESS", text(form, R.id.complaint_status));

        // Submitting with an empty message must set an error on the field and send nothing, so the
        // server still holds no complaint for retailer1.
        complaint.findViewById(R.id.complaint_submit).performClick();
        pass(500);
        assertEquals("Please enter your complaint", complaint.complaintText.getError().toString());
        assertTrue(server.state().complaintsOf("retailer1").isEmpty());

        complaint.complaintText.setText("Not received");
        complaint.findViewById(R.id.complaint_submit).performClick();
        // With a message typed, the server's answer comes back in an alert, and its positive
        // button closes the form.
        AlertDialog answer = shownAlert();
        assertEquals("Complaint registered successfully", shadowOf(answer).getMessage().toString());
        answer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pass(100);
        assertTrue(complaint.isFinishing());
        // The server stores exactly one complaint, keeping the transaction id under TransactionID
        // and the text under Massage.
        List<JsonObject> stored = server.state().complaintsOf("retailer1");
        assertEquals(1, stored.size());
        assertEquals("TXN5000", stored.get(0).get("TransactionID").getAsString());
        assertEquals("Not received", stored.get(0).get("Massage").getAsString());

        // Tile 2 labelled Complaint List shows the new complaint with status PROCESSING and a
        // Pending reply.
        ComplaintList list = tile(dashboard, 2, "Complaint List", ComplaintList.class);
        waitFor("the complaint listed", () -> count(list.recyclerView) == 1);
        View item = list.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(showsText(item, "TXN5000"));
        assertTrue(showsText(item, "Not received"));
        assertTrue(showsText(item, "PROCESSING") && showsText(item, "Pending"));
    }

    @Test
    public void complaintOnRowWithoutRechargeIdOpensTheForm() {
        Dashboard dashboard = loginAs("retailer1", "retailer123");
        Recent_Recharges history = page(dashboard, 1, Recent_Recharges.class);
        // The page settles first so the calls it already made get real answers; from then on every
        // HTTP call gets the canned one-row history.
        settle();
        // The canned row carries only TranscationID and Status, with no recharge id, mobile or
        // amount.
        answerEveryCallWith(200, "{\"ERROR\":\"0\",\"HISTORY\":[{\"TranscationID\":\"TXN7\",\"Status\":\"SUCCESS\"}]}");
        // Tapping the history radio reloads the list, replacing the fragment, so the new one shows
        // the canned row.
        history.historyRadio.performClick();
        waitFor("the reloaded list", () -> shown(dashboard, Recent_Recharges.class) != history);
        Recent_Recharges fresh = shown(dashboard, Recent_Recharges.class);
        waitFor("the row", () -> count(fresh.recyclerView) == 1);
        row(fresh.recyclerView, 0).complaintButton.performClick();
        View form = next(dashboard, Complaint.class).getWindow().getDecorView();
        assertEquals("TXN7", text(form, R.id.complaint_txnid));
        // With no recharge id in the row, the form still opens and shows an empty recharge id
        // field.
        assertEquals("", text(form, R.id.complaint_rechid));
    }

    @Test
    public void complaintListLeftBeforeItsReplyDoesNotCrash() {
        Dashboard dashboard = loginAs("retailer1", "retailer123");
        // Report page 2's row at position 2 opens ComplaintList, which the fragment manager holds
        // under tag "a".
        holder(page(dashboard, 2, Report.class).binding.reportRecycle, 2).itemView.findViewById(R.id.reportimg).performClick();
        dashboard.getSupportFragmentManager().executePendingTransactions();
        assertTrue(dashboard.getSupportFragmentManager().findFragmentByTag("a") instanceof ComplaintList);
        ShadowDialog.getLatestDialog().cancel(); // Back closes "Please wait...", a second Back leaves the list
        // Popping the back stack removes ComplaintList while its request is still out.
        dashboard.getSupportFragmentManager().popBackStackImmediate();
        // The late reply then arrives after the fragment is gone; the test passes if nothing
        // throws and no fragment with that tag remains.
        letRepliesArrive();
        assertEquals(null, dashboard.getSupportFragmentManager().findFragmentByTag("a"));
    }

    @Test
    public void historyPagingStopsWithoutListAndEmptyNumberIsRefused() {
        // Eleven HTTP recharges plus the seeded one make twelve, so page 1 holds ten and page 2
        // holds two.
        rechargeOverHttp(11);
        Dashboard dashboard = loginAs("retailer1", "retailer123");
        Recent_Recharges history = page(dashboard, 1, Recent_Recharges.class);
        waitFor("page 1", () -> count(history.recyclerView) == 10);
        scrollToEnd(history.recyclerView);
        // Page 2 is appended, not swapped in, so the oldest recharge, TXN5000, lands at position
        // 11 while the newest stays at 0.
        waitFor("page 2 appended", () -> count(history.recyclerView) == 12);
        assertEquals("TXN5000", row(history.recyclerView, 11).transactionIdText.getText().toString());
        assertEquals("9800000011", row(history.recyclerView, 0).mobileText.getText().toString());
        scrollToEnd(history.recyclerView);
        // Page 3 answers with no list; the hidden loading indicator marks that its reply has been
        // handled.
        waitFor("page 3 answered", () -> history.loadingIndicator.getVisibility() == View.GONE);
        // A further scroll after the empty page must not ask again, so the rows stay at twelve and
        // page stays at 3.
        scrollToEnd(history.recyclerView);
        pass(500);
        assertEquals(12, count(history.recyclerView));
        assertEquals("no page asked after the empty one", 3, history.page);

        history.searchRadio.performClick();
        // An empty number is refused with a Snackbar before any request, leaving the twelve rows
        // as they were.
        search(history, "");
        pass(500);
        assertEquals("Enter a valid number!", snackbar(dashboard));
        assertEquals(12, count(history.recyclerView));
    }

    @Test
    public void complaintListKeepsItsPlaceAndPagesAgainAfterPullToRefresh() {
        String token = loginOverHttp();
        // Twelve complaints on TXN5000 make a first page of ten and a second page of two.
        for (int i = 0; i < 12; i++) {
            post("Complaint", "Token=" + token + "&TransactionId=TXN5000&RechargeId=5000&Message=c" + i);
        }
        Dashboard dashboard = loginAs("retailer1", "retailer123");
        ComplaintList list = tile(dashboard, 2, "Complaint List", ComplaintList.class);
        waitFor("page 1", () -> count(list.recyclerView) == 10);
        scrollToEnd(list.recyclerView);
        waitFor("page 2", () -> count(list.recyclerView) == 12);
        // Laying out after the append lets findFirstVisibleItemPosition report where the list
        // stands; above 0 means appending did not jump back to the top.
        layout(list.recyclerView);
        assertTrue("kept its place", list.layoutManager.findFirstVisibleItemPosition() > 0);

        // A refresh restarts from page 1, dropping to ten rows, and paging must work again
        // afterward.
        pull(list.refreshLayout);
        waitFor("page 1 again", () -> count(list.recyclerView) == 10);
        scrollToEnd(list.recyclerView);
        waitFor("page 2 again", () -> count(list.recyclerView) == 12);
    }

    @Test
    public void expiredTokenOnHistoryOpensSessionDialogThenLogin() {
        Dashboard dashboard = loginAs("retailer1", "retailer123");
        Recent_Recharges history = page(dashboard, 1, Recent_Recharges.class);
        waitFor("the seeded recharge", () -> count(history.recyclerView) == 1);
        settle(); // Services' delayed operator load goes with the good token
        // With the stored token replaced, the reload sends "expired", and the session dialog must
        // appear and lead to login.
        data().edit().putString("user_token", "expired").commit();
        history.historyRadio.performClick();
        assertSessionDialogOpensLogin(dashboard);
    }

    // ---- helpers ----

    private static int count(RecyclerView recycler) {
        // Gives -1 while no adapter is set, so a wait on a row count keeps waiting instead of
        // throwing.
        return recycler.getAdapter() == null ? -1 : recycler.getAdapter().getItemCount();
    }

    private static RechargeAdapter.RechargeViewHolder row(RecyclerView recycler, int position) {
        // Callers pass only Recent_Recharges lists, whose adapter builds RechargeViewHolder rows,
        // so the cast holds.
        return (RechargeAdapter.RechargeViewHolder) holder(recycler, position);
    }

    /** Scrolls down as a finger would, so the list's scroll listener sees dy > 0. */
    private static void scrollToEnd(RecyclerView recycler) {
        // Layout first so the list has children to scroll.
        layout(recycler);
        // Backing up 50 pixels first ensures the long downward scroll moves at least that far,
        // even when the list already sits at its end, so the listener sees a positive dy on every
        // call.
        recycler.scrollBy(0, -50);
        recycler.scrollBy(0, 100_000);
        pass(50);
    }

    /** Types the number and taps the search icon at the right end of the field. */
    private static void search(Recent_Recharges history, String number) {
        history.searchEdit.setText(number);
        // Only an ACTION_UP is sent, with down time and event time both taken from the same clock
        // reading.
        long t = SystemClock.uptimeMillis();
        // x is two pixels inside the field's right edge, where the search icon sits, and y is 5,
        // near its top.
        MotionEvent up = MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, history.searchEdit.getRight() - 2, 5, 0);
        history.searchEdit.dispatchTouchEvent(up);
    }

    /**
     * Pull to refresh: the layout's own listener, as the end of its spinner animation calls it (a
     * drag ends in that animation, whose end Robolectric never reports since nothing is drawn).
     */
    private static void pull(SwipeRefreshLayout layout) {
        // mListener is the SwipeRefreshLayout field holding the listener the fragment set; reading
        // it by reflection lets the test call it directly.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(layout, "mListener");
        // The spinner is set refreshing before onRefresh runs, the state a finished drag leaves it
        // in.
        layout.setRefreshing(true);
        listener.onRefresh();
    }

    /**
     * Depth-first walk that collects each DatePicker in child order, so the range dialog's start
     * picker comes before its end picker; a DatePicker's own children are not searched.
     */
    private static List<DatePicker> datePickers(View view, List<DatePicker> into) {
        if (view instanceof DatePicker) {
            into.add((DatePicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                datePickers(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /** Recharges 9800000001.. (amount = index) for retailer1 straight on the server. */
    private void rechargeOverHttp(int times) {
        String token = loginOverHttp();
        // Numbers are built from i, with an extra 0 below 10: i = 3 gives 9800000003 and i = 11
        // gives 9800000011, ten digits for any count up to 99; the amount equals i.
        for (int i = 1; i <= times; i++) {
            String reply = post("Recharge", "Token=" + token + "&OperatorCode=2&Amount=" + i
                    + "&Number=98000000" + (i < 10 ? "0" : "") + i + "&Source=App").toString();
            // The whole reply is the failure message, so a refused recharge shows what the server
            // said.
            assertTrue(reply, reply.contains("Recharge successful"));
        }
    }
}
