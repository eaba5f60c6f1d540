package defaults

/**
 * The no-input argument of the phone spy factory (`SessionFactory6`): the converter it passes on,
 * [app.di2.DataConverter].
 */
typealias DefaultSource = app.di2.DataConverter
