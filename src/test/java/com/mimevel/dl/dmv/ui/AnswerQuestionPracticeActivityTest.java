/*
 * Checks the practice screen and its controller against the question bank built from the assets
 * script. The first test starts at question 3 and steps through hidden answers, navigation, the
 * mode switch and sharing; the second calls AnswerQuestionController directly for wrap-around and
 * the image and answer lists. Both rely on the bank's contents, such as lowest id 1 and highest id
 * 6.
 */
package com.mimevel.dl.dmv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.mimevel.dl.dmv.R;
import com.mimevel.dl.dmv.controller.AnswerQuestionController;
import com.mimevel.dl.dmv.model.AnswerQuestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AnswerQuestionPracticeActivityTest {

    @Test
    public void practiceStepsThroughQuestionsWithHiddenAnswers() {
        // incoming_id picks the first question shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerQuestionPracticeActivity.class)
                .putExtra("incoming_id", 3);
        AnswerQuestionPracticeActivity activity = Robolectric.buildActivity(AnswerQuestionPracticeActivity.class, intent)
                .setup().get();

        assertEquals("Who goes first at a four-way stop?", activity.titleText.getText().toString());
        assertEquals("(from Right of Way)", activity.chapterText.getText().toString());
        // The answer stays hidden until the show-answer button is pressed.
        assertEquals(View.GONE, activity.answerText.getVisibility());
        activity.showAnswerButton.performClick();
        assertEquals(View.VISIBLE, activity.answerText.getVisibility());
        // The stored backslash-n becomes a line break.
        assertEquals("The vehicle that stopped first.\nIf two arrive together, the one on the right goes first.",
                activity.answerText.getText().toString());

        // Next from 3 goes to 4, and the new question starts with its answer hidden again.
        activity.nextQuestionButton.performClick();
        assertEquals(4, activity.currentQ.mId);
        assertEquals(View.GONE, activity.answerText.getVisibility());
        activity.showAnswerButton.performClick();
        // Question 4 has an image in its answer, checked below as school_zone.png.
        assertEquals(View.VISIBLE, activity.imageInAnswer.getVisibility());
        // Two steps back from 4 reach 2, whose title has an image.
        activity.preQuestionButton.performClick();
        activity.preQuestionButton.performClick();
        assertEquals(2, activity.currentQ.mId);
        assertEquals(View.VISIBLE, activity.imageInTitle.getVisibility());

        // The pick button hides the previous button, and a second press shows it again.
        activity.pickModeButton.performClick();
        assertEquals(View.GONE, activity.preQuestionButton.getVisibility());
        activity.pickModeButton.performClick();
        assertEquals(View.VISIBLE, activity.preQuestionButton.getVisibility());

        // Sharing starts a chooser wrapping a send Intent; its text for question 2 is checked
        // here.
        activity.shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("What does an upside-down triangle sign mean?", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void controllerWrapsAroundAndReadsListsFromTheRow() {
        Context context = RuntimeEnvironment.getApplication();
        AnswerQuestionController controller = new AnswerQuestionController(context,
                context.getString(R.string.DATABASE_NAME), context.getString(R.string.ANSWER_QUESTION_TABLE),
                context.getResources().getInteger(R.integer.DATABASE_VERSION));

        // 6 is the highest id and 1 the lowest, so both directions wrap.
        assertEquals(1, controller.getNextQuestion(6).mId);
        assertEquals(6, controller.getPreviousQuestion(1).mId);

        AnswerQuestion q = controller.getQuestionById(4);
        // Question 4 has no title image, so that list stays empty.
        assertTrue(q.mImagesInTitle.isEmpty());
        assertEquals(Collections.singletonList("school_zone.png"), q.mImagesInAnswer);
        assertEquals(Arrays.asList("It has five sides and shows two walking children."), q.mAnswers);
    }
}
