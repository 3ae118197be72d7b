package app.dispatch;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.appset.zzd;

/**
 * Builds the client for an API that takes no options, so the options argument is not used.
 */
public final class AppSetClientBuilder extends Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions> {
    @Override
    public Api.Client buildClient(Context context, Looper looper,
            ClientSettings clientSettings, Api.ApiOptions.NoOptions noOptions,
            ConnectionCallbacks connectCallback, OnConnectionFailedListener failedListener) {

        // Context, looper, settings and both callbacks are passed unchanged to zzd.
        return new zzd(context, looper, clientSettings, connectCallback,
                failedListener);
    }
}
