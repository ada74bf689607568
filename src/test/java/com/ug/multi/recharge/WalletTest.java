/*
 * Tests for wallet requests between members and for the report screens that list them, run across
 * the retailer1, dist1 and master1 sessions. A request made on Services (retailer) or
 * MasterService (distributor) is checked first on the server's request status, then in the
 * sender's Fund Request List and the receiver's Wallet Accept. Accepting there moves money between
 * both balances, while cancelling moves none. Lists and bank spinners fill after a server reply,
 * so list(), item() and showsSnackbar poll with waitFor rather than assert at once. request()
 * calls the API directly to place requests before any screen opens.
 */
package com.ug.multi.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import java.io.IOException;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The wallet request, the reports grid, MasterService and Wallet Accept. */
public class WalletTest extends AppTestBase {

    /** The list of a list screen once the server has answered: rows shown, or hidden for the empty state. */
    private static RecyclerView list(Fragment screen) {
        final RecyclerView list = screen.getView().findViewById(R.id.credit_recycle);
        // GONE stands for the empty state, so the wait ends on either an empty or a filled reply.
        waitFor("the list", () -> list.getVisibility() == View.GONE || list.getChildCount() > 0);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return holder(list, position).itemView;
    }

    private static String item(Spinner spinner, int position) {
        // Returns "" while the adapter is missing or too short, so a waitFor condition can poll it
        // without throwing.
        return spinner.getAdapter() == null || spinner.getAdapter().getCount() <= position
                ? "" : String.valueOf(spinner.getAdapter().getItem(position));
    }

    private static void showsSnackbar(final Dashboard d, final String message) {
        // Polls the whole window's text, because the snackbar may appear after the triggering call
        // returns.
        waitFor("Snackbar " + message, () -> showsText(d.getWindow().getDecorView(), message));
    }

    @Test
    public void retailerWalletRequestShowsInFundListAndInTheDistributorsWalletAccept() {
        Dashboard d = loginAs("retailer1", "retailer123");
        final Services s = page(d, 0, Services.class);
        s.binding.fund.performClick();
        // The fund tab loads the Admin banks first, with HDFC Bank at index 1. The Distributor
        // radio reloads them, with Axis Bank at index 0.
        waitFor("the Admin banks", () -> item(s.binding.fundSpinner2, 1).equals("HDFC Bank"));
        assertEquals("Distributor", s.binding.distributorRadio.getText().toString());
        s.binding.distributorRadio.performClick();
        waitFor("the Distributor banks", () -> item(s.binding.fundSpinner2, 0).equals("Axis Bank"));
        // Mode 1 and Distributor bank 1 come back in the list row as Cash Deposit and Punjab
        // National Bank.
        s.binding.fundSpinner1.setSelection(1);
        s.binding.fundSpinner2.setSelection(1);
        s.binding.fundAmount.setText("250");
        s.binding.fundReference.setText("UTR250");
        pass(100);
        s.binding.fundSubmit.performClick();
        assertEquals("Wallet request submitted successfully", shadowOf(shownAlert()).getMessage().toString());
        assertEquals("PENDING", server.state().requestStatus("retailer1"));

        // Submitting starts a new Dashboard. Its report tile 1 lists the request just sent, newest
        // at row 0.
        View sent = row(list(tile(next(d, Dashboard.class), 1, "Fund Request List", FundRequestFrag.class)), 0);
        assertFalse(text(sent, R.id.text_date).isEmpty());
        assertEquals("Distributor", text(sent, R.id.text_member));
        assertEquals("Cash Deposit", text(sent, R.id.text_paymnet));
        assertEquals("Punjab National Bank", text(sent, R.id.text_bank));
        assertEquals("UTR250", text(sent, R.id.text_reference));
        assertEquals("250", text(sent, R.id.text_balance));
        assertEquals("PENDING", text(sent, R.id.text_status));

        // The distributor sees the same request, with the sender's name and agent id.
        Dashboard dist = switchTo("dist1", "dist123");
        View received = row(list(tile(dist, 6, "Wallet Accept", WalletReqToMe.class)), 0);
        assertEquals("Ravi Kumar", text(received, R.id.text_by));
        assertEquals("UG3001", text(received, R.id.text_agentid));
        assertEquals("250", text(received, R.id.text_balance));
        assertEquals("Cash Deposit", text(received, R.id.text_paymentmode));
        assertEquals("UTR250", text(received, R.id.text_reference));
    }

