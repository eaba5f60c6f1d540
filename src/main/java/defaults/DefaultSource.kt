package defaults

/**
 * The no-input argument of the phone spy factory (`RecordingPhoneWrapperFactory`): the converter it passes on,
 * [app.di2.DataConverter].
 */
typealias DefaultSource = app.di2.DataConverter
