/*
 * Exercises the steps list of TabActivity, opened directly with an Intent for category 1 and
 * sub-category 2. Each step row holds a header, a nested RecyclerView of tags, a tag search box
 * and a popup menu, and the last row adds a step. Helpers reach rows and tags by position after
 * forcing a layout. Tests then check the views along with the records in tab_steps, tab_tags and
 * tab_templates, or how many requests of an action were sent. In the seed, step rows 0, 1 and 2
 * hold two, one and two tags, and rows 1 and 2 are steps 2 and 3.
 */
package com.selnero.doctor.sixhundredone.tabmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.AppTestBase;
import com.selnero.doctor.sixhundredone.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

public class TabPrescriptionFragmentTest extends AppTestBase {
    private TabActivity tab;
    /**
     * The outer list of step rows. The tag lists are the nested RecyclerViews inside each row.
     */
    private RecyclerView steps;

    /** The "General medicine" steps: Symptoms and Medicines (Fever), Tests (Diabetes), then the add-step row. */
    @Before
    public void openTheSteps() {
        signIn(DOCTOR);
        // A count of 1 because this is the first steps request of the test.
        open(1);
    }

    /**
     * Each call builds a fresh activity. times is the running total of tab_get_category_steps
     * requests, so a second open waits for the second one.
     */
    private void open(int times) {
        tab = Robolectric.buildActivity(TabActivity.class, new Intent().putExtra("ID", 1).putExtra("FLAG", "DELETE").putExtra("WHERE", "DOCUMENT")
                .putExtra("category_id", "1").putExtra("sub_category_id", "2")).setup().get();
        steps = (RecyclerView) tab.findViewById(R.id.tab_steps_list);
        awaitAction("tab_get_category_steps", times);
    }

    /**
     * A 4000-pixel height binds every step row, and laying out the outer list also lays out each
     * row's tag list, so tag holders exist for tag().
     */
    private View row(int n) {
        steps.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        steps.layout(0, 0, 480, 4000);
        return steps.findViewHolderForAdapterPosition(n).itemView;
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private RecyclerView tags(int row) {
        return (RecyclerView) row(row).findViewById(R.id.tab_catg_steps_list);
    }

    private View tag(int row, int n) {
        return tags(row).findViewHolderForAdapterPosition(n).itemView;
    }

    /**
     * Opens the row's popup, then calls the item listener the shadow recorded with the item found
     * by id, in place of clicking a rendered menu.
     */
    private void menu(View row, int item) {
        row.findViewById(R.id.menu_icon).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    /**
     * A long click opens the tag dialog. After the rename the dialog is closed and the tag at the
     * same position shows the new name.
     */
    private void renameTag(int row, int n, String name) {
        tag(row, n).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tag_edit_name)).setText(name);
        dialog.findViewById(R.id.tag_rename).performClick();
        await(() -> "Tag renamed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        assertEquals(name, text(tag(row, n), R.id.tag_name));
    }

    /**
     * Typing into a row's tag search box filters that row's tags as the text changes.
     */
    private void search(int row, String text) {
        ((EditText) row(row).findViewById(R.id.tab_tags_search)).setText(text);
    }

    @Test
    public void showsTheStepsWithTheirTagsAndTheAddStepRow() {
        // Four items: three steps and the add-step row. The add-step row shows its add layout and
        // hides the step layout.
        assertEquals(4, steps.getAdapter().getItemCount());
        assertEquals("Symptoms", text(row(0), R.id.tab_steps_heade_text));
        assertEquals("High fever", text(tag(0, 0), R.id.tag_name));
        assertEquals(2, tags(2).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.add_step_layout).getVisibility());
        assertEquals(View.GONE, row(3).findViewById(R.id.already_added_steps_layout).getVisibility());
    }

