/*
 * Presents a Flow.Subscriber as a Reactive Streams Subscriber, forwarding each signal to the
 * wrapped subscriber on the calling thread.
 */
package flow.bridge;

import java.util.concurrent.Flow;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/** The subscriber implements org.reactivestreams.Subscriber. */
public final class ReactiveSubscriberAdapter<T> implements Subscriber<T> {
  public final Flow.Subscriber<T> subscriber;

  public ReactiveSubscriberAdapter(Flow.Subscriber<T> subscriber) {
    this.subscriber = subscriber;
  }

  @Override
  public void onComplete() {
    subscriber.onComplete();
  }

  @Override
  public void onError(Throwable throwable) {
    subscriber.onError(throwable);
  }

  @Override
  public void onNext(T item) {
    subscriber.onNext(item);
  }

  @Override
  public void onSubscribe(Subscription subscription) {
    // The Reactive subscription is wrapped so the Flow subscriber can request and cancel through
    // it; null passes through unwrapped.
    subscriber.onSubscribe(subscription == null ? null : new FlowSubscriptionAdapter(subscription));
  }
}
