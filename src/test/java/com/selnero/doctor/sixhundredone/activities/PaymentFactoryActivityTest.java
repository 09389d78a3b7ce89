/*
 * Drives the payments screen in Robolectric as a signed-in patient and reaches it as a user would:
 * it clicks the screen's row on the home dashboard, then builds PaymentFactoryActivity from the
 * intent that click started. One test scrolls the all-items list to its tenth row so that a second
 * page loads. It then checks the paging request and the intent that opens an item's detail. The
 * other test reads the history list and then switches to the dues list on the same screen. The
 * row() helper scrolls to a position and lets layout run before that child is read.
 */
package com.selnero.doctor.sixhundredone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.AppTestBase;
import com.selnero.doctor.sixhundredone.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PaymentFactoryActivityTest extends AppTestBase {

    /** Opens the screen from its row on the home screen. */
    private PaymentFactoryActivity open(int title) {
        // Signs in before the home screen is built, so the dashboard it shows is that of a
        // signed-in patient.
        signIn(PATIENT);
        DrawerActivity home = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        ListView rows = (ListView) home.findViewById(R.id.dashboard_list);
        // Clicks every row whose item equals the title string. If no row matches, nothing is
        // started and the build at the end gets no intent from the home screen.
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItemAtPosition(i).equals(home.getString(title))) {
                shadowOf(rows).performItemClick(i);
            }
        }
        // The screen is built from the intent the home screen started, so whatever the click put
        // in that intent reaches the screen just as a real tap would.
        return Robolectric.buildActivity(PaymentFactoryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * ListView only holds child views for visible positions. setSelection scrolls the position
     * into view and idling the main looper lets layout run. getChildAt is then indexed from the
     * first visible position: position 11 with first visible position 4 reads child 7.
     */
    private static View row(ListView list, int position) {
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void allItemsPageOnAndOpenTheirDetail() {
        PaymentFactoryActivity screen = open(R.string.ps_payments);
        ListView list = (ListView) screen.findViewById(R.id.lvfactory);
        // Waits for the first page of 10 rows. A last visible position below 9 shows the tenth row
        // is not yet laid out, so no next page has been requested.
        await(() -> list.getCount() == 10);
        assertTrue(list.getLastVisiblePosition() < 9);

        // the last row of a full page asks for the next page, which is added below
        row(list, 9);
        // The count goes from 10 to 12, so the second page holds 2 items.
        await(() -> list.getCount() == 12);
        // The second request carries offset 1, not the 10 rows already shown.
        assertEquals(1, lastSent("get_list_all_payment_item").get("offset").getAsInt());
        assertEquals(PATIENT, lastSent("get_list_all_payment_item").get("mobile").getAsString());
        View last = row(list, 11);
        assertEquals("Home sample collection", ((TextView) last.findViewById(R.id.title)).getText().toString());
        // Exactly two requests were sent: showing the last row of the short 2-row page does not
        // ask for a third.
        assertEquals(2, sent("get_list_all_payment_item"));

        // The detail intent carries the clicked item's id as the string extra "ID"; row 11 gives
        // "12".
        shadowOf(list).performItemClick(11);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(PaymentDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("12", detail.getStringExtra("ID"));
    }

    @Test
    public void historyAndDuesShowTheUsersOwnPayments() {
        PaymentFactoryActivity screen = open(R.string.ps_payment_history);
        ListView history = (ListView) screen.findViewById(R.id.lvMyHistory);
        // The history list is the one shown when the screen opens from the payment-history row.
        assertEquals(View.VISIBLE, history.getVisibility());
        await(() -> history.getCount() == 2);
        // A priced row shows its amount in double form, "1800.0". A free row shows the free marker
        // and hides the price.
        assertEquals("1800.0", ((TextView) row(history, 0).findViewById(R.id.price)).getText().toString());
        assertEquals(View.VISIBLE, row(history, 1).findViewById(R.id.free).getVisibility());
        assertEquals(View.GONE, row(history, 1).findViewById(R.id.price).getVisibility());
        // The history detail gets both the item id and its transaction id as extras.
        shadowOf(history).performItemClick(0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(PaymentMyHistoryDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("ID"));
        assertEquals("MOJO6101", detail.getStringExtra("Transaction_id"));

        // Clicking mydues swaps lists within the same activity: the header text changes and the
        // history list becomes GONE.
        screen.findViewById(R.id.mydues).performClick();
        ListView dues = (ListView) screen.findViewById(R.id.lvMyDues);
        await(() -> dues.getCount() == 2);
        assertEquals("My Dues", ((TextView) screen.findViewById(R.id.txtheader)).getText().toString());
        assertEquals(View.GONE, history.getVisibility());
        // A due row shows its discount and the home-delivery marker.
        View diabetes = row(dues, 1);
        assertEquals("Diabetes care pack", ((TextView) diabetes.findViewById(R.id.title)).getText().toString());
        assertEquals("900", ((TextView) diabetes.findViewById(R.id.discount)).getText().toString());
        assertEquals(View.VISIBLE, diabetes.findViewById(R.id.homedelivery).getVisibility());
    }
}
