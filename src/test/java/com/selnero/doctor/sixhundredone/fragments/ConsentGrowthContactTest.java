/*
 * Exercises consent templates, child growth entries and the contact screen through the real
 * DrawerActivity under Robolectric, against the server object and request counters inherited from
 * AppTestBase. openRow signs in, builds the home screen and clicks the dashboard row whose text
 * matches a string resource; shown() then finds views inside the fragment held in
 * R.id.framelayout. Tests act by clicks and typed text, drain the main looper, wait for named
 * server actions with awaitAction, and then check both the views and the server tables.
 */
package com.selnero.doctor.sixhundredone.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.AppTestBase;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.activities.DrawerActivity;
import com.selnero.doctor.sixhundredone.activities.GraphActivity;
import com.selnero.doctor.sixhundredone.activities.VaccinationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ConsentGrowthContactTest extends AppTestBase {
    /**
     * Set by openRow, which each test must call first; shown() and the back-press checks read it.
     */
    private DrawerActivity home;

    /** Signs in and taps the home screen's row with this title. */
    private void openRow(String mobile, int title) {
        signIn(mobile);
        home = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        ListView rows = (ListView) home.findViewById(R.id.dashboard_list);
        for (int i = 0; i < rows.getCount(); i++) {
            // Items are compared to the resource text with equals, and the loop has no break, so
            // every matching row is clicked.
            if (rows.getItemAtPosition(i).equals(home.getString(title))) {
                shadowOf(rows).performItemClick(i);
            }
        }
        // Lets the fragment transaction and the first requests run before shown() looks up views.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View shown(int id) {
        // Throws NullPointerException if the container holds no fragment or the fragment has no
        // view yet.
        Fragment fragment = home.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        return fragment.getView().findViewById(id);
    }

    private RecyclerView openTemplates() {
        openRow(DOCTOR, R.string.consent_templates);
        // Waits for the first page reply before the list is read.
        awaitAction("get_consent_template_list", 1);
        return (RecyclerView) shown(R.id.folderlisting);
    }

    private static View row(RecyclerView list, int position, int id) {
        // Idles first so pending layout binds view holders; findViewHolderForAdapterPosition
        // returns null for rows not laid out, so callers scroll to a far row first.
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static Dialog click(View view) {
        view.performClick();
        idle();
        // Returns the newest dialog, which is an older one if the click opened none.
        return ShadowDialog.getLatestDialog();
    }

    private JsonObject template(int id) {
        // Returns null when no row has that id, as the delete test relies on.
        return server.find("consent_templates", "id", String.valueOf(id));
    }

    private void addTemplates(int from, int to) {
        for (int i = from; i < to; i++) {
            // deepCopy keeps each inserted row separate from template 1; only the title changes,
            // every other field is copied as is.
            JsonObject template = template(1).deepCopy();
            template.addProperty("consent_title", "Template " + i);
            server.insert("consent_templates", template);
        }
    }

    private void scrollUntilSent(RecyclerView list, int pages) {
        // Scrolls 20 pixels at a time until the page request count reaches pages, then waits for
        // that reply; it never ends if scrolling triggers no request.
        while (sent("get_consent_template_list") < pages) {
            list.scrollBy(0, 20);
            idle();
        }
        awaitAction("get_consent_template_list", pages);
    }

    @Test
    public void templatesLoadInPagesAsTheListScrolls() {
        // With 23 added to the two seeded templates there are 25: the first page shows 20 and the
        // second brings the remaining 5.
        addTemplates(0, 23);
        RecyclerView list = openTemplates();
        assertEquals(20, list.getAdapter().getItemCount());
        scrollUntilSent(list, 2);
        // offset counts pages, not rows: the second request sends 1.
        assertEquals(1, lastSent("get_consent_template_list").get("offset").getAsInt());
        assertEquals(25, list.getAdapter().getItemCount());
        home.onBackPressed();
        idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof Dashboard);
    }

    @Test
    public void templatesAddedAfterAShortPageShowOnTheNextPage() {
        addTemplates(0, 23);
        RecyclerView list = openTemplates();
        scrollUntilSent(list, 2);
        // Now 45 templates; with pages of 20 the third request, offset 2, returns the last 5, for
        // 30 rows.
        addTemplates(23, 43);
        scrollUntilSent(list, 3);
        assertEquals(2, lastSent("get_consent_template_list").get("offset").getAsInt());
        assertEquals(30, list.getAdapter().getItemCount());
        list.scrollToPosition(29);
        assertEquals("Template 42", ((TextView) row(list, 29, R.id.title)).getText().toString());
    }

    @Test
    public void aTemplateIsAddedAndTheListReloads() {
        RecyclerView list = openTemplates();
        shown(R.id.add_memo).performClick();
        // idleFor advances the clock 600 ms so a delayed dialog opens; plain idle runs only tasks
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.message)).setText("Blood test");
        ((EditText) dialog.findViewById(R.id.description)).setText("I agree to a blood test.");
        dialog.findViewById(R.id.iv_send_message).performClick();
        // A successful add is followed by a second list request; the new template gets id 3 and
        // the list grows from 2 to 3.
        awaitAction("get_consent_template_list", 2);
        assertFalse(dialog.isShowing());
        assertEquals("I agree to a blood test.", template(3).get("consent_message").getAsString());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void aTemplateNeedsATitleAndADescription() {
        openTemplates();
        shown(R.id.add_memo).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText title = (EditText) dialog.findViewById(R.id.message);
        dialog.findViewById(R.id.iv_send_message).performClick();
        // An empty title stops the submit with a field error, then an empty description with a
        // toast; no request goes out and the dialog stays open.
        assertEquals("Please Enter Title", title.getError().toString());
        title.setText("Blood test");
        dialog.findViewById(R.id.iv_send_message).performClick();
        assertEquals("Please enter description", ShadowToast.getTextOfLatestToast());
        assertEquals(0, sent("add_consent_template"));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aTemplateIsEditedInItsRow() {
        RecyclerView list = openTemplates();
        // Tapping the row reveals the title editor; edit is clicked once to start editing and
        // again to submit.
        row(list, 0, R.id.llmain).performClick();
        TextView edit = (TextView) row(list, 0, R.id.edit);
        assertEquals(View.VISIBLE, row(list, 0, R.id.edttitle).getVisibility());
        edit.performClick();
        ((EditText) row(list, 0, R.id.edttitle)).setText("Vaccination consent form");
        row(list, 0, R.id.edit).performClick();
        awaitAction("update_consent_template", 1);
        assertEquals("Vaccination consent form", template(1).get("consent_title").getAsString());
        assertEquals("Vaccination consent form", ((TextView) row(list, 0, R.id.title)).getText().toString());
        assertEquals(View.GONE, row(list, 0, R.id.edttitle).getVisibility());
    }

    @Test
    public void aTemplateIsDeletedAfterConfirmation() {
        RecyclerView list = openTemplates();
        // The delete icon opens a confirmation dialog, and only its yes button sends the request.
        click(row(list, 0, R.id.delete)).findViewById(R.id.yes).performClick();
        awaitAction("delete_consent_template", 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertNull(template(1));
    }

    @Test
    public void aTemplateIsSentToAMobileNumber() {
        RecyclerView list = openTemplates();
        // Position 1 holds the second seeded template, the one expected in the sent consent.
        Dialog dialog = click(row(list, 1, R.id.send));
        ((EditText) dialog.findViewById(R.id.et_mobile_number)).setText("9123456780");
        dialog.findViewById(R.id.btn_next).performClick();
        awaitAction("send_consent", 1);
        assertFalse(dialog.isShowing());
        JsonObject consent = server.table("sent_consents").get(0).getAsJsonObject();
        // The ten-digit number is stored with the +91 prefix.
        assertEquals("+919123456780", consent.get("receiver_mobile").getAsString());
        assertEquals("Minor procedure", consent.get("consent_title").getAsString());
    }

    @Test
    public void aBadNumberOrNoConnectionIsRefused() {
        RecyclerView list = openTemplates();
        Dialog dialog = click(row(list, 0, R.id.send));
        EditText number = (EditText) dialog.findViewById(R.id.et_mobile_number);
        // Each input doubles as the assertion message so a failure names it: empty, already
        // prefixed, starting with 5, and nine digits.
        String[][] cases = {{"", "Please enter a mobile number"}, {"+919123456780", "Please enter a Valid mobile number"},
                {"5123456780", "Please enter a Valid mobile number"}, {"912345678", "Please enter 10 digit mobile number"}};
        for (String[] c : cases) {
            number.setText(c[0]);
            dialog.findViewById(R.id.btn_next).performClick();
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        // Dropping the network and broadcasting the change updates the app's online state before
        // the retry.
        shadowOf(cm).setActiveNetworkInfo(null);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        number.setText("9123456780");
        dialog.findViewById(R.id.btn_next).performClick();
        assertEquals("No internet connection available !", ShadowToast.getTextOfLatestToast());
        // Restoring the network and broadcasting again must set AppGlobals.isOnline back to true;
        // no consent request was sent at any point.
        shadowOf(cm).setActiveNetworkInfo(connected);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(AppGlobals.isOnline);
        assertEquals(0, sent("send_consent"));
    }

    private VaccinationActivity openChild() {
        openRow(PATIENT, R.string.child_growth);
        // Builds the growth screen from the intent the dashboard row started.
        VaccinationActivity child = Robolectric.buildActivity(VaccinationActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        return child;
    }

    @Test
    public void aGrowthEntryIsRecordedAndTheGraphShowsIt() {
        VaccinationActivity child = openChild();
        EditText weight = (EditText) child.findViewById(R.id.weight);
        TextView date = (TextView) child.findViewById(R.id.date);
        weight.setText("10.2");
        // The date is typed directly into the TextView instead of through a picker.
        date.setText("3-2-2026");
        child.findViewById(R.id.addchild).performClick();
        awaitAction("add_child_growth", 1);
        assertEquals("Growth added", ShadowToast.getTextOfLatestToast());
        // After a successful add the weight is cleared and the date no longer holds the typed
        // value.
        assertEquals("", weight.getText().toString());
        assertFalse(date.getText().toString().equals("3-2-2026"));

        child.findViewById(R.id.view_growth).performClick();
        Intent graph = shadowOf(child).getNextStartedActivity();
        assertEquals("Aarav Kumar", graph.getStringExtra("NAME"));
        GraphActivity chart = Robolectric.buildActivity(GraphActivity.class, graph).setup().get();
        awaitAction("get_graph_list", 1);
        ListView entries = (ListView) chart.findViewById(R.id.growth_list);
        // Two entries with the new one at position 1; the empty height and head fields show as
        // blanks in its text.
        assertEquals(2, entries.getCount());
        assertEquals("3-2-2026: weight 10.2 kg, height  cm, head  cm", entries.getItemAtPosition(1));
    }

    @Test
    public void aGrowthEntryNeedsOneField() {
        VaccinationActivity child = openChild();
        child.findViewById(R.id.addchild).performClick();
        // An empty form is refused with a toast and no add request.
        assertEquals("Please Fill Atleast One Field", ShadowToast.getTextOfLatestToast());
        assertEquals(0, sent("add_child_growth"));
    }

    @Test
    public void contactDetailsShowAndTheirLinksOpen() {
        openRow(DOCTOR, R.string.contact_us);
        assertEquals(DOCTOR, ((TextView) shown(R.id.txtmob_number)).getText().toString());
        assertEquals("asha@clinic.example", ((TextView) shown(R.id.email)).getText().toString());
        // Each link row opens its address as the started intent's data.
        shown(R.id.txtfb).performClick();
        assertEquals("https://facebook.example/clinic", shadowOf(home).getNextStartedActivity().getDataString());
        shown(R.id.txtwensite).performClick();
        Intent website = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals("https://clinic.example", website.getDataString());
        home.onBackPressed();
        idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof Dashboard);
    }

    @Test
    public void linksWithoutAnAddressAreHidden() {
        openRow(PATIENT, R.string.contact_us);
        // For the PATIENT sign-in both link rows are expected hidden.
        assertEquals(View.GONE, shown(R.id.txtfb).getVisibility());
        assertEquals(View.GONE, shown(R.id.txtwensite).getVisibility());
    }

    @Test
    public void aContactMessageIsSentAndAnEmptyOneRefused() {
        openRow(PATIENT, R.string.contact_us);
        shown(R.id.txtsend).performClick();
        // An empty message is refused with a toast; the typed one is saved in contact_messages
        // with the signed-in mobile number.
        assertEquals("Please Enter Message", ShadowToast.getTextOfLatestToast());
        ((EditText) shown(R.id.edtmsg)).setText("Please call me back");
        shown(R.id.txtsend).performClick();
        awaitAction("contact_us", 1);
        assertEquals("Thank you, we will get back to you soon", ShadowToast.getTextOfLatestToast());
        JsonObject message = server.table("contact_messages").get(0).getAsJsonObject();
        assertEquals(PATIENT, message.get("mobile").getAsString());
        assertEquals("Please call me back", message.get("message").getAsString());
    }
}
