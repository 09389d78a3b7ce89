/*
 * Checks the doctor's appointment screen: its title from the appointment_id extra, a
 * recent-customer list that filters as the search text changes, a radio choice of customer, and a
 * row of seven dates with one marked. The helpers read a row's name and radio through
 * AppointmentTestBase's child, so rows are looked up by their position in the list as it is
 * currently filtered.
 */
package com.selnero.doctor.sixhundredone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppointmentActivityTest extends AppointmentTestBase {

    private static String name(RecyclerView list, int position) {
        return ((TextView) child(list, position).findViewById(R.id.customer_name)).getText().toString();
    }

    /**
     * Signs in as the doctor before building the screen, and names the target by package and class
     * name instead of by a Context.
     */
    private Appointment_activity open() {
        signIn(DOCTOR);
        Intent intent = new Intent().setClassName("com.selnero.doctor.sixhundredone", Appointment_activity.class.getName())
                .putExtra("appointment_id", "102").putExtra("update_notification", "Undashboard");
        return Robolectric.buildActivity(Appointment_activity.class, intent).setup().get();
    }

    private static boolean checked(RecyclerView list, int position) {
        return ((RadioButton) child(list, position).findViewById(R.id.select)).isChecked();
    }

    @Test
    public void theDoctorsRecentCustomersFilterAndADateAndACustomerArePicked() {
        Appointment_activity screen = open();
        assertEquals("Appointment 102", ((TextView) screen.findViewById(R.id.appointment_title)).getText().toString());
        awaitAction("get_recent_customer_list", 1);
        RecyclerView customers = (RecyclerView) screen.findViewById(R.id.customer_list);
        assertEquals(2, customers.getAdapter().getItemCount());
        assertEquals("Meena S", name(customers, 1));

        EditText search = (EditText) screen.findViewById(R.id.search_customer);
        // An upper-case query still finds one customer, so the filter ignores case.
        search.setText("MEEN");
        await(() -> customers.getAdapter().getItemCount() == 1);
        assertEquals("Meena S", name(customers, 0));
        // A digit string also narrows the list to one customer, the other one this time, so the
        // filter matches more than the name.
        search.setText("91234");
        await(() -> customers.getAdapter().getItemCount() == 1 && name(customers, 0).equals("Ravi Kumar"));
        // Clicking a row checks its radio button.
        child(customers, 0).performClick();
        assertTrue(checked(customers, 0));
        search.setText("");
        await(() -> customers.getAdapter().getItemCount() == 2);

        RecyclerView dates = (RecyclerView) screen.findViewById(R.id.date_list);
        // Seven days are offered and the first is marked by default; clicking the third moves the
        // marker there, and the first loses it.
        assertEquals(7, dates.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, child(dates, 0).findViewById(R.id.show_selected).getVisibility());
        child(dates, 2).performClick();
        assertEquals(View.VISIBLE, child(dates, 2).findViewById(R.id.show_selected).getVisibility());
        assertEquals(View.GONE, child(dates, 0).findViewById(R.id.show_selected).getVisibility());
    }

    @Test
    public void aPickedCustomerStaysTheCheckedOneWhenTheFilterChanges() {
        Appointment_activity screen = open();
        awaitAction("get_recent_customer_list", 1);
        RecyclerView customers = (RecyclerView) screen.findViewById(R.id.customer_list);
        EditText search = (EditText) screen.findViewById(R.id.search_customer);
        search.setText("MEEN");
        await(() -> customers.getAdapter().getItemCount() == 1);
        // The pick is made while only one row is shown.
        child(customers, 0).performClick();
        search.setText("");
        await(() -> customers.getAdapter().getItemCount() == 2);
        // Once the filter is cleared, the picked customer is back at position 1 and still checked
        // while position 0 is not, so the choice follows the customer and not the row position.
        assertEquals("Meena S", name(customers, 1));
        assertTrue(checked(customers, 1));
        assertFalse(checked(customers, 0));
        search.setText("RAVI");
        await(() -> customers.getAdapter().getItemCount() == 1);
        // Filtering to the other customer shows that row unchecked, so no row inherits the check
        // by its position.
        assertFalse(checked(customers, 0));
    }
}
