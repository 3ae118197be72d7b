/*
 * Static factories, each returning a new, unconfigured Android ad-services builder. The class
 * keeps no state, so repeated calls never share a builder, and callers configure whatever they
 * receive themselves.
 */
package ads.builders;

import android.adservices.common.AdData;
import android.adservices.customaudience.CustomAudience;
import android.adservices.customaudience.JoinCustomAudienceRequest;
import android.adservices.customaudience.LeaveCustomAudienceRequest;
import android.adservices.customaudience.TrustedBiddingData;

/**
 * Abstract with only static members, so it cannot be instantiated directly.
 */
public abstract class AdServicesBuilders {

  public static TrustedBiddingData.Builder newTrustedBiddingDataBuilder() {
    return new TrustedBiddingData.Builder();
  }

  public static JoinCustomAudienceRequest.Builder newJoinCustomAudienceRequestBuilder() {
    return new JoinCustomAudienceRequest.Builder();
  }

  public static LeaveCustomAudienceRequest.Builder newLeaveCustomAudienceRequestBuilder() {
    return new LeaveCustomAudienceRequest.Builder();
  }

  public static CustomAudience.Builder newCustomAudienceBuilder() {
    return new CustomAudience.Builder();
  }

  public static AdData.Builder newAdDataBuilder() {
    return new AdData.Builder();
  }
}
