/*
 * A "Medical Records" screen with three document tabs (my folders, received folders, received
 * files) in a ViewPager linked to a TabLayout. setupFragment finds the current tab's fragment by
 * the tag FragmentPagerAdapter gives it. It then shows that tab's header, records the tab number
 * in AppGlobals.documenttabcount and reloads the fragment's list. It runs on tab selection, a
 * click on "all", after the pager's first layout, on resume unless a share dialog is flagged, and
 * on local broadcasts registered in onResume and removed in onPause. next1 to next3 slide a header
 * out and viewpager2 in.
 */
package com.selnero.doctor.sixhundredone.activities;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.R;
import com.selnero.doctor.sixhundredone.adapters.DocumentListAdapter;
import com.selnero.doctor.sixhundredone.fragments.DocumentMyFolderFrag;
import com.selnero.doctor.sixhundredone.fragments.DocumentSharedFileFrag;
import com.selnero.doctor.sixhundredone.fragments.DocumentSharedFolderFrag;
import com.selnero.doctor.sixhundredone.utilities.Util;

import java.util.ArrayList;
import java.util.List;

public class NewDocumentMain extends BaseActivity {

    int cnt = 0;
    /**
     * Created with the activity on the main thread, so its delayed runnables run there; it is used
     * for the header swaps in next1 to next3.
     */
    private Handler mHandler = new Handler();
    ViewPager viewPager;
    DocumentListAdapter adapter;
    TabLayout tabLayout;
    RelativeLayout DescHeadMyFolder, DescHeadReceivedFolder, DescHeadReceivedFile, viewpager2;
    /**
     * Holds four icons, of which setupTabIcons uses the first three.
     */
    private int[] tabIcons = {
            R.drawable.setting_contact_img,
            R.drawable.setting_tell_friend_img,
            R.drawable.setting_gullak,
            R.drawable.setting_ask_review
    };
    Toolbar toolbar;
    ImageView back;
    TextView all;
    private TransferUtility transferUtility;
    String mobile = "";
    /**
     * Index of the tab to open, taken from the "FRAGID" extra with 0 as default.
     */
    int fragId = 0;
    String[] title;
    int flagintent = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_document_main);
        // Overwritten below with fragId + 1 once the extra is read; for example FRAGID 2 gives 3.
        AppGlobals.documentapicount = 1;
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The pager names its fragments after its own id, and setupFragment finds them under 2131755900.
        viewPager.setId(2131755900);
        viewpager2 = (RelativeLayout) findViewById(R.id.viewpager2);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        back = (ImageView) findViewById(R.id.back);
        all = (TextView) findViewById(R.id.all);
        Util.applyRippleEffect(all);

        DescHeadReceivedFolder = (RelativeLayout) findViewById(R.id.DescHeadReceivedFolder);
        DescHeadMyFolder = (RelativeLayout) findViewById(R.id.DescHeadMyFolder);
        DescHeadReceivedFile = (RelativeLayout) findViewById(R.id.DescHeadReceivedFile);

        setActionBar();

        CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        collapsingToolbar.setTitle("Medical Records");
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.transparent));
        collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.white));

        // Must come after setId above, because the adapter tags each fragment with the pager's id
        // when it adds it, and setupFragment looks for that id.
        setupViewPager(viewPager);

        // Tab labels come from the adapter's getPageTitle, in the order the fragments were added.
        tabLayout.setupWithViewPager(viewPager);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewDocumentMain.this.finish();
            }
        });

        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setupFragment();
            }
        });
        mobile = getIntent().getStringExtra("MOBILE");
        // The phone number is kept globally; it is null when the extra is absent.
        AppGlobals.documentmobileintent = mobile;

        try {
            fragId = getIntent().getIntExtra("FRAGID", 0);
            AppGlobals.documentapicount = fragId + 1;
        } catch (Exception e) {
            fragId = 0;
        }
        // Set before the first layout; the fragments do not exist yet, which is why the header
        // refresh is posted below.
        viewPager.setCurrentItem(fragId);
        // The pager makes its fragments when it is first laid out, after the first onResume, so
        // the opened tab's header is set once that is done.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                setupFragment();
            }
        });

        // Moves the pager itself and then refreshes the header and list. Reselecting the current
        // tab does nothing, so tapping it does not reload.
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());

                setupFragment();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While AppGlobals.shareDialogVisible is nonzero, resuming keeps the current list without
        // reloading.
        if (AppGlobals.shareDialogVisible == 0) {
            setupFragment();
        }
        transferUtility = Util.getTransferUtility(this);
        // One receiver is registered for two actions; the single unregister in onPause removes it
        // for both.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("document_dashboard"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("document_detail"));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; when it was the task's only activity,
        // DrawerActivity is started so going back does not leave the app.
        super.onBackPressed();
        if (isTaskRoot()) {
            startActivity(new Intent(NewDocumentMain.this, DrawerActivity.class));
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    // Shows the header of the current tab and reloads that tab's document list
    private void setupFragment() {
        Fragment ft = null;

        if (viewPager.getCurrentItem() == 0) {
            // Tags follow FragmentPagerAdapter's "android:switcher:<pager id>:<position>" form, so
            // this number must match the setId value. If a fragment has not been created yet, ft
            // is null, no branch matches, and neither the header nor the list changes.
            ft = getSupportFragmentManager().findFragmentByTag("android:switcher:2131755900:" + 0);
        } else if (viewPager.getCurrentItem() == 1) {
            ft = getSupportFragmentManager().findFragmentByTag("android:switcher:2131755900:" + 1);
        } else if (viewPager.getCurrentItem() == 2) {
            ft = getSupportFragmentManager().findFragmentByTag("android:switcher:2131755900:" + 2);
        }

        // Each branch shows one header, hides the other two and viewpager2, sets documenttabcount
        // to the tab position plus one, and asks its fragment for the list with "" and 0.
        if (ft instanceof DocumentMyFolderFrag) {
            DescHeadMyFolder.setVisibility(View.VISIBLE);
            DescHeadReceivedFolder.setVisibility(View.GONE);
            DescHeadReceivedFile.setVisibility(View.GONE);
            viewpager2.setVisibility(View.GONE);
            AppGlobals.documenttabcount = 1;
            ((DocumentMyFolderFrag) ft).getDocumentList("", 0);
        } else if (ft instanceof DocumentSharedFolderFrag) {
            DescHeadMyFolder.setVisibility(View.GONE);
            DescHeadReceivedFile.setVisibility(View.GONE);
            DescHeadReceivedFolder.setVisibility(View.VISIBLE);
            viewpager2.setVisibility(View.GONE);
            AppGlobals.documenttabcount = 2;
            ((DocumentSharedFolderFrag) ft).getDocumentList("", 0);
        } else if (ft instanceof DocumentSharedFileFrag) {
            DescHeadMyFolder.setVisibility(View.GONE);
            DescHeadReceivedFile.setVisibility(View.VISIBLE);
            DescHeadReceivedFolder.setVisibility(View.GONE);
            viewpager2.setVisibility(View.GONE);
            AppGlobals.documenttabcount = 3;
            ((DocumentSharedFileFrag) ft).getDocumentList("", 0);
        }

    }


    /**
     * The header slides out first; after 500 ms it is hidden and viewpager2 slides in, giving the
     * outgoing animation time to play. next2 and next3 repeat this for the other two headers.
     */
    public void next1() {
        DescHeadMyFolder.startAnimation(AnimationUtils.loadAnimation(NewDocumentMain.this, R.anim.slide_to_left1));

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DescHeadMyFolder.setVisibility(View.GONE);
                viewpager2.setVisibility(View.VISIBLE);

                viewpager2.startAnimation(AnimationUtils.loadAnimation(NewDocumentMain.this, R.anim.slide_from_right1));

            }
        }, 500);
    }

    public void next2() {
        DescHeadReceivedFolder.startAnimation(AnimationUtils.loadAnimation(NewDocumentMain.this, R.anim.slide_to_left1));

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DescHeadReceivedFolder.setVisibility(View.GONE);
                viewpager2.setVisibility(View.VISIBLE);

                viewpager2.startAnimation(AnimationUtils.loadAnimation(NewDocumentMain.this, R.anim.slide_from_right1));

            }
        }, 500);
    }

    public void next3() {
        DescHeadReceivedFile.startAnimation(AnimationUtils.loadAnimation(NewDocumentMain.this, R.anim.slide_to_left1));

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DescHeadReceivedFile.setVisibility(View.GONE);
                viewpager2.setVisibility(View.VISIBLE);

                viewpager2.startAnimation(AnimationUtils.loadAnimation(NewDocumentMain.this, R.anim.slide_from_right1));
            }
        }, 500);
    }


    // Receives the local "document_dashboard" and "document_detail" broadcasts
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The message is only logged; any broadcast on either action reloads the current tab
            // the same way.
            String message = intent.getStringExtra("message");

            Log.d("receiver", "Got message: " + message);
            setupFragment();
        }
    };

    private void setupTabIcons() {
        // getTabAt returns null before tabs exist, so this works only after setupWithViewPager has
        // run.
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);
    }

    private void setActionBar() {

    }

    /**
     * The order of addFrag fixes the positions 0, 1 and 2 that the tags and titles use. After the
     * activity is recreated, FragmentPagerAdapter reuses fragments it finds by tag instead of
     * these new instances.
     */
    private void setupViewPager(ViewPager viewPager) {

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new DocumentMyFolderFrag(), "My Folders");
        adapter.addFrag(new DocumentSharedFolderFrag(), "Received Folders");
        adapter.addFrag(new DocumentSharedFileFrag(), "Received Files");

        viewPager.setAdapter(adapter);
    }



    /**
     * Two parallel lists kept in step by addFrag, so a position valid for getItem is also valid
     * for getPageTitle.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
