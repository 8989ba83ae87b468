package com.zentatix.lib.serverside;

/**
 * TC SDK build version
 */
public final class ServerSideGenerated {

  /**
   * Represents the version number of TC SDK
   */
  public static final String kTCServerSideVersion = "5.4.2";

  /**
   * The class only holds a constant, so no instance is created.
   */
  private ServerSideGenerated() {
    // Empty private constructor
  }
}
