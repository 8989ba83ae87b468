/*
 * Returns a copy of a network event whose masked URL and URL details are derived from its raw url
 * and the given masking patterns.
 */
package app.masking

import events.NetworkEvent
import urls.UrlNormalizer
import urls.UrlUtils

internal fun NetworkEvent.withUrlMaskingPatterns(
    urlMaskingPatterns: List<String>
): NetworkEvent {
    // The raw url is parsed and normalized before masking, and the copy keeps the original url
    // field unchanged.
    val initialPatterns = UrlNormalizer.normalize(UrlUtils.parse(url))

    return copy(
        maskedUrl = UrlUtils.mask(
            initial = initialPatterns,
            patternsToMask = urlMaskingPatterns,
        ),
        urlDetails = UrlUtils.details(url),
    )
}
