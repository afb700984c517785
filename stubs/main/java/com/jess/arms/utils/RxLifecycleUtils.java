package com.jess.arms.utils;

import com.jess.arms.mvp.IView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.subjects.Subject;

/**
 * STAND-IN for MVPArms' RxLifecycleUtils (not served): ends a request's stream when its screen is
 * destroyed (BaseActivity and BaseFragment send DESTROY).
 */
public final class RxLifecycleUtils {
    public static final String DESTROY = "destroy";

    private RxLifecycleUtils() {
    }

    /** A screen whose lifecycle events can end streams. */
    public interface Lifecycleable {
        Subject<String> provideLifecycleSubject();
    }

    public static <T> LifecycleTransformer<T> bindToLifecycle(IView view) {
        Preconditions.checkNotNull(view);
        if (!(view instanceof Lifecycleable)) {
            throw new IllegalArgumentException("view isn't Lifecycleable: " + view.getClass().getName());
        }
        // Only DESTROY ends it; MVPArms ends at the paired event.
        return RxLifecycle.bindUntilEvent(((Lifecycleable) view).provideLifecycleSubject(), DESTROY);
    }
}
