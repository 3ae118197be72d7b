/*
 * Presents a Reactive Streams Subscription as a Flow.Subscription. Request counts are forwarded as
 * given, with no checking or clamping here.
 */
package flow.bridge;

import java.util.concurrent.Flow;

import org.reactivestreams.Subscription;

/** The subscription implements java.util.concurrent.Flow.Subscription. */
public final class FlowSubscriptionAdapter implements Flow.Subscription {
  public final Subscription subscription;

  public FlowSubscriptionAdapter(Subscription subscription) {
    this.subscription = subscription;
  }

  @Override
  public void cancel() {
    subscription.cancel();
  }

  @Override
  public void request(long number) {
    subscription.request(number);
  }
}
