/*
 * Runs HostFragment under Robolectric twice: inside HostActivity to compare the recorded events
 * with a fixed order, and inside a plain Activity with no callback to show that the lifecycle
 * still completes.
 */
package app.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HostFragmentTest {

    @Test
    public void lifecycleEventsReachTheCallbackOnceEachInOrder() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class);
        // Drives the activity through its whole lifecycle, so every event the fragment sends lands
        // in events before the check.
        controller.create().start().resume().pause().stop().destroy();
        assertEquals(Arrays.asList("onBind", "onUnbind", "onSwitch", "onRelease", "onRefresh", "onReset"),
                controller.get().events);
    }

    @Test
    public void withoutCallbackTheLifecycleRunsThrough() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        HostFragment fragment = new HostFragment();
        controller.get().getFragmentManager().beginTransaction().add(fragment, "host").commitNow();
        controller.start().resume();
        // With no callback set, the fragment still reaches resumed, and the later transitions pass
        // as long as nothing throws.
        assertTrue(fragment.isResumed());
        controller.pause().stop().destroy();
    }
}
