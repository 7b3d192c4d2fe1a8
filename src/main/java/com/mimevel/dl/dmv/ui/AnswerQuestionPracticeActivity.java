/*
 * Shows driving-manual practice questions one at a time, loaded through AnswerQuestionController
 * from the database named in resources, with each answer hidden until the user taps to reveal it.
 * onCreate picks a layout from the ad flag, binds the views, loads a first question, renders it
 * with showCurrentQuestion and then wires the buttons in initControlButtons. The next, previous
 * and mode buttons share currentQ and selectMode: sequential mode steps by question id, while
 * random mode draws at random and hides the previous button. When ads are enabled, a banner sized
 * to its container's width is loaded once, after the first layout pass.
 */
package com.mimevel.dl.dmv.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.mimevel.dl.dmv.R;
import com.mimevel.dl.dmv.controller.AnswerQuestionController;
import com.mimevel.dl.dmv.controller.ManualSectionController;
import com.mimevel.dl.dmv.model.AnswerQuestion;

public class AnswerQuestionPracticeActivity extends AppCompatActivity {

    public TextView titleText;
    public TextView chapterText;
    public ImageView imageInTitle;
    public ImageView imageInAnswer;
    public TextView answerText;
    public ImageButton showAnswerButton;
    public ImageButton nextQuestionButton;
    public ImageButton preQuestionButton;
    public ImageButton shareButton;
    public ImageButton pickModeButton;
    /**
     * The next and previous handlers only act on 0 and 1. With any other value they leave currentQ
     * unchanged but still re-render it.
     */
    public int selectMode = 1; // 1: sequential; 0: random
    public AnswerQuestion currentQ;
    public Toolbar toolbar;
    public String mDbName;
    public int mDbVersion;
    public String mDbTable;
    private AnswerQuestionController mQc;
    private ManualSectionController mMc;
    /**
     * Read from a boolean resource in onCreate. It decides both the layout and whether adView is
     * created at all, so adView stays null when this is false.
     */
    public boolean mEnableAd = false;

    /**
     * Goes up by one on every showCurrentQuestion call, including the first render from onCreate,
     * so it counts questions displayed.
     */
    public int mPracticePeg = 0;
    /**
     * Zero means no specific question was requested, and a random one is shown. Bundle.getInt also
     * returns 0 when the key is absent.
     */
    public int incomingId = 0;

    private ProgressBar loadingBar;

    private AdView adView;
    private FrameLayout adContainerView;
    /**
     * The global layout listener fires on every layout pass and is never removed, so this flag
     * limits loadBanner to a single call.
     */
    private boolean initialLayoutComplete = false;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The two layouts differ in their ad container; the flag must be read before
        // setContentView so the right one is inflated.
        mEnableAd = getResources().getBoolean(R.bool.ENABLE_AD);

        if (mEnableAd) {
            setContentView(R.layout.activity_answer_question_practice);
        } else {
            setContentView(R.layout.activity_answer_question_practice_pro);
        }

        titleText = this.findViewById(R.id.titleText);
        chapterText = this.findViewById(R.id.chapterText);
        imageInTitle = this.findViewById(R.id.imgInTitle);
        imageInAnswer = this.findViewById(R.id.imgInAnswer);
        answerText = this.findViewById(R.id.answerText);
        showAnswerButton = this.findViewById(R.id.showAnswerButton);
        nextQuestionButton = this.findViewById(R.id.button_next);
        preQuestionButton = this.findViewById(R.id.button_pre);
        shareButton = this.findViewById(R.id.button_share);
        pickModeButton = this.findViewById(R.id.button_pick_mode);

        loadingBar = findViewById(R.id.loading_bar);
        loadingBar.setVisibility(View.GONE);

        mDbName = getResources().getString(R.string.DATABASE_NAME);
        mDbVersion = getResources().getInteger(R.integer.DATABASE_VERSION);
        mDbTable = getResources().getString(R.string.ANSWER_QUESTION_TABLE);

