/*
 * Presents a Reactive Streams Publisher as a Flow.Publisher by wrapping each Flow subscriber in
 * ReactiveSubscriberAdapter; a null subscriber is passed through unwrapped.
 */
package flow.bridge;

import java.util.concurrent.Flow;

import org.reactivestreams.Publisher;

/** The publisher implements java.util.concurrent.Flow.Publisher. */
public final class FlowPublisherAdapter<T> implements Flow.Publisher<T> {
  public final Publisher<T> publisher;

  public FlowPublisherAdapter(Publisher<T> publisher) {
    this.publisher = publisher;
  }

  @Override
  public void subscribe(Flow.Subscriber<? super T> subscriber) {
    publisher.subscribe(subscriber == null ? null : new ReactiveSubscriberAdapter<>(subscriber));
  }
}
