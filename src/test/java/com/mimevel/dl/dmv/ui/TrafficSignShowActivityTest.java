/*
 * Checks the sign viewer in its two modes, and the controller behind it, against the signs in the
 * question bank. From the list it opens a category at a position, pages through it and titles the
 * toolbar with position and count; from a search it shows one sign by id and titles the toolbar
 * with its name.
 */
package com.mimevel.dl.dmv.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.mimevel.dl.dmv.R;
import com.mimevel.dl.dmv.controller.TrafficSignController;
import com.mimevel.dl.dmv.model.TrafficSign;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TrafficSignShowActivityTest {

    /**
     * Idling after setup lets the pager build its pages before they are looked up.
     */
    private static TrafficSignShowActivity start(Intent intent) {
        TrafficSignShowActivity activity = Robolectric.buildActivity(TrafficSignShowActivity.class, intent)
                .setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Finds a page by the fragment's mPosition, since the fragment manager holds only pages the
     * pager has built.
     */
    private static View page(TrafficSignShowActivity activity, int position) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (((TrafficSignShowFragment) fragment).mPosition == position) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }

    @Test
    public void signPagesFollowTheListAndTheSearch() {
        Context context = RuntimeEnvironment.getApplication();
        // Category 2 holds four signs and position 1 is the second, so the title is 2/4.
        TrafficSignShowActivity activity = start(new Intent(context, TrafficSignShowActivity.class)
                .putExtra("from", "list").putExtra("category", 2).putExtra("position", 1));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ViewPager pager = activity.findViewById(R.id.container);
        assertEquals("2/4", toolbar.getTitle().toString());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Slippery When Wet", ((TextView) page(activity, 1).findViewById(R.id.signTitle)).getText().toString());
        assertEquals(View.VISIBLE, page(activity, 1).findViewById(R.id.signImage).getVisibility());
        // Moving the pager retitles the toolbar with the new position plus one.
        pager.setCurrentItem(2);
        assertEquals("3/4", toolbar.getTitle().toString());

        // A search opens a single page for sign 10, titled with that sign's name.
        activity = start(new Intent(context, TrafficSignShowActivity.class)
                .putExtra("from", "search").putExtra("id", 10));
        toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Route Marker", toolbar.getTitle().toString());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.container)).getAdapter().getCount());
        // Sign 10 has no picture, so its image view is gone.
        assertEquals(View.GONE, page(activity, 0).findViewById(R.id.signImage).getVisibility());
    }

    @Test
    public void controllerListsACategoryInOrderAndFindsById() {
        Context context = RuntimeEnvironment.getApplication();
        TrafficSignController controller = new TrafficSignController(context,
                context.getString(R.string.DATABASE_NAME), context.getResources().getInteger(R.integer.DATABASE_VERSION));
        ArrayList<String> names = new ArrayList<String>();
        for (TrafficSign sign : controller.getTrafficSignByCategory(1)) {
            names.add(sign.mName);
        }
        // Category 1 in id order, as the query's ORDER BY id fixes it.
        assertEquals(Arrays.asList("Stop", "Yield", "Do Not Enter", "Speed Limit"), names);
        TrafficSign sign = controller.find(7);
        assertEquals("Railroad Crossing", sign.mName);
        // Images are stored as file names with their extension.
        assertEquals("railroad_crossing.png", sign.mImage);
    }
}
