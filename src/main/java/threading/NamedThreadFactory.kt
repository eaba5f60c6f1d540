package threading

import java.util.concurrent.ThreadFactory

/**
 * A simple [ThreadFactory] implementation that can be used to provide
 * custom thread names.
 *
 * @param [threadName] The name for the thread.
 * @param [daemon] If the thread should be a [Thread.setDaemon] or not.
 */
internal class NamedThreadFactory(
    private val threadName: String,
    private val daemon: Boolean,
) : ThreadFactory {
    override fun newThread(r: Runnable?): Thread {
        // Every thread from this factory gets the same name. A null Runnable yields a thread whose
        // run does nothing.
        return Thread(r, threadName).apply {
            isDaemon = daemon
        }
    }
}
