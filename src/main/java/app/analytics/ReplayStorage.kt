/*
 * Holds replay storage settings: a batch byte limit, an atomic sequence counter, and the replay
 * directory path.
 */
package app.analytics

import app.logging.Logger
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import app.util.StorageUtil

class ReplayStorage(appFilesLocation: String) {
    val storageUtil = StorageUtil()
    /**
     * 20 × 1024 × 1024 = 20,971,520 bytes.
     */
    val maxBatchBytes: Long = 20 * 1024 * 1024
    val logger = Logger("BatchWriterReader")
    val sequence = AtomicInteger(0)
    val replayDir=appFilesLocation + File.separator + "cs" + File.separator + "replay"
}
