/*
 * A Callable that returns E() of the object FirebaseAnalytics.k gives for the held instance; any
 * exception propagates to whoever runs it.
 */
package analytics2;

import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.Callable;

public final class SessionIdCallable
        implements Callable {
    public final FirebaseAnalytics analytics;

    public SessionIdCallable(FirebaseAnalytics firebaseAnalytics) {
        analytics = firebaseAnalytics;
    }

    @Override
    @Nullable
    public final Object call()
            throws Exception {
        return FirebaseAnalytics.k(analytics).E();
    }
}
