package lastprocessexit

/**
 * The exit-reason naming the exit source is built with, for exits recorded from API [sinceApi]
 * (written from its caller; [app.sensor.ProcessExitInfoProvider] names the reasons itself).
 */
class ApplicationExitInfoReasonMapper(val sinceApi: Int)
