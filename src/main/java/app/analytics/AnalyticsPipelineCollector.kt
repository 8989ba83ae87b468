/*
 * Each invocation suspends while the pipeline's sender sends its payload once.
 */
package app.analytics

class AnalyticsPipelineCollector(
    private val pipeline: AnalyticsPipeline,
) {
    suspend operator fun invoke() {
        pipeline.sender.send(pipeline.payload)
    }
}
