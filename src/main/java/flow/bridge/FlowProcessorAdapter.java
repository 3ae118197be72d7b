/*
 * Presents a Reactive Streams Processor as a Flow.Processor by forwarding every signal unchanged.
 * Flow-side subscriptions and subscribers are wrapped in this package's Reactive-side adapters
 * before they reach the wrapped processor.
 */
package flow.bridge;

import java.util.concurrent.Flow;

import org.reactivestreams.Processor;

/** The processor implements java.util.concurrent.Flow.Processor. */
public final class FlowProcessorAdapter<T, R> implements Flow.Processor<T, R> {
  /**
   * Public and final, so the wrapped processor can be read back but not replaced.
   */
  public final Processor<T, R> processor;

  public FlowProcessorAdapter(Processor<T, R> processor) {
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
  public void onSubscribe(Flow.Subscription subscription) {
    // A null subscription is passed on as null rather than wrapped, so null handling stays with
    // the wrapped processor, as in subscribe below.
    processor.onSubscribe(subscription == null ? null : new ReactiveSubscriptionAdapter(subscription));
  }

  @Override
  public void subscribe(Flow.Subscriber<? super R> subscriber) {
    processor.subscribe(subscriber == null ? null : new ReactiveSubscriberAdapter<>(subscriber));
  }
}
