/*
 * Runs a practice test or quiz as swipeable question pages and hands the answered set to a review
 * screen. onCreate reads the TYPE2 extra and builds a TestController sized for a full test, a sign
 * quiz or a knowledge quiz. It then creates one tab and one pager page per question and links the
 * tabs and pager both ways. The toolbar's submit item lists unanswered questions and asks for
 * confirmation. It then scores the test through the controller and shows the score, sometimes
 * after an interstitial ad, before starting TestResultReviewActivity with the questions, score and
 * type. When the ENABLE_AD resource is true, an adaptive banner is loaded after the first layout
 * and an interstitial is preloaded.
 */
package com.mimevel.dl.dmv.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.tabs.TabLayout;
import com.mimevel.dl.dmv.R;
import com.mimevel.dl.dmv.controller.TestController;

public class TestActivity extends AppCompatActivity {

    public Context mContext;
    public Activity mActivity;
    private FrameLayout adContainerView;
    private AdView adView;
    /**
     * Set on the first global layout so the banner is loaded only once, even though the layout
     * listener stays registered and fires on later layouts too.
     */
    private boolean initialLayoutComplete = false;
    public boolean mEnableAD = false;
    private ProgressBar mLoadingBar;
    /**
     * Stays null until the preload in onCreate succeeds, and is set back to null if loading fails;
     * the submit flow checks it before showing.
     */
    private InterstitialAd mInterstitialAd;

    public TestController mTc;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    public TabLayout mTabLayout;
    private Toolbar toolbar;
    /**
     * TYPE2 extra that chose the controller sizes; it is also forwarded to the review screen.
     */
    private int mType2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ENABLE_AD resource picks between the layout with an ad container and the one
        // without; the same flag later gates all banner and interstitial code.
        mEnableAD = getResources().getBoolean(R.bool.ENABLE_AD);
        if (mEnableAD) {
            setContentView(R.layout.activity_test);
        } else {
            setContentView(R.layout.activity_test_pro);
        }

