/*
 * Launches MainActivity under Robolectric and checks both things onCreate sets up: the layout
 * inflated into the content view and the start request for the AutoUpdate service.
 */
package com.allelia.churchdirectorydemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.allelia.churchdirectorydemo.service.AutoUpdate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsTheLayoutAndStartsTheSync() {
        // setup() drives the activity through create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof FrameLayout);
        // Reads the first queued start request; Robolectric doesn't run the service itself.
        assertEquals(AutoUpdate.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
    }
}
