/*
 * Starts a OneTimeWorkRequest builder for a worker class with the given constraints already set;
 * callers add the rest and build.
 */
package workutil;

import androidx.work.Constraints;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;

public final class WorkRequestBuilders {
    public static OneTimeWorkRequest.Builder oneTime(Class<? extends ListenableWorker> worker, Constraints constraints) {
        return new OneTimeWorkRequest.Builder(worker).setConstraints(constraints);
    }
}