    @Test
    public void filtersAStepsTags() {
        // "ACHE" matches "Body ache" regardless of case. While a filter is active, the button to
        // add the typed text as a tag appears.
        search(0, "ACHE");
        await(() -> tags(0).getAdapter().getItemCount() == 1);
        assertEquals("Body ache", text(tag(0, 0), R.id.tag_name));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.add_tag_search).getVisibility());
        // Clearing the search restores both tags and hides the clear button.
        row(0).findViewById(R.id.clear_tag_search).performClick();
        await(() -> tags(0).getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, row(0).findViewById(R.id.clear_tag_search).getVisibility());
    }

    @Test
    public void addsATagFromTheSearchBox() {
        // A tag added from the search box goes first in the list and empties the box. Row 1 is
        // step 2, so the record's step_id is "2".
        search(1, "Cetirizine");
        row(1).findViewById(R.id.add_tag_search).performClick();
        await(() -> "Tag added".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Cetirizine", text(tag(1, 0), R.id.tag_name));
        assertEquals(2, tags(1).getAdapter().getItemCount());
        assertEquals("", text(row(1), R.id.tab_tags_search));
        assertEquals("2", server.find("tab_tags", "tag_name", "Cetirizine").get("step_id").getAsString());
    }

    @Test
    public void addsSeveralTagsThroughTheDialogWithTheCategorysNamesOffered() {
        // The dialog's autocomplete offers tag names from the whole category; position 2 is HbA1c,
        // a tag of another step.
        row(0).findViewById(R.id.add_new_tag).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        AutoCompleteTextView name = (AutoCompleteTextView) dialog.findViewById(R.id.add_step_tags);
        assertEquals("HbA1c", name.getAdapter().getItem(2));
        // One tag is typed and added, and one is picked from the suggestions, so the grid holds 2
        // pending tags before upload.
        name.setText("Chills");
        dialog.findViewById(R.id.add_tags).performClick();
        name.getOnItemClickListener().onItemClick(null, null, 2, 2);
        assertEquals(2, ((GridView) dialog.findViewById(R.id.taglayout)).getAdapter().getCount());
        dialog.findViewById(R.id.upload_tags).performClick();
        await(() -> "Tags added".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        // Uploading adds both ahead of the existing two, in entry order, giving 4. The last stored
        // record, id 7, belongs to step 1.
        assertEquals(4, tags(0).getAdapter().getItemCount());
        assertEquals("Chills", text(tag(0, 0), R.id.tag_name));
        assertEquals("HbA1c", text(tag(0, 1), R.id.tag_name));
        assertEquals("1", server.find("tab_tags", "id", "7").get("step_id").getAsString());
    }

    @Test
    public void renamesAStepButNotToNothingAndThenOneOfItsTags() {
        // An empty name sets an error on the field and sends no tab_mangage_step request.
        menu(row(1), R.id.action_step_edit);
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.rename_title).getVisibility());
        row(1).findViewById(R.id.save_rename).performClick();
        assertEquals("Please Enter Step Name", ((EditText) row(1).findViewById(R.id.tab_steps_heade_edittext)).getError().toString());
        assertEquals(0, sent("tab_mangage_step"));

        ((EditText) row(1).findViewById(R.id.tab_steps_heade_edittext)).setText("Treatment");
        // After a valid rename the header and the server record both change, and the row keeps its
        // single tag.
        row(1).findViewById(R.id.save_rename).performClick();
        await(() -> "Step renamed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Treatment", text(row(1), R.id.tab_steps_heade_text));
        assertEquals("Treatment", server.find("tab_steps", "id", "2").get("step_title").getAsString());
        assertEquals(1, tags(1).getAdapter().getItemCount());

        renameTag(1, 0, "Ibuprofen");
    }

    @Test
    public void renamingAStepLeavesTheTagsOfARowMadeAfterItAlone() {
        // A 300-pixel layout binds fewer rows. Row 1's tag list is captured before the rename, and
        // afterwards it must still hold its 1 tag, not row 0's two.
        steps.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        steps.layout(0, 0, 480, 300);
        View first = steps.findViewHolderForAdapterPosition(0).itemView;
        RecyclerView next = (RecyclerView) steps.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tab_catg_steps_list);
        menu(first, R.id.action_step_edit);
        ((EditText) first.findViewById(R.id.tab_steps_heade_edittext)).setText("Complaints");
        first.findViewById(R.id.save_rename).performClick();
        await(() -> "Step renamed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, next.getAdapter().getItemCount());
    }

    @Test
    public void aStepAddedButNeverShownDoesNotShiftTheTagsWhenTheStepsOpenAgain() {
        // Clears the AppGlobals flag, then reopens, so the count passed to awaitAction is 2. The
        // first two rows must still show their own 2 and 1 tags.
        AppGlobals.notify_add_data = 0;
        open(2);
        assertEquals(2, tags(0).getAdapter().getItemCount());
        assertEquals(1, tags(1).getAdapter().getItemCount());
    }

    @Test
    public void deletesAStep() {
        // The deleted step's row stays and shows its delete layout. On the server, step 3 and its
        // tag 4 are both removed.
        menu(row(2), R.id.action_step_delete);
        await(() -> "Step deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.delete_step_layout).getVisibility());
        assertNull(server.find("tab_steps", "id", "3"));
        assertNull(server.find("tab_tags", "id", "4"));
    }

    @Test
    public void addsAStepBeforeTheAddStepRowAndThenATagToIt() {
        // A new step is inserted just before the add-step row, giving 5 items. It shows the
        // no-tags text, and the add-step row moves to position 4.
        row(3).findViewById(R.id.add_step_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tab_step_title)).setText("Advice");
        dialog.findViewById(R.id.tab_step_save).performClick();
        await(() -> "Step added".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, steps.getAdapter().getItemCount());
        assertEquals("Advice", text(row(3), R.id.tab_steps_heade_text));
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.no_tags_txt).getVisibility());
        assertEquals(View.VISIBLE, row(4).findViewById(R.id.add_step_layout).getVisibility());

        // Adding the first tag to the new step hides its no-tags text and leaves row 2's tags as
        // they were.
        search(3, "Rest");
        row(3).findViewById(R.id.add_tag_search).performClick();
        await(() -> "Tag added".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Rest", text(tag(3, 0), R.id.tag_name));
        assertEquals(View.GONE, row(3).findViewById(R.id.no_tags_txt).getVisibility());
        assertEquals(2, tags(2).getAdapter().getItemCount());
    }

    @Test
    public void savesTheSelectedTagsAsATemplateAndNotWhenNoneIsSelected() {
        // Clicking a tag selects it. Entry 2 of template_array stands for step row 2 and lists
        // only the selected HbA1c.
        tag(2, 1).performClick();
        row(2).findViewById(R.id.save_template).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.add_step_tags)).setText("Sugar check");
        dialog.findViewById(R.id.template_yes).performClick();
        await(() -> "Template saved".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject template = server.table("tab_templates").get(0).getAsJsonObject();
        assertEquals("Sugar check", template.get("template_name").getAsString());
        JsonArray chosen = template.getAsJsonArray("template_array").get(2).getAsJsonObject().getAsJsonArray("selected_tag");
        assertEquals("HbA1c", chosen.get(0).getAsJsonObject().get("tag_title").getAsString());
        assertEquals(1, chosen.size());

        // A second click deselects the tag. With nothing selected, choosing no shows a toast, and
        // tab_add_template stays at one request.
        tag(2, 1).performClick();
        row(2).findViewById(R.id.save_template).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.template_no).performClick();
        assertEquals("Please select minimum one tag", ShadowToast.getTextOfLatestToast());
        assertEquals(1, sent("tab_add_template"));
    }

    @Test
    public void aFilteredStepShowsAndSavesItsOwnTags() {
        ((EditText) tab.findViewById(R.id.tab_steps_search)).setText("diab");
        await(() -> steps.getAdapter().getItemCount() == 1);
        assertEquals("Fasting sugar", text(tag(0, 0), R.id.tag_name));
        search(0, "Lipid profile");
        row(0).findViewById(R.id.add_tag_search).performClick();
        await(() -> "Tag added".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Lipid profile", text(tag(0, 0), R.id.tag_name));
        // Selects the new tag and HbA1c. The saved template still puts them at entry 2, the step's
        // place in the full list, not its filtered position 0.
        tag(0, 0).performClick();
        tag(0, 2).performClick();
        row(0).findViewById(R.id.save_template).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.add_step_tags)).setText("Sugar check");
        dialog.findViewById(R.id.template_yes).performClick();
        await(() -> "Template saved".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray chosen = server.table("tab_templates").get(0).getAsJsonObject().getAsJsonArray("template_array").get(2).getAsJsonObject().getAsJsonArray("selected_tag");
        assertEquals("Lipid profile", chosen.get(0).getAsJsonObject().get("tag_title").getAsString());
        assertEquals("HbA1c", chosen.get(1).getAsJsonObject().get("tag_title").getAsString());
    }

    @Test
    public void renamesAndDeletesATag() {
        // A renamed tag keeps its record id 2 on the server.
        renameTag(0, 1, "Joint pain");
        assertEquals("Joint pain", server.find("tab_tags", "id", "2").get("tag_name").getAsString());

        // Deleting row 1's only tag brings back its no-tags text and removes record 3.
        tag(1, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tag_delete).performClick();
        await(() -> "Tag deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.no_tags_txt).getVisibility());
        assertNull(server.find("tab_tags", "id", "3"));
    }

    @Test
    public void filtersStepsByCategoryEachOnceForAnyWord() {
        // Steps are matched by their category name. "Fever" gives the two Fever steps without the
        // add-step row, and "fever diabetes" gives each of the three steps once.
        EditText search = (EditText) tab.findViewById(R.id.tab_steps_search);
        search.setText("Fever");
        await(() -> steps.getAdapter().getItemCount() == 2);
        assertEquals("Medicines", text(row(1), R.id.tab_steps_heade_text));
        search.setText("fever diabetes");
        await(() -> steps.getAdapter().getItemCount() == 3);
        assertEquals("Tests", text(row(2), R.id.tab_steps_heade_text));
    }
}
