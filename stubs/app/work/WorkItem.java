/* Stand-in for the work library's request: an id and the work to run. */
package app.work;

import java.util.UUID;

public class WorkItem {
    public final String id = UUID.randomUUID().toString();
    public final Runnable work;

    public WorkItem(Runnable work) {
        this.work = work;
    }
}
