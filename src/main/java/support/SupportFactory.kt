package support

/** The factory whose kind picks a binding built from nothing (7 the channel data buffer the playback facade takes sixth; the facade takes a SharedSensorFlowSource third, which is kind 8 here, where the initializer passes 4): the same class as [app.messaging.factory.MessagingFactory]. */
typealias SupportFactory = app.messaging.factory.MessagingFactory
