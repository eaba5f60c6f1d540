package lastprocessexit

/** The process exit record under the name the environment diagnostics import: [app.sensor.ProcessExitDetail]. */
typealias ProcessExitDetail = app.sensor.ProcessExitDetail

/** The exit source over the activity manager under the name the detector's graph gives it. */
typealias ActivityManagerExitSource = app.sensor.ProcessExitInfoProvider
