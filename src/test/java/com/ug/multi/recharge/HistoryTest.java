package com.ug.multi.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 14 and 15: recent recharges (paged, searched, refreshed) and complaints on them. */
public class HistoryTest extends AppTestBase {

    @Test
    public void recentRechargesRefreshSearchByNumberAndDateAndEmptyState() {
        Dashboard dashboard = loginAs("retailer1", "retailer123");
        dashboard.binding.viewPager.setCurrentItem(1);
        Recent_Recharges history = fragment(dashboard, Recent_Recharges.class, null);
        waitFor("the seeded recharge", () -> count(history.recyclerView) == 1);
        assertEquals("TXN5000", row(history.recyclerView, 0).transactionIdText.getText().toString());

        rechargeOverHttp(11);
        pull(history.refreshLayout);
        Recent_Recharges fresh = fragment(dashboard, Recent_Recharges.class, "d");
        waitFor("page 1 after the refresh", () -> count(fresh.recyclerView) == 10);
        assertEquals("9800000011", row(fresh.recyclerView, 0).mobileText.getText().toString());
        assertEquals("\u20B911", row(fresh.recyclerView, 0).amountText.getText().toString());

        fresh.searchRadio.performClick();
        assertEquals(View.VISIBLE, fresh.searchEdit.getVisibility());
        search(fresh, "9800000003");
        waitFor("the number's recharges", () -> count(fresh.recyclerView) == 1);
        assertEquals("9800000003", row(fresh.recyclerView, 0).mobileText.getText().toString());

        search(fresh, "9999999999");
        waitFor("the empty state", () -> fresh.recyclerView.getVisibility() == View.GONE);
        assertEquals(R.drawable.empty_data_set, shadowOf(fresh.emptyContainer.getBackground()).getCreatedFromResId());

        fresh.searchEdit.setText("");
        fresh.dateRadio.performClick();
        AlertDialog picker = shownAlert();
        Calendar from = Calendar.getInstance(), to = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, -5);
        to.add(Calendar.DAY_OF_MONTH, -2);
        List<DatePicker> pickers = datePickers(picker.getWindow().getDecorView(), new ArrayList<DatePicker>());
        pickers.get(0).updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        pickers.get(1).updateDate(to.get(Calendar.YEAR), to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the range's recharges", () -> fresh.recyclerView.getVisibility() == View.VISIBLE
                && count(fresh.recyclerView) == 1 && "TXN5000".equals(fresh.adapter.transactions.get(0).transactionId));
        assertEquals("TXN5000", row(fresh.recyclerView, 0).transactionIdText.getText().toString());
        assertEquals((from.get(Calendar.MONTH) + 1) + "/" + from.get(Calendar.DAY_OF_MONTH) + "/" + from.get(Calendar.YEAR),
                fresh.fromDateView.getText().toString());
        assertEquals(View.VISIBLE, fresh.dateLayout.getVisibility());
    }

    @Test
    public void complaintOnSuccessRowIsSentAndListed() {
        Dashboard dashboard = loginAs("retailer1", "retailer123");
        dashboard.binding.viewPager.setCurrentItem(1);
        Recent_Recharges history = fragment(dashboard, Recent_Recharges.class, null);
        waitFor("the seeded recharge", () -> count(history.recyclerView) == 1);
        RechargeAdapter.RechargeViewHolder row = row(history.recyclerView, 0);
        assertEquals(View.VISIBLE, row.complaintButton.getVisibility());
        row.complaintButton.performClick();

        Complaint complaint = next(dashboard, Complaint.class);
        assertEquals("TXN5000", text(complaint, R.id.complaint_txnid));
        assertEquals("9812345678", text(complaint, R.id.complaint_mobile));
        assertEquals("\u20B999", text(complaint, R.id.complaint_amount));
        assertEquals("5000", text(complaint, R.id.complaint_rechid));
        assertEquals("OP48213377", text(complaint, R.id.complaint_operaid));
        assertEquals("SUCCESS", text(complaint, R.id.complaint_status));

        complaint.findViewById(R.id.complaint_submit).performClick();
        pass(500);
        assertEquals("Please enter your complaint", complaint.complaintText.getError().toString());
        assertTrue(server.state().complaintsOf("retailer1").isEmpty());

        complaint.complaintText.setText("Not received");
        complaint.findViewById(R.id.complaint_submit).performClick();
        AlertDialog answer = shownAlert();
        assertEquals("Complaint registered successfully", shadowOf(answer).getMessage().toString());
        answer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pass(100);
        assertTrue(complaint.isFinishing());
        List<JsonObject> stored = server.state().complaintsOf("retailer1");
        assertEquals(1, stored.size());
        assertEquals("TXN5000", stored.get(0).get("TransactionID").getAsString());
        assertEquals("Not received", stored.get(0).get("Massage").getAsString());

        ComplaintList list = openComplaintList(dashboard);
        waitFor("the complaint listed", () -> count(list.recyclerView) == 1);
        View item = list.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(showsText(item, "TXN5000"));
        assertTrue(showsText(item, "Not received"));
    }

    @Test
    public void historyPagingStopsWithoutListAndEmptyNumberIsRefused() {
        rechargeOverHttp(11);
        Dashboard dashboard = loginAs("retailer1", "retailer123");
        dashboard.binding.viewPager.setCurrentItem(1);
        Recent_Recharges history = fragment(dashboard, Recent_Recharges.class, null);
        waitFor("page 1", () -> count(history.recyclerView) == 10);
        scrollToEnd(history.recyclerView);
        waitFor("page 2 appended", () -> count(history.recyclerView) == 12);
        assertEquals("TXN5000", row(history.recyclerView, 11).transactionIdText.getText().toString());
        assertEquals("9800000011", row(history.recyclerView, 0).mobileText.getText().toString());
        scrollToEnd(history.recyclerView);
        waitFor("page 3 answered", () -> history.loadingIndicator.getVisibility() == View.GONE);
        scrollToEnd(history.recyclerView);
        pass(500);
        assertEquals(12, count(history.recyclerView));
        assertEquals("no page asked after the empty one", 3, history.page);

        history.searchRadio.performClick();
        search(history, "");
        pass(500);
        assertEquals("Enter a valid number!", snackbar(dashboard));
        assertEquals(12, count(history.recyclerView));
    }

    @Test
    public void complaintListPagesAgainAfterPullToRefresh() {
        String token = loginOverHttp();
        for (int i = 0; i < 12; i++) {
            post("Complaint", "Token=" + token + "&TransactionId=TXN5000&RechargeId=5000&Message=c" + i);
        }
        Dashboard dashboard = loginAs("retailer1", "retailer123");
        ComplaintList list = openComplaintList(dashboard);
        waitFor("page 1", () -> count(list.recyclerView) == 10);
        scrollToEnd(list.recyclerView);
        waitFor("page 2", () -> count(list.recyclerView) == 12);

        pull(list.refreshLayout);
        waitFor("page 1 again", () -> count(list.recyclerView) == 10);
        scrollToEnd(list.recyclerView);
        waitFor("page 2 again", () -> count(list.recyclerView) == 12);
    }

    @Test
    public void expiredTokenOnHistoryOpensSessionDialogThenLogin() {
        Dashboard dashboard = loginAs("retailer1", "retailer123");
        dashboard.binding.viewPager.setCurrentItem(1);
        Recent_Recharges history = fragment(dashboard, Recent_Recharges.class, null);
        waitFor("the seeded recharge", () -> count(history.recyclerView) == 1);
        prefs().edit().putString("user_token", "expired").commit();
        history.historyRadio.performClick();
        waitFor("the session dialog", () -> dialogText(R.id.error) != null);
        assertEquals("Session expired, please login again", dialogText(R.id.error));
        ShadowDialog.getLatestDialog().findViewById(R.id.error_button).performClick();
        next(dashboard, Login.class);
        assertNull(prefs().getString("user_token", null));
    }

    // ---- helpers ----

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    private static ComplaintList openComplaintList(Dashboard dashboard) {
        dashboard.binding.viewPager.setCurrentItem(2);
        Report report = fragment(dashboard, Report.class, null);
        waitFor("the report tiles", () -> count(report.binding.reportRecycle) > 2);
        ReportAdapter.ReportViewHolder tile = (ReportAdapter.ReportViewHolder) holder(report.binding.reportRecycle, 2);
        assertEquals("Complaint List", tile.label.getText().toString());
        tile.icon.performClick();
        return fragment(dashboard, ComplaintList.class, null);
    }

    /** The fragment of that type (and tag, if given) once the Dashboard holds it. */
    private static <T extends Fragment> T fragment(Dashboard dashboard, Class<T> type, String tag) {
        final Object[] found = new Object[1];
        waitFor(type.getSimpleName(), () -> {
            for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && (tag == null || tag.equals(f.getTag())) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** The alert dialog shown once the progress dialog has gone. */
    private static AlertDialog shownAlert() {
        waitFor("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static int count(RecyclerView recycler) {
        return recycler.getAdapter() == null ? -1 : recycler.getAdapter().getItemCount();
    }

    private static RecyclerView.ViewHolder holder(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        layout(recycler);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder;
    }

    private static RechargeAdapter.RechargeViewHolder row(RecyclerView recycler, int position) {
        return (RechargeAdapter.RechargeViewHolder) holder(recycler, position);
    }

    private static void layout(RecyclerView recycler) {
        pass(50);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(recycler.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(recycler.getHeight(), View.MeasureSpec.EXACTLY));
        recycler.layout(recycler.getLeft(), recycler.getTop(), recycler.getRight(), recycler.getBottom());
    }

    /** Scrolls down as a finger would, so the list's scroll listener sees dy > 0. */
    private static void scrollToEnd(RecyclerView recycler) {
        layout(recycler);
        recycler.scrollBy(0, -50);
        recycler.scrollBy(0, 100_000);
        pass(50);
    }

    /** Types the number and taps the search icon at the right end of the field. */
    private static void search(Recent_Recharges history, String number) {
        history.searchEdit.setText(number);
        long t = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, history.searchEdit.getRight() - 2, 5, 0);
        history.searchEdit.dispatchTouchEvent(up);
    }

    /**
     * Pull to refresh: the layout's own listener, as the end of its spinner animation calls it (a
     * drag ends in that animation, whose end Robolectric never reports since nothing is drawn).
     */
    private static void pull(SwipeRefreshLayout layout) {
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(layout, "mListener");
        layout.setRefreshing(true);
        listener.onRefresh();
    }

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

    private static String text(Complaint complaint, int id) {
        return ((TextView) complaint.findViewById(id)).getText().toString();
    }

    /** Recharges 9800000001.. (amount = index) for retailer1 straight on the server. */
    private void rechargeOverHttp(int times) {
        String token = loginOverHttp();
        for (int i = 1; i <= times; i++) {
            String reply = post("Recharge", "Token=" + token + "&OperatorCode=2&Amount=" + i
                    + "&Number=98000000" + (i < 10 ? "0" : "") + i + "&Source=App");
            assertTrue(reply, reply.contains("Recharge successful"));
        }
    }

    private String loginOverHttp() {
        String reply = post("Login", "UserName=retailer1&Password=retailer123");
        return reply.replaceAll(".*\"Token\":\"([0-9a-f]+)\".*", "$1");
    }

    private String post(String call, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                    + "/App/webservice/" + call).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            return body.toString("UTF-8");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
