/*
 * Presents a Flow.Subscription as a Reactive Streams Subscription. It holds nothing beyond the
 * wrapped subscription, so demand counting stays with that subscription.
 */
package flow.bridge;

import java.util.concurrent.Flow;

import org.reactivestreams.Subscription;

/** The subscription implements org.reactivestreams.Subscription. */
public final class ReactiveSubscriptionAdapter implements Subscription {
  public final Flow.Subscription subscription;

  public ReactiveSubscriptionAdapter(Flow.Subscription subscription) {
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
