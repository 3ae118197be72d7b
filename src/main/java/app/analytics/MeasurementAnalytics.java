package app.analytics;

import android.os.Bundle;

import androidx.collection.ArrayMap;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzhw;
import com.google.android.gms.measurement.internal.zzjg;
import com.google.android.gms.measurement.internal.zzjj;
import com.google.android.gms.measurement.internal.zzjk;
import com.google.android.gms.measurement.internal.zzok;

import java.util.List;
import java.util.Map;

public final class MeasurementAnalytics extends AnalyticsSource
{
    public final zzhw measurementApp;
    public final zzjk measurementImpl;
    
    /**
     * checkNotNull throws on a null app. measurementImpl is taken once here, and later calls reuse
     * this instance.
     */
    public MeasurementAnalytics(final zzhw app) {
        Preconditions.checkNotNull(app);
        this.measurementApp = app;
        this.measurementImpl = app.zzp();
    }
    
    @Override
    public final Map getUserProperties(final boolean b) {
        final List<zzok> properties = this.measurementImpl.zza(b);
        // The map is sized to the property count. Properties with a null value are dropped, so the
        // map can be smaller than the list. Keys come from each property's zza field.
        final Map map = new ArrayMap<>(properties.size());
        for (final zzok property : properties) {
            final Object value = property.zza();
            if (value != null) {
                map.put(property.zza, value);
            }
        }
        return map;
    }
    
    @Override
    public final Boolean getBooleanProperty() {
        return this.measurementImpl.zzac();
    }
    
    @Override
    public final Double getDoubleProperty() {
        return this.measurementImpl.zzad();
    }
    
    @Override
    public final Integer getIntProperty() {
        return this.measurementImpl.zzae();
    }
    
    @Override
    public final Long getLongProperty() {
        return this.measurementImpl.zzaf();
    }
    
    @Override
    public final String getStringProperty() {
        return this.measurementImpl.zzak();
    }
    
    @Override
    public final int zza(final String s) {
        return zzjk.zza(s);
    }
    
    @Override
    public final long zza() {
        return this.measurementApp.zzt().zzm();
    }
    
    /**
     * Codes are 0 String, 1 Long, 2 Double, 3 Integer and 4 Boolean. Any other code returns null.
     * DelegatingAnalytics casts results by these same codes, so remapping a code breaks its
     * getters.
     */
    @Override
    public final Object zza(final int n) {
        if (n != 0) {
            if (n == 1) {
                return this.measurementImpl.zzaf();
            }
            if (n == 2) {
                return this.measurementImpl.zzad();
            }
            if (n == 3) {
                return this.measurementImpl.zzae();
            }
            if (n != 4) {
                return null;
            }
            return this.measurementImpl.zzac();
        }
        else {
            return this.measurementImpl.zzak();
        }
    }
    
    @Override
    public final List zza(final String s, final String s2) {
        return this.measurementImpl.zza(s, s2);
    }
    
    @Override
    public final Map zza(final String s, final String s2, final boolean b) {
        return this.measurementImpl.zza(s, s2, b);
    }
    
    @Override
    public final void zza(final Bundle bundle) {
        this.measurementImpl.zzc(bundle);
    }
    
    /**
     * This reads measurementApp.zzp() at call time instead of using the cached measurementImpl.
     */
    @Override
    public final void zza(final String s, final String s2, final Bundle bundle) {
        this.measurementApp.zzp().zza(s, s2, bundle);
    }
    
    @Override
    public final void zza(final String s, final String s2, final Bundle bundle, final long n) {
        this.measurementImpl.zza(s, s2, bundle, n);
    }
    
    @Override
    public final void zza(final zzjg interceptor) {
        this.measurementImpl.zza(interceptor);
    }
    
    @Override
    public final void zza(final zzjj listener) {
        this.measurementImpl.zza(listener);
    }
    
    @Override
    public final void zzb(final zzjj listener) {
        this.measurementImpl.zzb(listener);
    }
    
    /**
     * The timestamp is the elapsedRealtime of the app's clock at call time.
     */
    @Override
    public final void zzb(final String s) {
        this.measurementApp.zze().zza(s, this.measurementApp.zzb().elapsedRealtime());
    }
    
    @Override
    public final void zzb(final String s, final String s2, final Bundle bundle) {
        this.measurementImpl.zzb(s, s2, bundle);
    }
    
    /**
     * Same pattern as zzb(String), but it calls zzb on zze(). It is also stamped with
     * elapsedRealtime at call time.
     */
    @Override
    public final void zzc(final String s) {
        final zzhw measurementApp = this.measurementApp;
        measurementApp.zze().zzb(s, measurementApp.zzb().elapsedRealtime());
    }
    
    @Override
    public final String zzf() {
        return this.measurementImpl.zzag();
    }
    
    @Override
    public final String zzg() {
        return this.measurementImpl.zzah();
    }
    
    @Override
    public final String zzh() {
        return this.measurementImpl.zzai();
    }
    
    @Override
    public final String zzi() {
        return this.measurementImpl.zzag();
    }
}
