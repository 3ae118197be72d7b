package app.analytics;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzjg;
import com.google.android.gms.measurement.internal.zzjj;
import com.google.android.gms.measurement.internal.zzky;

import java.util.List;
import java.util.Map;

public final class DelegatingAnalytics extends AnalyticsSource
{
    public final zzky delegate;
    
    /**
     * checkNotNull throws on a null delegate. Every member forwards to it unchanged. Only the
     * typed getters add casts on top.
     */
    public DelegatingAnalytics(final zzky delegate) {
        Preconditions.checkNotNull(delegate);
        this.delegate = delegate;
    }
    
    @Override
    public final Map getUserProperties(final boolean b) {
        // Both string arguments are passed as null, so the result is whatever the delegate returns
        // for that call.
        return this.delegate.zza(null, null, b);
    }
    
    /**
     * Each typed getter casts the zza(int) result by code: 4 Boolean, 2 Double, 3 Integer, 1 Long,
     * 0 String. A delegate that returns another type for a code throws ClassCastException. A null
     * result passes through the cast as null.
     */
    @Override
    public final Boolean getBooleanProperty() {
        return (Boolean)this.delegate.zza(4);
    }
    
    @Override
    public final Double getDoubleProperty() {
        return (Double)this.delegate.zza(2);
    }
    
    @Override
    public final Integer getIntProperty() {
        return (Integer)this.delegate.zza(3);
    }
    
    @Override
    public final Long getLongProperty() {
        return (Long)this.delegate.zza(1);
    }
    
    @Override
    public final String getStringProperty() {
        return (String)this.delegate.zza(0);
    }
    
    @Override
    public final int zza(final String s) {
        return this.delegate.zza(s);
    }
    
    @Override
    public final long zza() {
        return this.delegate.zza();
    }
    
    @Override
    public final Object zza(final int n) {
        return this.delegate.zza(n);
    }
    
    @Override
    public final List zza(final String s, final String s2) {
        return this.delegate.zza(s, s2);
    }
    
    @Override
    public final Map zza(final String s, final String s2, final boolean b) {
        return this.delegate.zza(s, s2, b);
    }
    
    @Override
    public final void zza(final Bundle bundle) {
        this.delegate.zza(bundle);
    }
    
    @Override
    public final void zza(final String s, final String s2, final Bundle bundle) {
        this.delegate.zza(s, s2, bundle);
    }
    
    @Override
    public final void zza(final String s, final String s2, final Bundle bundle, final long n) {
        this.delegate.zza(s, s2, bundle, n);
    }
    
    @Override
    public final void zza(final zzjg interceptor) {
        this.delegate.zza(interceptor);
    }
    
    @Override
    public final void zza(final zzjj listener) {
        this.delegate.zza(listener);
    }
    
    @Override
    public final void zzb(final zzjj listener) {
        this.delegate.zzb(listener);
    }
    
    @Override
    public final void zzb(final String s) {
        this.delegate.zzb(s);
    }
    
    @Override
    public final void zzb(final String s, final String s2, final Bundle bundle) {
        this.delegate.zzb(s, s2, bundle);
    }
    
    @Override
    public final void zzc(final String s) {
        this.delegate.zzc(s);
    }
    
    @Override
    public final String zzf() {
        return this.delegate.zzf();
    }
    
    @Override
    public final String zzg() {
        return this.delegate.zzg();
    }
    
    @Override
    public final String zzh() {
        return this.delegate.zzh();
    }
    
    @Override
    public final String zzi() {
        return this.delegate.zzi();
    }
}
