/* Stand-in for the work library's manager: the executor its enqueue tasks run on. */
package app.workimpl;

import java.util.concurrent.Executor;

public interface WorkController {
    Executor getTaskExecutor();
}
