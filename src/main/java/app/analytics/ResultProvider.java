/*
 * Interface with one method that returns a pair of strings.
 */
package app.analytics;

import kotlin.Pair;

public interface ResultProvider {

    Pair<String, String> provide();
}
