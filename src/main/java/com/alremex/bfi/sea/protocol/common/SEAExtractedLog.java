package com.alremex.bfi.sea.protocol.common;

/**
 * Argument of the secure element's interface that no job of the program fills; it holds nothing yet.
 */
public class SEAExtractedLog
{
}
