/*
 * A Callable that returns I() of the object FirebaseAnalytics.k gives for the held instance; any
 * exception propagates to whoever runs it.
 */
package analytics2;

import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.Callable;

public final class AppInstanceIdCallable
        implements Callable {
    public final FirebaseAnalytics analytics;

    public AppInstanceIdCallable(FirebaseAnalytics firebaseAnalytics) {
        analytics = firebaseAnalytics;
    }

    @Override
    @Nullable
    public final Object call()
            throws Exception {
        return FirebaseAnalytics.k(analytics).I();
    }
}
