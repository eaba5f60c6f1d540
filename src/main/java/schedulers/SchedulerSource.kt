package schedulers

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * The scheduler AnomalyListener delivers its state subjects on: RxJava's own default, the
 * computation scheduler. Written from AnomalyListener, its one caller.
 */
object SchedulerSource {
    @JvmStatic
    fun defaultScheduler(): Scheduler = Schedulers.computation()
}
