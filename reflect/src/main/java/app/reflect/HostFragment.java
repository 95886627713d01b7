/*
 * Forwards the platform Fragment's lifecycle to an optional HostCallback: create calls onBind,
 * start onUnbind, resume onSwitch, pause onRelease, stop onRefresh, destroy onReset. Each forward
 * runs after the superclass handler and is skipped while no callback is set, so setCallback must
 * come before onCreate for onBind to fire.
 */
package app.reflect;

import android.app.Fragment;
import android.os.Bundle;

import androidx.annotation.Nullable;

public class HostFragment extends Fragment {

    /**
     * Public, so it can be assigned directly as well as through setCallback; while null, every
     * event is dropped.
     */
    public HostCallback callback;

    public void setCallback(HostCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the field once so the null check and the call use the same reference even if the
        // field is reassigned in between.
        HostCallback callback = this.callback;
        if (callback != null) {
            callback.onBind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        HostCallback callback = this.callback;
        if (callback != null) {
            callback.onUnbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        HostCallback callback = this.callback;
        if (callback != null) {
            callback.onSwitch();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        HostCallback callback = this.callback;
        if (callback != null) {
            callback.onRelease();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        HostCallback callback = this.callback;
        if (callback != null) {
            callback.onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HostCallback callback = this.callback;
        if (callback != null) {
            callback.onReset();
        }
    }


    /**
     * Receives the lifecycle events of the hosting fragment.
     */
    public static abstract class HostCallback {

        /**
         * Each hook is an empty default, so a subclass overrides only the events it needs.
         */
        public void onBind() {
        }

        public void onUnbind() {
        }

        public void onSwitch() {
        }

        public void onRelease() {
        }

        public void onRefresh() {
        }

        public void onReset() {
        }

    }

}
