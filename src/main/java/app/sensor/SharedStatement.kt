package app.sensor

/** The DAOs' merged shared statement (variant 2 closes the open collect-only period, 3 clears infractions, 4 clears collect-only periods). */
typealias SharedStatement = DeleteSensorQuery
