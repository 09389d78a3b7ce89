package com.selnero.doctor.sixhundredone.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.fragments.StaffDetailFragment;
import com.selnero.doctor.sixhundredone.fragments.StaffServiceFragment;

/**
 * One staff member (extra "ID"): the profile on the first page, the service on the second, which
 * loads its list each time it is shown.
 */
public class AppointmentAddStaff extends BaseActivity {
    public EditText edtname, subtitle;
    public ImageView imgVCCProfile;
    public String fileName;
    public static int staffid;
    private final StaffServiceFragment serviceFragment = new StaffServiceFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appointment_add_staff);
        edtname = (EditText) findViewById(R.id.edtname);
        subtitle = (EditText) findViewById(R.id.subtitle);
        imgVCCProfile = (ImageView) findViewById(R.id.imgVCCProfile);
        staffid = getIntent().getIntExtra("ID", 0);
        AppGlobals.stafftabCount = 1;
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final String[] titles = {getString(R.string.staff_profile), getString(R.string.staff_service)};
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new StaffDetailFragment() : serviceFragment;
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    serviceFragment.get_appointment_staff_services();
                }
            }
        });
    }
}
