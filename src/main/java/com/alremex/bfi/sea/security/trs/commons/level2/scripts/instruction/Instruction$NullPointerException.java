/*
 * Unchecked exception with no members, caught by the Instruction setters.
 */
package com.alremex.bfi.sea.security.trs.commons.level2.scripts.instruction;

public class Instruction$NullPointerException extends RuntimeException {
}
