/*
 * Drives TestActivity through whole tests: builds each test type, answers pages, submits, checks
 * the two dialogs and follows the review Intent into TestResultReviewActivity. Pages are fragments
 * in a ViewPager, so the helpers move the pager and idle the main looper before finding a page
 * among the fragment manager's fragments by position. The second test checks each type's size, the
 * order of question kinds, and that no question repeats.
 */
package com.mimevel.dl.dmv.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.mimevel.dl.dmv.R;
import com.mimevel.dl.dmv.model.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    /**
     * Idling after setup lets the pager's fragment transactions run, so pages exist when a test
     * looks for them.
     */
    private static TestActivity start(int type2) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class)
                .putExtra("TYPE2", type2);
        TestActivity activity = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** Shows the page for the question at position and picks the choice with the given text. */
    private static RadioGroup answer(TestActivity activity, int position, String choice) {
        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(position);
        // Lets the pager add the fragment for the new position before it is searched for.
        shadowOf(getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Matches on mPosition, because the fragment list holds whichever pages the pager has
            // built.
            if (((TestFragment) fragment).mPosition == position) {
                RadioGroup choices = fragment.getView().findViewById(R.id.choices);
                for (int i = 0; i < choices.getChildCount(); i++) {
                    RadioButton button = (RadioButton) choices.getChildAt(i);
                    if (button.getText().toString().equals(choice)) {
                        // Clicking checks the button and fires the group listener, which stores
                        // the text in the Question; a choice that matches no button, such as "",
                        // clicks nothing.
                        button.performClick();
                    }
                }
                return choices;
            }
        }
        throw new AssertionError("no page for question " + position);
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void fullTestIsAnsweredSubmittedScoredAndReviewed() {
        TestActivity activity = start(14);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Driving Test  (10 to pass)", toolbar.getTitle().toString());
        // Type 14 gives 4 sign and 8 knowledge questions, so there are 12 tabs.
        assertEquals(12, activity.mTabLayout.getTabCount());

        ArrayList<Question> test = activity.mTc.mTest;
        answer(activity, 0, test.get(0).mAnswer);
        // Takes choice 1 when the right answer is choice 0 and choice 0 otherwise, so the pick
        // differs from the right one.
        String wrong = test.get(1).mChoices.get(test.get(1).mChoices.indexOf(test.get(1).mAnswer) == 0 ? 1 : 0);
        answer(activity, 1, wrong);
        answer(activity, 5, test.get(5).mAnswer);
        // The first page is built again and shows the choice made before.
        RadioGroup first = answer(activity, 0, "");
        assertEquals(test.get(0).mAnswer,
                ((RadioButton) first.findViewById(first.getCheckedRadioButtonId())).getText().toString());

        // Questions 1, 2 and 6 were answered, so the confirm dialog lists Q3 to Q5 and Q7 to Q12.
        toolbar.getMenu().performIdentifierAction(R.id.submit_button, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Following questions are not answered  : \nQ3,Q4,Q5,Q7,Q8,Q9,Q10,Q11,Q12", message(confirm));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Advancing the looper clock by a second runs work posted with a delay before the score
        // dialog is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));

        AlertDialog score = (AlertDialog) ShadowDialog.getLatestDialog();
        // Questions 1 and 6 were right and question 2 wrong, so the score is 2 of 12.
        assertEquals("You score is 2/12", message(score));
        score.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestResultReviewActivity.class.getName(), review.getComponent().getClassName());
        // The review receives the activity's test list, with the user's answers, and the score.
        assertEquals(test, review.getBundleExtra("BUNDLE").getSerializable("items"));
        assertEquals(2, review.getIntExtra("SCORE", -1));

        // Builds the review screen from the recorded Intent, as the user would see it next.
        TestResultReviewActivity reviewActivity = Robolectric.buildActivity(TestResultReviewActivity.class, review)
                .setup().get();
        String text = ((TextView) reviewActivity.findViewById(R.id.reviewText)).getText().toString();
        // A score of 2 is below the pass mark of 10, so the header says not passed.
        assertTrue(text, text.startsWith("Your score is 2/12: not passed (10 to pass)\n\nQ1. "));
        assertTrue(text, text.contains("Your answer: " + wrong));
        assertTrue(text, text.contains("Your answer: not answered"));
    }

    @Test
    public void eachTypeFillsTheTestWithDistinctQuestionsOfItsKinds() {
        // In the question bank every sign question has a picture and no knowledge question has.
        int[][] types = {{14, 4, 8}, {11, 5, 0}, {10, 0, 5}};
        // Each row is TYPE2, then the numbers of sign and of knowledge questions it must give.
        for (int[] type : types) {
            ArrayList<Question> test = start(type[0]).mTc.mTest;
            assertEquals(type[1] + type[2], test.size());
            HashSet<Integer> ids = new HashSet<Integer>();
            for (int i = 0; i < test.size(); i++) {
                // Sign questions come first, so entry i has a picture exactly when i is below the
                // sign count.
                assertEquals(i < type[1], test.get(i).mImage.length() > 0);
                ids.add(test.get(i).mId);
            }
            // Equal sizes mean no id repeats within one test.
            assertEquals(test.size(), ids.size());
        }
    }
}
