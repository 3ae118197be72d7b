package app.tasks;

import com.google.common.util.concurrent.AbstractScheduledService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * type chooses the thread naming. Types 0 to 2 keep an AtomicInteger counter; type 3 keeps an
 * AbstractScheduledService.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final int type;
    public final Object state;

    public NamedThreadFactory(int i) {
        this.type = i;
        // Types 0 and 1 number threads from 1 and type 2 from 0. For example, type 2 yields
        // arch_disk_io_0, then arch_disk_io_1.
        switch (i) {
            case 1:
                this.state = new AtomicInteger(1);
                return;
            case 2:
                this.state = new AtomicInteger(0);
                return;
            default:
                this.state = new AtomicInteger(1);
                return;
        }
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Object obj = this.state;
        switch (this.type) {
            case 0:
                // getAndIncrement keeps numbers unique even when threads are created concurrently.
                return new Thread(runnable, String.format("firebase-installations-executor-%d", new Object[]{Integer.valueOf(((AtomicInteger) obj).getAndIncrement())}));
            case 1:
                return new Thread(runnable, "ModernAsyncTask #" + ((AtomicInteger) obj).getAndIncrement());
            case 2:
                Thread thread = new Thread(runnable);
                thread.setName("arch_disk_io_" + ((AtomicInteger) obj).getAndIncrement());
                return thread;
            default:
                // Every thread is named after the service, so names repeat.
                return MoreExecutors.newThread(((AbstractScheduledService) obj).serviceName(), runnable);
        }
    }

    public NamedThreadFactory(AbstractScheduledService abstractScheduledService) {
        this.type = 3;
        this.state = abstractScheduledService;
    }
}
