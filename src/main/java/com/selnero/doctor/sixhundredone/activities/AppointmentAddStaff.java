/*
 * Sets up a two-page pager for one staff member and copies the intent's ID into the static
 * staffid. Each time the second page is selected, the service fragment's loader is called. A tap
 * on the photo starts a chain of results: gallery pick (request 1238), then crop (request 1240),
 * then an S3 upload through the transfer utility. fileName changes only when that upload reports
 * COMPLETED, so anything that saves the profile sees the new key only after that point.
 */
package com.selnero.doctor.sixhundredone.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.edmodo.cropper.CropActivity;

import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.fragments.StaffDetailFragment;
import com.selnero.doctor.sixhundredone.fragments.StaffServiceFragment;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One staff member (extra "ID"): the profile on the first page, the service on the second, which
 * loads its list each time it is shown. A tap on the photo picks, crops and uploads a new one.
 */
public class AppointmentAddStaff extends BaseActivity {
    public EditText edtname, subtitle;
    public ImageView imgVCCProfile;
    public String fileName;
    /**
     * Static, so the most recently opened staff screen overwrites it, and the value outlives this
     * activity.
     */
    public static int staffid;
    /**
     * One instance is created together with the activity. getItem returns this same object for
     * page 1, so the page-change listener calls the loader on the fragment the pager shows.
     */
    private final StaffServiceFragment serviceFragment = new StaffServiceFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appointment_add_staff);
        edtname = (EditText) findViewById(R.id.edtname);
        subtitle = (EditText) findViewById(R.id.subtitle);
        imgVCCProfile = (ImageView) findViewById(R.id.imgVCCProfile);
        staffid = getIntent().getIntExtra("ID", 0);
        // Reset to 1 every time this screen is created.
        AppGlobals.stafftabCount = 1;
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imgVCCProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1238);
            }
        });
        final String[] titles = {getString(R.string.staff_profile), getString(R.string.staff_service)};
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Page 0 gets a fresh detail fragment on every getItem call; page 1 always gets
                // the shared serviceFragment.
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
                // onPageSelected does not fire for the initial page 0, so the service list loads
                // only once the user moves to page 1, and again on every later return to it.
                if (position == 1) {
                    serviceFragment.get_appointment_staff_services();
                }
            }
        });
    }

    /**
     * Request 1238 is the gallery pick, which goes to the cropper. Request 1240 is the crop: the
     * photo shows and is uploaded, and once stored its object key is the fileName that the profile
     * saves.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1238 && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, CropActivity.class);
            // Hands the picked image's content URI to the cropper.
            intent.setData(data.getData());
            // The cropper writes its output into the app's IMAGE directory.
            intent.putExtra("save_path", Util.getAppDirectory("IMAGE", this).getAbsolutePath());
            startActivityForResult(intent, 1240);
        } else if (requestCode == 1240 && resultCode == RESULT_OK) {
            // Treats the path of the returned URI as a local file path, which requires the cropper
            // to return a file URI.
            File file = new File(data.getData().getPath());
            imgVCCProfile.setImageBitmap(Util.decodeFile(file));
            // The key is "image/" plus day_month_year_hour_minute_second, an underscore, and the
            // file name, using the default locale and time zone. The timestamp keeps two uploads
            // of the same file name apart unless they happen within the same second.
            final String key = "image/" + new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss").format(new Date()) + "_" + file.getName();
            // The dialog stays up until the upload either completes or errors.
            Util.showProDialog(this);
            Util.getTransferUtility(this).upload("YOUR_S3_BUCKET", key, file).setTransferListener(new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    // Any other state change leaves the dialog showing and fileName unchanged.
                    if (state == TransferState.COMPLETED) {
                        fileName = key;
                        Toast.makeText(AppointmentAddStaff.this, "Uploaded successfully", Toast.LENGTH_SHORT).show();
                        Util.dimissProDialog();
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                }

                @Override
                public void onError(int id, Exception e) {
                    Toast.makeText(AppointmentAddStaff.this, "Error while file uploading !", Toast.LENGTH_SHORT).show();
                    Util.dimissProDialog();
                }
            });
        }
    }
}