    @Test
    public void retailerReportTilesOpenWhatTheServerHolds() {
        Dashboard d = loginAs("retailer1", "retailer123");
        // A retailer's report grid has 6 tiles. Fund Request and Complaint lists are empty for
        // this user, so their lists are hidden.
        assertEquals(6, page(d, 2, Report.class).binding.reportRecycle.getAdapter().getItemCount());
        View credit = row(list(tile(d, 0, "Credit Wallet List", Credit_Report.class)), 0);
        assertEquals("Deepak Shah", text(credit, R.id.text_name));
        assertEquals("500", text(credit, R.id.text_amount));
        assertEquals(View.GONE, list(tile(d, 1, "Fund Request List", FundRequestFrag.class)).getVisibility());
        assertEquals(View.GONE, list(tile(d, 2, "Complaint List", ComplaintList.class)).getVisibility());
        RecyclerView ledger = list(tile(d, 3, "Transaction Report", TransactionHistory.class));
        // Ledger row 0 is a Recharge closing at 500, and row 1 is a Wallet Credit.
        assertEquals("5000", text(row(ledger, 0), R.id.text_transaction));
        assertEquals("Recharge", text(row(ledger, 0), R.id.text_type));
        assertEquals("500", text(row(ledger, 0), R.id.text_closingbalance));
        assertEquals("Wallet Credit", text(row(ledger, 1), R.id.text_type));
        View debit = row(list(tile(d, 5, "Debit Wallet List", DebitWalletHistory.class)), 0);
        assertEquals("Recharge", text(debit, R.id.text_txn));
        assertEquals("99", text(debit, R.id.text_amount));

        RecyclerView grid = page(d, 2, Report.class).binding.reportRecycle;
        // Tile 4 is the money transfer report. It opens no list and only shows the not-available
        // snackbar.
        assertEquals("MoneyTransfer Report", text(row(grid, 4), R.id.reporttext));
        row(grid, 4).findViewById(R.id.reportimg).performClick();
        showsSnackbar(d, "This service right now not available!");
    }

    @Test
    public void distributorReportTilesShowMembersAndAnEmptyWalletAccept() {
        Dashboard d = loginAs("dist1", "dist123");
        RecyclerView grid = page(d, 2, Report.class).binding.reportRecycle;
        // A distributor's grid has 8 tiles, and its money transfer tile is at index 7.
        assertEquals(8, grid.getAdapter().getItemCount());
        View member = row(list(tile(d, 4, "View Member", View_Member.class)), 0);
        assertEquals("Ravi Kumar", text(member, R.id.text_name));
        assertEquals("UG3001", text(member, R.id.text_memberid));
        assertEquals("500", text(member, R.id.text_balance));
        assertEquals(View.GONE, list(tile(d, 6, "Wallet Accept", WalletReqToMe.class)).getVisibility());
        // Checked before the tap, so the snackbar below can only come from that tap.
        assertFalse(showsText(d.getWindow().getDecorView(), "This service right now not available!"));
        assertEquals("MoneyTransfer Report", text(row(grid, 7), R.id.reporttext));
        row(grid, 7).findViewById(R.id.reportimg).performClick();
        showsSnackbar(d, "This service right now not available!");
    }

    @Test
    public void distributorRequestToMasterIsAcceptedInTheMastersWalletAccept() {
        Dashboard d = loginAs("dist1", "dist123");
        final MasterService m = page(d, 0, MasterService.class);
        // The master radio is shown to a distributor and hidden for a master.
        assertEquals(View.VISIBLE, m.binding.masterRadio.getVisibility());
        waitFor("the Admin banks", () -> item(m.binding.bankSpinner, 0).equals("State Bank of India"));
        m.binding.masterRadio.performClick();
        waitFor("the Master's banks", () -> item(m.binding.bankSpinner, 0).equals("ICICI Bank"));
        // Mode index 2 comes back as Cheque Deposit on the master's side.
        m.binding.modeSpinner.setSelection(2);
        m.binding.fundAmount.setText("1000");
        m.binding.fundReference.setText("CHQ1000");
        pass(100);
        m.binding.fundSubmit.performClick();
        assertEquals("Wallet request submitted successfully", shadowOf(shownAlert()).getMessage().toString());
        assertEquals("PENDING", server.state().requestStatus("dist1"));

        Dashboard master = switchTo("master1", "master123");
        assertEquals(View.GONE, page(master, 0, MasterService.class).binding.masterRadio.getVisibility());
        final RecyclerView requests = list(tile(master, 6, "Wallet Accept", WalletReqToMe.class));
        View request = row(requests, 0);
        assertEquals("Deepak Shah", text(request, R.id.text_by));
        assertEquals("1000", text(request, R.id.text_balance));
        assertEquals("Cheque Deposit", text(request, R.id.text_paymentmode));
        assertEquals("CHQ1000", text(request, R.id.text_reference));
        request.findViewById(R.id.accept_action).performClick();
        // Accepting moves 1000 from master1 to dist1: 20000 becomes 19000 and 5000 becomes 6000.
        // The list then reloads empty.
        assertEquals("Are you sure accept request of Deepak Shah that amount of \u20b91000?", dialogText(R.id.text));
        tapInDialog(R.id.accept_button);
        waitFor("the list reloaded empty", () -> requests.getVisibility() == View.GONE);
        assertEquals("19000", server.state().balanceOf("master1"));
        assertEquals("6000", server.state().balanceOf("dist1"));
        assertEquals("APPROVE", server.state().requestStatus("dist1"));
    }

