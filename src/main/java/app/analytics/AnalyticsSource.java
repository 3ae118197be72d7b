package app.analytics;

import com.google.android.gms.measurement.internal.zzky;

import java.util.Map;

/**
 * Typed getters over zzky. Subclasses back each getter with one zza(int) code.
 */
public abstract class AnalyticsSource implements zzky
{
    public abstract Map getUserProperties(boolean p0);
    
    public abstract Boolean getBooleanProperty();
    
    public abstract Double getDoubleProperty();
    
    public abstract Integer getIntProperty();
    
    public abstract Long getLongProperty();
    
    public abstract String getStringProperty();
}
