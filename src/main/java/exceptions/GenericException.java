/*
 * Plain checked exception with just the default constructor, outside the client exception
 * hierarchy.
 */
package exceptions;

public class GenericException extends Exception {
}