    /** A request from retailer1 to its Distributor, sent straight to the server. */
    private static void request(String amount) throws IOException {
        // Logs in through the API and submits to the Distributor with Cash Deposit. For "300" the
        // reference is "R300", and status "0" means it was accepted.
        ApiService api = ApiClient.getClient();
        String token = api.logincallback("retailer1", "retailer123").execute().body().userToken;
        assertEquals("0", api.wallet_reqSubmit_callback(token, "Distributor", amount, "Cash Deposit", 4, "R" + amount)
                .execute().body().status);
    }

    @Test
    public void rejectOnlyCancelsAndARefusedAcceptShowsTheServersMessage() throws IOException {
        request("9000");
        // Sent second, the 300 request shows at row 0, above the 9000 one.
        request("300");
        Dashboard d = loginAs("dist1", "dist123");
        final RecyclerView requests = list(tile(d, 6, "Wallet Accept", WalletReqToMe.class));
        assertEquals(2, requests.getAdapter().getItemCount());

        // Cancel only marks the request CANCEL. Neither balance moves.
        row(requests, 0).findViewById(R.id.can_act).performClick();
        assertEquals("Are you sure cancel request of Ravi Kumar that amount of \u20b9300?", dialogText(R.id.text));
        tapInDialog(R.id.accept_button);
        waitFor("the list reloaded", () -> requests.getAdapter().getItemCount() == 1);
        assertEquals("CANCEL", server.state().requestStatus("retailer1"));
        assertEquals("500", server.state().balanceOf("retailer1"));
        assertEquals("5000", server.state().balanceOf("dist1"));

        assertEquals("9000", text(row(requests, 0), R.id.text_balance));
        // 9000 is more than dist1's 5000, so the server refuses the accept with its message, and
        // no balance changes.
        row(requests, 0).findViewById(R.id.accept_action).performClick();
        tapInDialog(R.id.accept_button);
        showsSnackbar(d, "Insufficient balance");
        assertEquals("5000", server.state().balanceOf("dist1"));
        assertEquals("500", server.state().balanceOf("retailer1"));
    }

    @Test
    public void expiredSessionOnAListOpensTheSessionDialogAndLogin() {
        Dashboard d = loginAs("retailer1", "retailer123");
        page(d, 2, Report.class);
        settle(); // Services' delayed operator load goes with the good token
        // Every later call goes with the bad token, so opening the list must show the session
        // dialog.
        data().edit().putString("user_token", "expired").commit();
        tile(d, 1, "Fund Request List", FundRequestFrag.class);
        assertSessionDialogOpensLogin(d);
    }

    @Test
    public void fundTabReopensOnAdminAndABankReloadWithoutAListKeepsTheShownBanks() {
        Dashboard d = loginAs("retailer1", "retailer123");
        final Services s = page(d, 0, Services.class);
        s.binding.fund.performClick();
        waitFor("the Admin banks", () -> item(s.binding.fundSpinner2, 1).equals("HDFC Bank"));
        s.binding.distributorRadio.performClick();
        waitFor("the Distributor banks", () -> item(s.binding.fundSpinner2, 0).equals("Axis Bank"));
        // Leaving the fund tab and coming back resets the target to Admin and reloads its banks.
        s.binding.rech.performClick();
        s.binding.fund.performClick();
        waitFor("the Admin banks again", () -> item(s.binding.fundSpinner2, 1).equals("HDFC Bank"));
        assertTrue("Admin shown as the target", s.binding.adminRadio.isChecked());

        // An OK reply with no bank list. The Distributor tap reloads, but the Admin banks stay, so
        // index 1 is still HDFC Bank with id 2.
        answerEveryCallWith(200, "{\"ERROR\":\"0\"}");
        s.binding.distributorRadio.performClick();
        settle();
        s.binding.fundSpinner2.setSelection(1);
        pass(100);
        assertEquals("HDFC Bank", 2, s.bankId);
    }

