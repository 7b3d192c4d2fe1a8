/*
 * Shows traffic signs one per page in a swipeable pager: either every sign of one category, opened
 * from a list, or a single sign, opened from a search. onCreate reads the "from" extra and loads
 * the matching signs through TrafficSignController into mResult. Only then does it build the
 * pager, because the adapter's page count and each TrafficSignShowFragment read that list. A
 * banner ad is loaded or hidden according to the ENABLE_AD resource, and the toolbar title follows
 * the current page.
 */
package com.mimevel.dl.dmv.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mimevel.dl.dmv.R;
import com.mimevel.dl.dmv.controller.TrafficSignController;
import com.mimevel.dl.dmv.model.TrafficSign;

import java.util.ArrayList;

public class TrafficSignShowActivity extends AppCompatActivity {

    public TrafficSignController mTsCtl;
    /**
     * Signs shown by the pager, page i showing element i; fragments read this list straight from
     * the activity.
     */
    public ArrayList<TrafficSign> mResult;
    private SignPagerAdapter mPagerAdapter;
    private ViewPager mViewPager;

    public boolean mEnableAD = false;
    /**
     * Counts page selections, incremented on each page change.
     */
    public int mPracticePeg = 0;

    public String mDbName = "";
    public String mTableName = "";
    public int mDbVersion = 0;
    public int mId = 0;
    public int mCategory = 0;
    public int mPosition = 0; //position within the category list

    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_sign_show);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_previous_24dp);
        toolbar.setNavigationOnClickListener(view -> finish());

        mEnableAD = getResources().getBoolean(R.bool.ENABLE_AD);

        // The banner view is in the layout either way and is only hidden when ads are off, which
        // lets onDestroy destroy it without a check.
        AdView bannerAds =  findViewById(R.id.adView);
        if (mEnableAD) {
            bannerAds.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAds.loadAd(adRequest);
        }
        else {
            bannerAds.setVisibility(View.GONE);
        }

        mContext = this;

        mDbName = getResources().getString(R.string.DATABASE_NAME);
        mDbVersion = getResources().getInteger(R.integer.DATABASE_VERSION);
        mTableName = getResources().getString(R.string.TRAFFIC_SIGN_TABLE);

        mTsCtl = new TrafficSignController(this, mDbName, mDbVersion);

        mResult = new ArrayList<TrafficSign>();

        // With no extras, or a "from" other than list or search, mResult stays empty and the pager
        // has no pages.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String from = bundle.getString("from");
            if (from != null && from.equals("list")) {
                Log.d("dmvcore--->", "from equals list");
                mId = bundle.getInt("id");
                mCategory = bundle.getInt("category");
                mPosition = bundle.getInt("position");
                // For list, mPosition is the tapped sign's index within the category; the title
                // shows it 1-based, e.g. position 4 of 30 signs gives "5/30".
                mResult = mTsCtl.getTrafficSignByCategory(mCategory);

                toolbar.setTitle(mPosition+1 +"/"+mResult.size());

            }
            else if (from != null && from.equals("search")) {
                Log.d("dmvcore--->", "from equals search");
                mId = bundle.getInt("id");

                // For search, the list holds only the found sign and mPosition stays 0; the title
                // is the sign's name.
                TrafficSign ts = mTsCtl.find(mId);
                mResult.add(ts);

                toolbar.setTitle(ts.mName);

            }
        }

        mPagerAdapter = new SignPagerAdapter(getSupportFragmentManager());
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mPagerAdapter);
        // Opens on the sign chosen in the list; for search this is page 0.
        mViewPager.setCurrentItem(mPosition);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Rewrites the title as 1-based index over total on every page selection,
                // replacing a search title too.
                toolbar.setTitle((position+1) +"/"+mResult.size());
                mPracticePeg++;
            }
        });
    }

    @Override
    protected void onDestroy() {
        ((AdView) findViewById(R.id.adView)).destroy();
        super.onDestroy();
    }

    public class SignPagerAdapter extends FragmentPagerAdapter {

        public SignPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            TrafficSignShowFragment frag = new TrafficSignShowFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            frag.setArguments(bundle);
            return frag;
        }

        @Override
        public int getCount() {
            return mResult.size();
        }

    }

}
