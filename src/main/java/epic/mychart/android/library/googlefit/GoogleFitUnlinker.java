/*
 * The device's fitness link: linked while the sync job is scheduled; unlinking cancels the job and
 * forgets when it last synced.
 */
package epic.mychart.android.library.googlefit;

import android.app.job.JobScheduler;
import android.content.Context;

public class GoogleFitUnlinker {
    private final Context context;

    public GoogleFitUnlinker(Context context) {
        this.context = context;
    }

    public boolean isLinked() {
        return context.getSystemService(JobScheduler.class).getPendingJob(GoogleFitJobScheduler.JOB_ID) != null;
    }

    public void unlink() {
        context.getSystemService(JobScheduler.class).cancel(GoogleFitJobScheduler.JOB_ID);
        GoogleFitSyncTask.clearLastSyncTime();
    }
}
