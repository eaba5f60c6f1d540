/*
 * Declares one method that maps a timestamp to a Flow of boolean values.
 */
package zentetra.api

import kotlinx.coroutines.flow.Flow

interface DriveFlowSource {

    fun isInDriveFlow(timestamp: Long): Flow<Boolean>

}
