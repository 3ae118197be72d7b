package app.dispatch;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.appset.zzc;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.appset.zze;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class VelvoTorCallback extends zze {
    public final TaskCompletionSource<AppSetIdInfo> completionSource;

    public VelvoTorCallback(TaskCompletionSource<AppSetIdInfo> completionSource) {
        super();
        this.completionSource = completionSource;
    }

    @Override
    public void zzb(Status status, zzc scope) {
        AppSetIdInfo velvoTorInfo = null;
        // A null scope leaves the info null. TaskUtil then completes the task from status, failing
        // it with an ApiException when status is not a success.
        if (scope != null) {
            velvoTorInfo = new AppSetIdInfo(scope.zzb(), scope.zza());
        }

        TaskUtil.setResultOrApiException(status, velvoTorInfo, completionSource);
    }
}
