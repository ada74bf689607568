/*
 * Robolectric tests that drive the SERVICES page of the Dashboard through its view bindings and
 * check both the screen and the balances and history the test server keeps for retailer1. Every
 * test calls open() first, which logs in and fills the dashboard and services fields, then acts
 * through pay(), selectService() or direct clicks. pay() answers the confirm dialog itself, so a
 * test only asserts on the reply. The operator spinner is read by inflating each row with getView,
 * and the nested Contacts provider answers the lookups that follow a contact pick.
 * Services.operatorCode is static and is cleared before each test.
 */
package com.ug.multi.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Mobile and DTH recharge, DTH info, the contact picker, the money transfer tab. */
public class RechargeTest extends AppTestBase {

    /**
     * Set only by open(), which every test calls before it touches either field.
     */
    private Dashboard dashboard;
    private Services services;

    @Before
    public void forgetLastOperator() {
        // operatorCode is static, so a value picked in an earlier test would otherwise carry into
        // this one; operatorReloadWithoutAListKeepsTheShownOperatorsPickable asserts on it.
        Services.operatorCode = null;
    }

    @Test
    public void mobileRechargePrepaidAndPostpaid() {
        open();
        assertEquals(Arrays.asList("Airtel", "Vodafone Idea", "Jio", "BSNL"), operatorNames());

        // The balance starts at 500, so this 10 leaves the 490 checked on the server and on the
        // balance tab. History index 0 is the newest entry.
        pay("9876543210", "10");
        assertEquals("Recharge request submitted successfully", dialogText(R.id.response));
        assertEquals("490", server.state().balanceOf("retailer1"));
        JsonObject head = server.state().historyOf("retailer1").get(0);
        assertEquals("9876543210 10 Airtel", head.get("MobileNO").getAsString() + " "
                + head.get("Amount").getAsString() + " " + head.get("Operator").getAsString());
        // Tab 1 shows the balance, read straight from the window's text.
        dashboard.binding.tabLayout.getTabAt(1).select();
        settle();
        assertTrue(showsText(dashboard.getWindow().getDecorView(), "Balance ₹490"));

        dashboard.binding.tabLayout.getTabAt(0).select();
        // Postpaid swaps the spinner to its own two-operator list.
        services.binding.postpaid.performClick();
        settle();
        assertEquals(Arrays.asList("Airtel Postpaid", "Vodafone Idea Postpaid"), operatorNames());
        // Selection 1 is Vodafone Idea Postpaid, and the server records that operator name.
        services.binding.spinner.setSelection(1);
        pay("9876543211", "20");
        assertEquals("Vodafone Idea Postpaid", server.state().historyOf("retailer1").get(0).get("Operator").getAsString());
        // another_Recharge in the result dialog starts a new Dashboard, whose balance is 490 minus
        // 20, that is 470.
        tapInDialog(R.id.another_Recharge);
        Dashboard reopened = next(dashboard, Dashboard.class);
        settle();
        assertTrue(showsText(reopened.getWindow().getDecorView(), "Balance ₹470"));
    }

    @Test
    public void dthRechargeFromTheServiceGrid() {
        open();
        // Grid row 1 is DTH. Its two operators and the "DTH Id" hint replace the mobile ones.
        selectService(1);
        assertEquals(Arrays.asList("Tata Play", "Dish TV"), operatorNames());
        assertEquals("DTH Id", services.binding.mobileNumber.getHint().toString());

        services.binding.spinner.setSelection(1);
        // Selection 1 is Dish TV. 300 from 500 leaves 200.
        pay("02512345678", "300");
        assertEquals("Recharge request submitted successfully", dialogText(R.id.response));
        assertEquals("200", server.state().balanceOf("retailer1"));
        JsonObject head = server.state().historyOf("retailer1").get(0);
        assertEquals("02512345678 Dish TV", head.get("MobileNO").getAsString() + " " + head.get("Operator").getAsString());
    }

    @Test
    public void dthInfoShowsTheCustomerAndRefusesAnEmptyId() {
        open();
        selectService(1);
        services.binding.spinner.setSelection(1);
        services.binding.mobileNumber.setText("02512345678");
        // The info dialog fills name, mobile, monthly amount, district and pin from the server's
        // record for this ID.
        services.binding.dthInfo.performClick();
        settle();
        assertEquals("Anita Singh", dialogText(R.id.dthname));
        assertEquals("9811000002 260 West Delhi 110027", dialogText(R.id.dthmobile) + " " + dialogText(R.id.dthmonthly)
                + " " + dialogText(R.id.dthdistrict) + " " + dialogText(R.id.dthpin));
        ShadowDialog.getLatestDialog().dismiss();

        // An empty ID is refused with a snackbar before any request is made.
        services.binding.mobileNumber.setText("");
        services.binding.dthInfo.performClick();
        settle();
        assertEquals("Please enter valid ID number", snackbar(dashboard));
    }