        mContext = this;
        mActivity = this;

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_previous_24dp);
        toolbar.setNavigationOnClickListener(view -> finish());

        mLoadingBar = findViewById(R.id.loading_bar);
        mLoadingBar.setVisibility(View.GONE);

        Intent intent = getIntent();
        // A missing extra defaults to 0, which matches none of the cases below.
        mType2 = intent.getIntExtra("TYPE2", 0);

        // 14 builds a full test with separate sign and knowledge counts, 11 a sign-only quiz and
        // 10 a knowledge-only quiz; the zero passed for the other category keeps the page count
        // equal to the quiz size.
        switch (mType2) {
            case 14:
                mTc = new TestController(getResources().getInteger(R.integer.TEST_SIZE_SIGN),
                        getResources().getInteger(R.integer.TEST_SIZE_KNOWLEDGE),
                        mContext);
                toolbar.setTitle(getResources().getString(R.string.title_test_activity) + "  ("
                        + getResources().getInteger(R.integer.TEST_PASS_SCORE) + " to pass)");
                break;
            case 11:
                mTc = new TestController(getResources().getInteger(R.integer.QUIZ_SIZE),
                        0,
                        mContext);
                toolbar.setTitle("Sign " + getResources().getString(R.string.title_quiz_activity));
                break;
            case 10:
                mTc = new TestController(0,
                        getResources().getInteger(R.integer.QUIZ_SIZE),
                        mContext);
                toolbar.setTitle("Knowledge " + getResources().getString(R.string.title_quiz_activity));
                break;
            default:
                // Any other type logs an error and leaves mTc unassigned.
                Log.e("dmvcore", "TestActivity, 初始化TestController失败");
                break;
        }

        if (mEnableAD) {
            adContainerView = findViewById(R.id.ad_view_container);
            adContainerView.setVisibility(View.VISIBLE);
            // Create an ad.
            adView = new AdView(this);
            adContainerView.addView(adView);
            // The container has no width until it is laid out, and getAdSize needs that width, so
            // banner loading waits for the first global layout.
            ViewTreeObserver viewTreeObserver = adContainerView.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (!initialLayoutComplete) {
                                initialLayoutComplete = true;
                                loadBanner();
                            }
                        }
                    });
            AdRequest adRequest = new AdRequest.Builder().build();
            // Preloaded here so it can be ready by submit time; the callback only stores the ad or
            // clears it.
            InterstitialAd.load(this, getString(R.string.admob_interstitial_ad_unit_id), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                            Log.i("dmvcore", "interstitial ad is ready");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.i("dmvcore", loadAdError.getMessage());
                            mInterstitialAd = null;
                        }
                    });
        }


        // Create the adapter that will return a fragment for each question.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        mTabLayout = findViewById(R.id.tabs);
        // Adds one "Qn" tab per question, matching the adapter's page count.
        addTabItems();

        // These two listeners keep pager and tabs in step: swiping selects the matching tab and
        // tapping a tab scrolls the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt on every prepare call, so it is cleared first to avoid stacking
        // duplicate items; the click listener is likewise replaced each time.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_test, menu);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.submit_button) {

                    String confirmMessage = "";
                    String message = "";
                    int unAnswered = mTc.getUnAnswered();
                    if (unAnswered > 0) {
                        if (unAnswered > 1) {
                            message = "Following questions are not answered  : \n";
                        } else if (unAnswered == 1) {
                            message = "Following question is not answered  : \n";
                        }

                        // Appends "Qn," for each question whose user answer is empty; e.g. Q3 and
                        // Q7 unanswered give "...not answered  : \nQ3,Q7," and the substring below
                        // drops the trailing comma.
                        for (int i = 0; i < mTc.mSignSize + mTc.mKnowledgeSize; i++) {
                            if (mTc.mTest.get(i).mUserAnswer.equals("")) {
                                message += "Q" + (i + 1) + ",";
                            }
                        }
                        confirmMessage = message.substring(0, message.length() - 1);
                    }

                    // With every question answered the message stays empty, and the dialog shows
                    // only its title and buttons.
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
                    mBuilder.setMessage(confirmMessage)
                            .setTitle("Ready to submit?")
                            .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Scoring happens on confirmation; the intent carries the
                                    // question list as a Serializable in a bundle plus the score
                                    // and TYPE2, so the review screen gets the same test.
                                    int score = mTc.getScore();
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, TestResultReviewActivity.class);
                                    Bundle mBundle = new Bundle();
                                    mBundle.putSerializable("items", mTc.mTest);
                                    intent.putExtra("BUNDLE", mBundle);
                                    intent.putExtra("SCORE", score);
                                    intent.putExtra("TYPE2", mType2);

                                    AlertDialog.Builder resultViewBuilder = new AlertDialog.Builder(mContext);
                                    // E.g. 18 correct out of 20 questions shows "You score is
                                    // 18/20". The dialog cannot be cancelled, so its one button is
                                    // the way on: it opens the review screen and finishes this
                                    // activity.
                                    resultViewBuilder.setMessage("You score is " + score + "/" + mTc.mTest.size())
                                            .setTitle("Test Score")
                                            .setCancelable(false)
                                            .setPositiveButton("Review the test",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            mContext.startActivity(intent);
                                                            finish();
                                                        }
                                                    });
                                    resultViewBuilder.create();

                                    // With ads on and an interstitial loaded, the loading bar
                                    // shows for 1000 ms, then the ad is shown followed by the
                                    // score dialog; otherwise the score dialog appears at once.
                                    if (mEnableAD && mInterstitialAd != null) {
                                        mLoadingBar.setVisibility(View.VISIBLE);
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                mInterstitialAd.show(mActivity);
                                                mLoadingBar.setVisibility(View.GONE);
                                                resultViewBuilder.show();
                                            }
                                        }, 1000);

                                        Log.d("admob interstitial", "AD interstitial loaded.");

                                    } else {
                                        resultViewBuilder.show();
                                        Log.d("admob interstitial", "Pro user or interstitial wasn't loaded yet.");
                                    }
                                }
                            })
                            .setNegativeButton("no", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    mBuilder.create();
                    mBuilder.show();


                }

                // Returns true for every item, marking the click as handled.
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    public void addTabItems() {
        // Tab count is the controller's sign size plus knowledge size, the same sum getCount
        // returns, so tab i matches page i.
        for (int i = 0; i < mTc.mSignSize + mTc.mKnowledgeSize; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText("Q" + (i + 1)));
        }
    }


    @Override
    protected void onDestroy() {
        // adView is only created when ads are enabled.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        mViewPager.setAdapter(null);
    }

    /**
     * Called once, from the first global layout; the ad unit ID and size must be set before
     * loadAd.
     */
    private void loadBanner() {
        // Set the ad unit ID for the banner.
        adView.setAdUnitId(getResources().getString(R.string.admob_banner_unit_id));

        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);
        // Start loading the ad for the banner.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


    /**
     * Computes an adaptive banner size from the width of the ad container,
     * falling back to the window width when the container has no width yet.
     *
     * @return the ad's banner size
     */
    private AdSize getAdSize() {
        // getWidth is 0 before layout; then the window width is used instead, read from the
        // current window metrics on API 30 and later and from the default display's metrics before
        // that.
        float adWidthPixels = adContainerView.getWidth();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Rect bounds = getWindowManager().getCurrentWindowMetrics().getBounds();

            if (adWidthPixels == 0) {
                adWidthPixels = bounds.width();
            }
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            if (adWidthPixels == 0) {
                adWidthPixels = displayMetrics.widthPixels;
            }
        }

        float density = getResources().getDisplayMetrics().density;
        // Adaptive banner sizes take dp, so pixels are divided by density and truncated; e.g. 1080
        // px at density 2.75 gives 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        // Returns a banner of that width with a height chosen by the ads library for the current
        // orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the questions.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            TestFragment frag = new TestFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            frag.setArguments(bundle);
            return frag;
        }

        @Override
        public int getCount() {
            // One page per question.
            return mTc.mSignSize + mTc.mKnowledgeSize;
        }
    }
}
