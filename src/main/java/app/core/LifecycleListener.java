package app.core;

/**
 * Interface for watch the lifecycle of an object.
 */
public interface LifecycleListener extends StateObserver {

    /**
     * Callback for object start event.
     */
    void onStart(LifecycleHost owner);

    /**
     * Callback for object stop event.
     */
    void onStop(LifecycleHost owner);

    /**
     * The remaining callbacks cover the owner's pause, resume, create and destroy events, in the
     * same way as onStart and onStop.
     */
    void onPause(LifecycleHost owner);

    void onResume(LifecycleHost owner);

    void onCreate(LifecycleHost owner);

    void onDestroy(LifecycleHost owner);
}
