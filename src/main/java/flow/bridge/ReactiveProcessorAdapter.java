/*
 * Mirror of FlowProcessorAdapter that presents a Flow.Processor as a Reactive Streams Processor.
 * Item, error and completion signals go straight through, while Reactive-side subscriptions and
 * subscribers are wrapped in this package's Flow-side adapters.
 */
package flow.bridge;

import java.util.concurrent.Flow;

import org.reactivestreams.Processor;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/** The processor implements org.reactivestreams.Processor. */
public final class ReactiveProcessorAdapter<T, R> implements Processor<T, R> {
  public final Flow.Processor<T, R> processor;

  public ReactiveProcessorAdapter(Flow.Processor<T, R> processor) {
    this.processor = processor;
  }

  @Override
  public void onComplete() {
    processor.onComplete();
  }

  @Override
  public void onError(Throwable throwable) {
    processor.onError(throwable);
  }

  @Override
  public void onNext(T item) {
    processor.onNext(item);
  }

  @Override
  public void onSubscribe(Subscription subscription) {
    // A null subscription is forwarded as null instead of being wrapped.
    processor.onSubscribe(subscription == null ? null : new FlowSubscriptionAdapter(subscription));
  }

  @Override
  public void subscribe(Subscriber<? super R> subscriber) {
    // The wrapper lets the Flow processor push items to a Reactive subscriber; null passes through
    // unwrapped.
    processor.subscribe(subscriber == null ? null : new FlowSubscriberAdapter<>(subscriber));
  }
}