    @Test
    public void contactPickerFillsTheNumber() {
        // The permission is granted and the provider registered before open(), so the pick result
        // can be resolved.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        open();
        EditText number = services.binding.mobileNumber;
        // A tap one pixel inside the left edge starts no pick. Only the one near the right edge
        // below does.
        touch(number, number.getLeft() + 1);
        assertNull(pickRequest());

        touch(number, number.getRight() - 1);
        ShadowActivity.IntentForResult pick = pickRequest();
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());
        // Returning contact 7 makes the page query it and then its phone rows through Contacts,
        // and the page writes that number into the field.
        shadowOf(dashboard).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)));
        assertEquals("9812345678", number.getText().toString());
    }

    @Test
    public void moneyTransferTabIsNotAvailable() {
        open();
        // The money transfer tab hides the recharge card.
        services.binding.dmr.performClick();
        assertEquals(View.GONE, services.binding.rechargeCard.getVisibility());
        // Its submit button only shows the not-available snackbar, checked after 500.
        services.binding.moneyLayout.findViewById(R.id.submit_mobile).performClick();
        pass(500);
        assertEquals("This service right now not available!", snackbar(dashboard));
    }

    @Test
    public void emptyFieldsAreFlaggedAndARechargePastTheBalanceIsRefused() {
        open();
        // Kept so that assertSame below proves neither empty-field tap opened a confirm dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        services.binding.pay.performClick();
        assertEquals("please fill the details...", services.binding.mobileNumber.getError().toString());
        services.binding.mobileNumber.setText("9876543210");
        // Whitespace alone counts as empty, just like no text.
        services.binding.amount.setText("  ");
        services.binding.pay.performClick();
        assertEquals("please fill the details...", services.binding.amount.getError().toString());
        assertSame("no confirm dialog", before, ShadowDialog.getLatestDialog());

        // 600 is more than the 500 balance. The server refuses it, and both the balance and the
        // one-entry history stay as they were.
        pay("9876543210", "600");
        assertEquals("Insufficient balance", snackbar(dashboard));
        assertEquals("500", server.state().balanceOf("retailer1"));
        assertEquals(1, server.state().historyOf("retailer1").size());
    }

    @Test
    public void expiredSessionOnRechargeLeadsToLogin() {
        open();
        // With the sessions gone, the recharge reply leads to the session dialog and no money
        // moves.
        forgetSessions();
        pay("9876543210", "10");
        assertSessionDialogOpensLogin(dashboard);
        assertEquals("500", server.state().balanceOf("retailer1"));
    }

    @Test
    public void dthInfoAnsweredWithAnErrorStatusShowsNoDialog() {
        open();
        selectService(1);
        services.binding.mobileNumber.setText("02512345678");
        // An HTTP 500 reply must open no DTH dialog, so no showing dialog holds dthname.
        answerEveryCallWith(500, "{}");
        services.binding.dthInfo.performClick();
        settle();
        assertNull(showingWith(R.id.dthname));
    }

    @Test
    public void operatorReloadWithoutAListKeepsTheShownOperatorsPickable() {
        open();
        // An OK reply without an OPERATORS list. The postpaid tap reloads, but the prepaid
        // operators stay pickable, so selection 2 is still Jio with code 23.
        answerEveryCallWith(200, "{\"ERROR\":\"0\"}");
        services.binding.postpaid.performClick();
        settle();
        services.binding.spinner.setSelection(2);
        pass(100);
        assertEquals("Jio", "23", Services.operatorCode);
    }

    @Test
    public void anOperatorWithoutAnIconShowsTheBundledOneNotTheRowBefore() {
        open();
        // A and C carry no OperatorImg and B does. C's icon must match A's bundled one rather than
        // reuse B's from the row before.
        answerEveryCallWith(200, "{\"ERROR\":\"0\",\"OPERATORS\":[{\"OperatorCode\":\"7\",\"OperatorName\":\"A\"},"
                + "{\"OperatorCode\":\"8\",\"OperatorName\":\"B\",\"OperatorImg\":\"~/b.png\"},"
                + "{\"OperatorCode\":\"9\",\"OperatorName\":\"C\"}]}");
        services.binding.postpaid.performClick();
        settle();
        Request bundled = icon(0);
        assertFalse(icon(1).isEquivalentTo(bundled));
        assertTrue(icon(2).isEquivalentTo(bundled));
    }

    @Test
    public void thePickedServiceStaysPickedWhenTheGridRowsAreBoundAgain() {
        open();
        selectService(1);
        RecyclerView grid = services.binding.grid;
        // What a scroll does: rows are bound again, each to whichever view is free.
        grid.getAdapter().notifyDataSetChanged();
        // After the rebinding, only row 1 may be checked, and the page must still be in DTH mode.
        layout(grid);
        assertFalse(radio(grid, 0).isChecked());
        assertTrue(radio(grid, 1).isChecked());
        assertEquals("DTH Id", services.binding.mobileNumber.getHint().toString());
    }

    /** Logs retailer1 in and waits until the SERVICES page has its prepaid operators. */
    private void open() {
        // Fills dashboard and services, which every test reads afterwards. settle lets the prepaid
        // operator load finish.
        dashboard = loginAs("retailer1", "retailer123");
        services = shown(dashboard, Services.class);
        settle();
    }

    /** Taps a row of the service grid. */
    private void selectService(int row) {
        RecyclerView grid = services.binding.grid;
        ((RadioOptionAdapter.RadioOptionViewHolder) grid.findViewHolderForAdapterPosition(row)).radioButton.performClick();
        settle();
    }

    /** The icon request of an operator row, drawn in turn. */
    private Request icon(int row) {
        // A null convertView makes the adapter inflate a fresh row, so no earlier row's image can
        // linger. A new DrawableImageViewTarget on spinimg reads back the Glide request stored on
        // that view.
        View view = services.binding.spinner.getAdapter().getView(row, null, services.binding.spinner);
        return new DrawableImageViewTarget((ImageView) view.findViewById(R.id.spinimg)).getRequest();
    }

    private static RadioButton radio(RecyclerView grid, int row) {
        return ((RadioOptionAdapter.RadioOptionViewHolder) grid.findViewHolderForAdapterPosition(row)).radioButton;
    }

    /**
     * Inflates each row in adapter order and reads its spintxt, so the list matches what the
     * spinner would draw.
     */
    private List<String> operatorNames() {
        SpinnerAdapter adapter = services.binding.spinner.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((TextView) adapter.getView(i, null, services.binding.spinner).findViewById(R.id.spintxt)).getText().toString());
        }
        return names;
    }

    /** Types number and amount, taps Pay, answers Yes to the confirm dialog and waits for the reply. */
    private void pay(String number, String amount) {
        pass(100);
        services.binding.mobileNumber.setText(number);
        services.binding.amount.setText(amount);
        services.binding.pay.performClick();
        // For 10 and 9876543210 the message reads "Are you sure you want recharge of ₹10 at this
        // No. 9876543210?".
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want recharge of ₹" + amount + " at this No. " + number + "?",
                shadowOf(confirm).getMessage().toString());
        // Yes on the confirm dialog sends the request; settle and pass(500) let the reply and its
        // dialog or snackbar appear.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        pass(500);
    }

    /** The next activity started for a result with ACTION_PICK, or null. */
    private ShadowActivity.IntentForResult pickRequest() {
        ShadowActivity.IntentForResult next;
        do {
            // Each call removes one queued for-result start. Ones that are not ACTION_PICK are
            // skipped, and null comes back once the queue is empty.
            next = shadowOf(dashboard).getNextStartedActivityForResult();
        } while (next != null && !Intent.ACTION_PICK.equals(next.intent.getAction()));
        return next;
    }

    private static void touch(View view, float rawX) {
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP at y 5, with down time equal to event time. Only x varies between the
        // tests' taps.
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, rawX, 5, 0);
        view.dispatchTouchEvent(up);
        up.recycle();
    }

    /** Contact 7 with one phone number, answering the two queries the picker result makes. */
    public static final class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only contact 7's own URI gets its one-row _ID cursor.
            if (uri.equals(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7))) {
                MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID});
                contact.addRow(new Object[]{7});
                return contact;
            }
            // The phone cursor has a row only for Phone.CONTENT_URI with the selection written
            // exactly as "contact_id = 7". Any other query gets the empty cursor with the same
            // columns.
            MatrixCursor phones = new MatrixCursor(new String[]{Phone.CONTACT_ID, Phone.NUMBER});
            if (uri.equals(Phone.CONTENT_URI) && (Phone.CONTACT_ID + " = 7").equals(selection)) {
                phones.addRow(new Object[]{7, "9812345678"});
            }
            return phones;
        }

        /**
         * Writes and types are not served here: getType and insert return null, and delete and
         * update report zero rows.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
