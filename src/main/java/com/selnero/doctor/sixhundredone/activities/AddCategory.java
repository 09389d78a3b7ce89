/*
 * Hosts either an add-category form or an edit-category form in the one fragment container
 * addcategoryFragContainer. The form is chosen by the "PARENT" intent extra. "EDIT" loads the edit
 * fragment and passes it the "ID" and "IMAGE" extras as arguments; any other value loads the add
 * form. Back handling depends on that same flag and on the fragment back stack depth, and flag
 * "ADDS" routes back to Appointment_setting_activity. setActionBarTitle is public so the header
 * text can be set from outside the activity.
 */
package com.selnero.doctor.sixhundredone.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.fragments.AddCategoryFormFragment;
import com.selnero.doctor.sixhundredone.fragments.EditCategoryFragment;
import com.selnero.doctor.sixhundredone.utilities.Util;

public class AddCategory extends FragmentActivity{

    private TextView head;
    ImageView back;
    String flag,imageurl;
    int categoryId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_category);
        head=(TextView)findViewById(R.id.head);
        back=(ImageView)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        flag=getIntent().getStringExtra("PARENT");
        imageurl=getIntent().getStringExtra("IMAGE");
        // A missing "ID" extra gives 0.
        categoryId=getIntent().getIntExtra("ID",0);

        Util.hideKeyBordOnStartup(this);

        // The match ignores case, so "edit" and "Edit" also open the edit form.
        if(flag.equalsIgnoreCase("EDIT"))
        {
            loadEditForm();
        } else {
            loadAddForm();
        }

    }
    private void loadAddForm() {
        Util.statusBarColorChange(this);
        AddCategoryFormFragment frag = new AddCategoryFormFragment();
        Util.loadFragment(this, R.id.addcategoryFragContainer, frag, true);
    }
    private void loadEditForm() {
        Util.statusBarColorChange(this);
        EditCategoryFragment frag = new EditCategoryFragment();
        Bundle bundle = new Bundle();
        // The keys "ID" and "IMAGE" match the intent extras, so the edit fragment gets the same
        // values this activity received.
        bundle.putInt("ID",categoryId);
        bundle.putString("IMAGE",imageurl);
        frag.setArguments(bundle);
        Util.loadFragment(this, R.id.addcategoryFragContainer, frag, true);
    }
    @Override
    public void onBackPressed() {
        // More than one entry means a fragment was pushed on top of the first form, so back
        // removes that fragment instead of leaving.
        if(getSupportFragmentManager().getBackStackEntryCount()>1){
            if (flag.equalsIgnoreCase("ADDS"))
            {
                Intent intent = new Intent(AddCategory.this, Appointment_setting_activity.class);
                // CLEAR_TOP makes an existing Appointment_setting_activity in the task come
                // forward, with the activities above it removed, instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                getSupportFragmentManager().popBackStack();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        } else {

            // With one entry or none, back leaves the activity. Only "ADDS" opens the settings
            // screen; every other flag returns to the caller.
            if (flag.equalsIgnoreCase("ADDS")) {
                Intent intent = new Intent(AddCategory.this, Appointment_setting_activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                super.onBackPressed();
            } else {
                // The result is set before finish so the calling activity's onActivityResult
                // receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
                super.onBackPressed();
            }
        }
    }
    public void setActionBarTitle(String title){
        head.setText(title);
    }
}
