/*
 * Presents a Reactive Streams Subscriber as a Flow.Subscriber, forwarding item, error and
 * completion signals unchanged.
 */
package flow.bridge;

import java.util.concurrent.Flow;

import org.reactivestreams.Subscriber;

/** The subscriber implements java.util.concurrent.Flow.Subscriber. */
public final class FlowSubscriberAdapter<T> implements Flow.Subscriber<T> {
  public final Subscriber<T> subscriber;

  public FlowSubscriberAdapter(Subscriber<T> subscriber) {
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
  public void onSubscribe(Flow.Subscription subscription) {
    // The Flow subscription is wrapped so that the subscriber's request and cancel calls reach it.
    // A null subscription is passed on as null.
    subscriber.onSubscribe(subscription == null ? null : new ReactiveSubscriptionAdapter(subscription));
  }
}
