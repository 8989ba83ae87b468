/*
 * Maps any object to the JVM binary name of its runtime class.
 */
package app.analytics

class ClassNameMapper :(Any) -> String {
    override fun invoke(it: Any): String {
        return it::class.java.name
    }
}