    @Test
    public void incompleteFormsAreRefusedBeforeAnythingIsSent() {
        Dashboard r = loginAs("retailer1", "retailer123");
        final Services s = page(r, 0, Services.class);
        s.binding.fund.performClick();
        // Opening the fund tab with no mode chosen already shows the payment mode snackbar.
        showsSnackbar(r, "Please select a payment mode!");
        s.binding.fundSpinner1.setSelection(3);
        s.binding.fundReference.setText("R1");
        pass(100);
        // Mode and reference are set but the amount is empty, so the form is refused and the
        // server records no request.
        s.binding.fundSubmit.performClick();
        showsSnackbar(r, "Please fill all the details!");
        assertNull(server.state().requestStatus("retailer1"));

        Dashboard d = switchTo("dist1", "dist123");
        MasterService m = page(d, 0, MasterService.class);
        m.binding.fundAmount.setText("100");
        m.binding.fundReference.setText("R1");
        // MasterService runs its checks in the same order: the mode first, then the empty amount.
        m.binding.fundSubmit.performClick();
        showsSnackbar(d, "Please select a payment mode!");
        m.binding.modeSpinner.setSelection(1);
        m.binding.fundAmount.setText("");
        m.binding.fundSubmit.performClick();
        showsSnackbar(d, "Please fill all the details!");
        assertNull(server.state().requestStatus("dist1"));
    }

    @Test
    public void listsLeftBeforeTheirReplyArrivesDoNotCrashTheApp() throws IOException {
        request("300");
        Dashboard d = loginAs("retailer1", "retailer123");
        // Tiles 0, 1, 3 and 5 are each left before their reply. Back first closes the progress
        // dialog, then the screen, and only then do the replies arrive.
        for (int i : new int[] {0, 1, 3, 5}) {
            holder(page(d, 2, Report.class).binding.reportRecycle, i).itemView.findViewById(R.id.reportimg).performClick();
            d.getSupportFragmentManager().executePendingTransactions();
            ShadowDialog.getLatestDialog().onBackPressed(); // Back closes "Please wait...", then the screen
            d.onBackPressed();
            letRepliesArrive();
        }
        Dashboard dist = switchTo("dist1", "dist123");
        row(list(tile(dist, 6, "Wallet Accept", WalletReqToMe.class)), 0).findViewById(R.id.accept_action).performClick();
        tapInDialog(R.id.accept_button);
        // The accept is sent, then its dialogs are backed out of and the screen left. The server
        // still records APPROVE.
        ShadowDialog.getLatestDialog().onBackPressed();
        showingWith(R.id.accept_button).onBackPressed();
        dist.onBackPressed();
        letRepliesArrive();
        assertEquals("APPROVE", server.state().requestStatus("retailer1"));
    }

    @Test
    public void ledgerRowWithoutValuesShowsNoneOfAnEarlierRow() {
        Dashboard d = loginAs("retailer1", "retailer123");
        page(d, 2, Report.class);
        settle();
        String full = "{\"Date\":\"2024-01-05\",\"TranscationID\":7,\"OpneningBalance\":\"9\",\"CreditAmount\":\"0\","
                + "\"DebitAmount\":\"9\",\"ClosingAmount\":\"0\",\"Type\":\"Recharge\"}";
        // Eight complete rows, then one empty object.
        answerEveryCallWith(200, "{\"ERROR\":\"0\",\"LEDGER\":[" + String.join(",", Collections.nCopies(8, full)) + ",{}]}");
        RecyclerView ledger = list(tile(d, 3, "Transaction Report", TransactionHistory.class));
        // Binding the eight full rows first means row 8 is bound after them, so any value left
        // from an earlier bind would show in it.
        for (int i = 0; i < 8; i++) {
            row(ledger, i);
        }
        View empty = row(ledger, 8);
        for (int id : new int[] {R.id.text_date, R.id.text_transaction, R.id.text_openingbalance, R.id.text_creditamount,
                R.id.text_debitamount, R.id.text_closingbalance, R.id.text_type}) {
            // Every field of the empty row must be blank.
            assertEquals("", text(empty, id));
        }
    }
}
