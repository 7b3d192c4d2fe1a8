/*
 * Presses every home-screen button and checks which screen each one starts and with which extras,
 * using Robolectric's record of started activities.
 */
package com.mimevel.dl.dmv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mimevel.dl.dmv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    /**
     * getNextStartedActivity consumes the recorded Intent, so each click is checked against
     * exactly the Intent it started.
     */
    private Intent click(int buttonId, Class<?> screen) {
        activity.findViewById(buttonId).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void eachButtonStartsItsScreenWithItsExtras() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The practice button adds no extras, so getExtras is null.
        assertNull(click(R.id.button_practice, AnswerQuestionPracticeActivity.class).getExtras());
        assertEquals(14, click(R.id.button_test, TestActivity.class).getIntExtra("TYPE2", 0));
        assertEquals(11, click(R.id.button_sign_quiz, TestActivity.class).getIntExtra("TYPE2", 0));
        assertEquals(10, click(R.id.button_knowledge_quiz, TestActivity.class).getIntExtra("TYPE2", 0));
        int[] signButtons = {R.id.button_signs_1, R.id.button_signs_2, R.id.button_signs_3};
        for (int i = 0; i < signButtons.length; i++) {
            Intent intent = click(signButtons[i], TrafficSignShowActivity.class);
            assertEquals("list", intent.getStringExtra("from"));
            assertEquals(i + 1, intent.getIntExtra("category", 0));
            // A default of -1 shows that position is set to 0 rather than missing.
            assertEquals(0, intent.getIntExtra("position", -1));
        }
    }
}
