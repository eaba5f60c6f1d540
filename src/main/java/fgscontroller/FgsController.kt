package fgscontroller

/** Keeps the foreground service required while the detector needs it (written from its implementation). */
interface FgsController {
    suspend fun run()
}