        adContainerView = findViewById(R.id.ad_view_container);
        if (mEnableAd) {
            adContainerView.setVisibility(View.VISIBLE);
            adView = new AdView(this);
            adContainerView.addView(adView);
            // The container's width is known only after layout. Waiting for a layout pass lets
            // getAdSize use that real width instead of falling back to the window width.
            adContainerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Check if the initial layout is complete
                    if (!initialLayoutComplete) {
                        initialLayoutComplete = true;
                        // Load the banner ad
                        loadBanner();
                    }
                }
            });
        } else {
            adContainerView.setVisibility(View.GONE);
        }

        toolbar =  findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_previous_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnswerQuestionPracticeActivity.this.finish();
            }
        });

        // A caller can open a particular question by passing its id under "incoming_id".
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            incomingId = extras.getInt("incoming_id");
        }

        mQc = new AnswerQuestionController(this, mDbName, mDbTable, mDbVersion);
        mMc = new ManualSectionController(this, mDbName, mDbVersion);
        // currentQ must be set here before showCurrentQuestion and the click handlers run, since
        // both dereference it without checks.
        if (incomingId == 0) {
            currentQ = mQc.getRandomQuestion();
        } else {
            currentQ = mQc.getQuestionById(incomingId);
        }
        showCurrentQuestion();
        initControlButtons();

    }

    private void initControlButtons() {

        showAnswerButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Reveals what showCurrentQuestion hid. The answer image is shown only when the
                // question has one, and the lock icon switches to unlocked.
                answerText.setVisibility(View.VISIBLE);
                if (currentQ.mImagesInAnswer.size()>0) {
                    imageInAnswer.setVisibility(View.VISIBLE);
                }
                showAnswerButton.setImageResource(R.drawable.ic_unlock_24dp);

            }

        });

        nextQuestionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Sequential mode asks the controller for the question after the current id;
                // random mode ignores the current question entirely.
                switch (selectMode) {
                    case 0:
                        currentQ = mQc.getRandomQuestion();
                        break;
                    case 1:
                        currentQ = mQc.getNextQuestion(currentQ.mId);
                        break;
                }

                showCurrentQuestion();

            }

        });

        // Returning false leaves the event unconsumed, so the click listener still fires. The
        // background turns grey while pressed and back to transparent on release.
        nextQuestionButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundColor(getResources().getColor(R.color.light_grey));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                return false;
            }
        });

        preQuestionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Only sequential mode has a previous step. In random mode this button is hidden,
                // and a click would just re-render the same question with its answer locked again.
                switch (selectMode) {
                    case 1:
                        currentQ = mQc.getPreviousQuestion(currentQ.mId);
                        break;
                }

                showCurrentQuestion();

            }

        });

        preQuestionButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundColor(getResources().getColor(R.color.light_grey));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                return false;
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doShare();
            }
        });

        shareButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundColor(getResources().getColor(R.color.light_grey));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                return false;
            }
        });

        pickModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between the two modes, swapping the icon and showing or hiding the
                // previous button so the controls match what the handlers support. A snackbar
                // confirms the new mode.
                if (selectMode == 0) {
                    pickModeButton.setImageResource(R.drawable.ic_repeat_24dp_black);
                    selectMode = 1;
                    preQuestionButton.setVisibility(View.VISIBLE);
                    Snackbar.make(titleText.getRootView(), "switched to repeat mode", Snackbar.LENGTH_SHORT)
                            .setAction("Action", null).show();
                } else if (selectMode == 1) {
                    pickModeButton.setImageResource(R.drawable.ic_shuffle_24dp_black);
                    selectMode = 0;
                    preQuestionButton.setVisibility(View.GONE);
                    Snackbar.make(titleText.getRootView(), "switched to shuffle mode", Snackbar.LENGTH_SHORT)
                            .setAction("Action", null).show();
                }
            }
        });

        pickModeButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundColor(getResources().getColor(R.color.light_grey));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                return false;
            }
        });

    }

    @Override
    protected void onDestroy() {
        // adView exists only when ads were enabled in onCreate.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();

    }

    /**
     * Renders currentQ and resets the card to its locked state: title, optional chapter name,
     * optional title image, and the answer text and image loaded but hidden. Each navigation
     * handler calls it after replacing currentQ.
     */
    public void showCurrentQuestion() {
        mPracticePeg++;

        titleText.setText(currentQ.mTitle);
        if (currentQ.mSection > 0) {
            // A section number above zero is looked up through ManualSectionController and shown
            // in brackets; otherwise the chapter line is cleared so a previous question's chapter
            // does not linger.
            chapterText.setText("(from " + mMc.find(currentQ.mSection) + ")");
        } else {
            chapterText.setText("");
        }

        if (currentQ.mImagesInTitle.size() == 0) {
            imageInTitle.setVisibility(View.GONE);
        } else {
            // Only the first listed title image is shown.
            String fileName = currentQ.mImagesInTitle.get(0);
            // The stored file name is cut at its first dot to get a drawable resource name; for
            // example "sign_stop.png" becomes "sign_stop", which getIdentifier resolves in this
            // package's drawables.
            fileName = fileName.substring(0, fileName.indexOf("."));
            int id = this.getResources().getIdentifier(fileName, "drawable", getPackageName());
            imageInTitle.setVisibility(View.VISIBLE);
            imageInTitle.setImageResource(id);
        }

        if (currentQ.mImagesInAnswer.size() > 0 ) {
            String fileName = currentQ.mImagesInAnswer.get(0);
            fileName = fileName.substring(0, fileName.indexOf("."));
            int id = this.getResources().getIdentifier(fileName, "drawable", getPackageName());
            // The answer image is loaded now but kept hidden until the show-answer button is
            // tapped. When the question has no answer image, the view keeps the previous image,
            // but it is never made visible.
            imageInAnswer.setImageResource(id);

        }
        // Only the first answer is used. Stored text holds literal backslash-n pairs, which are
        // turned into real line breaks here.
        answerText.setText(currentQ.mAnswers.get(0).replace("\\n", "\n"));

        // Every newly shown question starts locked, even if the previous one was revealed.
        showAnswerButton.setImageResource(R.drawable.ic_lock_24dp);
        imageInAnswer.setVisibility(View.GONE);
        answerText.setVisibility(View.GONE);

    }

    public void doShare() {
        // Only the question title is sent, so the shared text never gives away the answer.
        String toShare = currentQ.mTitle;

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share a question");
        sendIntent.putExtra(Intent.EXTRA_TEXT, toShare);

        String title = "Share via";
        Intent shareIntent = Intent.createChooser(sendIntent, title);
        startActivity(shareIntent);

    }

    /**
     * Runs once, from the layout listener, after the container has a measured width.
     */
    private void loadBanner() {
        // Configure the ad unit and size.
        adView.setAdUnitId(getResources().getString(R.string.admob_banner_unit_id));
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    /**
     * The adaptive banner API takes a width in density-independent pixels, so the pixel width is
     * divided by screen density. For example, 1080 px at density 2.75 gives 392.7, truncated to
     * 392.
     */
    private AdSize getAdSize() {
        int adWidth;
        // Determine the screen width (less decorations) to use for the ad width.
        // If the ad hasn't been laid out, default to the full screen width.
        if (adContainerView.getWidth() == 0) {
            // On API 30 and above the current window bounds are used; older versions fall back to
            // the default display's metrics.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Rect bounds = getWindowManager().getCurrentWindowMetrics().getBounds();
                adWidth = bounds.width();
            } else {
                DisplayMetrics outMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                adWidth = outMetrics.widthPixels;
            }

        } else {
            adWidth = adContainerView.getWidth();
        }

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidth / getResources().getDisplayMetrics().density));
    }


}
