package com.selnero.doctor.sixhundredone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.AppTestBase;
import com.selnero.doctor.sixhundredone.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AddCategoryTest extends AppTestBase {

    private AddCategory open(Intent intent) {
        return Robolectric.buildActivity(AddCategory.class, intent).setup().get();
    }

    /**
     * Waits on isFinishing because the activity closes only after the server has answered, so the
     * result code can be checked after that.
     */
    private void saveName(AddCategory activity, String name) {
        ((EditText) activity.findViewById(R.id.name)).setText(name);
        activity.findViewById(R.id.save).performClick();
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aDepartmentIsAddedOnceItHasAName() {
        AddCategory activity = open(new Intent().putExtra("PARENT", "ADD"));
        assertEquals("Add Department", ((TextView) activity.findViewById(R.id.head)).getText().toString());
        activity.findViewById(R.id.save).performClick();
        // The empty name is caught on the screen: the field shows an error and no add request
        // reaches the server.
        assertEquals("Please Enter Name", ((EditText) activity.findViewById(R.id.name)).getError().toString());
        assertEquals(0, sent("add_appointment_category"));
        saveName(activity, "Dermatology");
        // The server is expected to store the new name under id 4.
        assertEquals("Dermatology", server.find("appointment_categories", "id", "4").get("name").getAsString());
    }

    @Test
    public void aDepartmentIsRenamed() {
        AddCategory activity = open(new Intent().putExtra("PARENT", "EDIT").putExtra("ID", 2).putExtra("IMAGE", ""));
        assertEquals("Edit Department", ((TextView) activity.findViewById(R.id.head)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image).getVisibility());
        saveName(activity, "Cardiac care");
        assertEquals("Cardiac care", server.find("appointment_categories", "id", "2").get("name").getAsString());
    }

    @Test
    public void backFromTheSettingsReturnsToThem() {
        AddCategory activity = open(new Intent().putExtra("PARENT", "ADDS"));
        activity.findViewById(R.id.back).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Appointment_setting_activity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP must be set so an existing settings screen is reused rather than
        // stacked again.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }
}
