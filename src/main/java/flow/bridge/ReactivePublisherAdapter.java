/*
 * Presents a Flow.Publisher as a Reactive Streams Publisher.
 */
package flow.bridge;

import java.util.concurrent.Flow;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/** The publisher implements org.reactivestreams.Publisher. */
public final class ReactivePublisherAdapter<T> implements Publisher<T> {
  public final Flow.Publisher<T> publisher;

  public ReactivePublisherAdapter(Flow.Publisher<T> publisher) {
    this.publisher = publisher;
  }

  @Override
  public void subscribe(Subscriber<? super T> subscriber) {
    // Once wrapped, the subscriber's onSubscribe wraps the Flow subscription back into a Reactive
    // one, so signals cross the bridge in both directions.
    publisher.subscribe(subscriber == null ? null : new FlowSubscriberAdapter<>(subscriber));
  }
}
