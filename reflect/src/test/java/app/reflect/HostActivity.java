/*
 * Hosts a HostFragment whose callback records each event name in events and prints it, in the
 * order the fragment calls it, for tests to read.
 */
package app.reflect;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Example host: an Activity that adds a HostFragment through its FragmentManager and records and
 * prints each event that the fragment's callback receives.
 */
public class HostActivity extends Activity {

    /**
     * Public and appended in call order, so a test reads it through its ActivityController to
     * check the sequence.
     */
    public final List<String> events = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HostFragment fragment = new HostFragment();
        // The callback is set before the transaction, so it is already in place when the fragment
        // is added.
        fragment.setCallback(new HostFragment.HostCallback() {
            @Override
            public void onBind() {
                record("onBind");
            }

            @Override
            public void onUnbind() {
                record("onUnbind");
            }

            @Override
            public void onSwitch() {
                record("onSwitch");
            }

            @Override
            public void onRelease() {
                record("onRelease");
            }

            @Override
            public void onRefresh() {
                record("onRefresh");
            }

            @Override
            public void onReset() {
                record("onReset");
            }
        });
        // commitNow adds the fragment synchronously, so it is attached under the tag "host" before
        // onCreate returns.
        getFragmentManager().beginTransaction().add(fragment, "host").commitNow();
    }

    private void record(String event) {
        events.add(event);
        System.out.println("HostCallback." + event);
    }
}
