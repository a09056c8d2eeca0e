/*
 * Passes an activity's lifecycle on to its Lifecycle and to optional callbacks by living in the
 * activity as a fragment with no view. inject puts it in the activity under a fixed tag. From then
 * on, each lifecycle method of the fragment calls super, runs the matching callback where one
 * exists, and sends the matching Lifecycle.Event to the activity.
 */
package unnamed;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class LifecycleFragment extends android.app.Fragment {

    // Adds the reporting fragment to the activity only once.
    public static void inject(Activity activity)
    {
        android.app.FragmentManager manager = activity.getFragmentManager();
        if (manager.findFragmentByTag("android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag") == null)
        {
            android.app.Fragment fragment = new LifecycleFragment();
            manager.beginTransaction().add(fragment, "android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            // Runs the add at once rather than later, so the fragment is attached before inject
            // returns.
            manager.executePendingTransactions();
        }
    }

    public final void dispatchEvent(Lifecycle.Event event)
    {
        Activity activity = getActivity();
        // A RegistryOwner activity is used first; a HasLifecycle activity is used only when its
        // Lifecycle is an EventRegistry; any other activity gets no event.
        if (activity instanceof RegistryOwner)
        {
            RegistryOwner owner = (RegistryOwner)activity;
            owner.getLifecycle().handleEvent(event);
        } else if (activity instanceof HasLifecycle) {
            Lifecycle lifecycle = ((HasLifecycle)activity).getLifecycle();
            if (lifecycle instanceof EventRegistry) {
                ((EventRegistry)lifecycle).handleEvent(event);
            }
        }
    }

    public final void dispatchCreate(LifecycleCallbacks callbacks)
    {
        if (callbacks != null)
        {
            callbacks.onCreate();
        }
    }

    public final void dispatchResume(LifecycleCallbacks callbacks)
    {
        if (callbacks != null)
        {
            callbacks.onResume();
        }
    }

    public final void dispatchStart(LifecycleCallbacks callbacks)
    {
        if (callbacks != null)
        {
            callbacks.onStart();
        }
    }

    /**
     * Set from outside. Only create, start and resume reach it, each before its matching event,
     * and a null value means only events are sent.
     */
    public LifecycleCallbacks callbacks;

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        dispatchCreate(callbacks);
        dispatchEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        dispatchEvent(Lifecycle.Event.ON_DESTROY);
        // Cleared after ON_DESTROY is sent, so the fragment no longer holds the callbacks.
        callbacks = null;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        dispatchEvent(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        dispatchResume(callbacks);
        dispatchEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        dispatchStart(callbacks);
        dispatchEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        dispatchEvent(Lifecycle.Event.ON_STOP);
    }

    public interface LifecycleCallbacks {

        void onResume();

        void onCreate();

        void onStart();

    }

}
