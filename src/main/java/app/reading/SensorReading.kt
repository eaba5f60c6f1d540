package app.reading

/**
 * The object whose Float value `DrareRiaHelpers`' abstract read/write pair works on. Nothing in the
 * tree implements that pair or reads a member of this type (written from that one mention).
 */
interface SensorReading
