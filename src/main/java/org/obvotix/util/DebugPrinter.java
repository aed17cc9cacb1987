package org.obvotix.util;

/**
 * Prints debug messages whose level is at most the debug level, which the system property
 * obvotix.debug sets. Unset, the level is 0 and nothing is printed.
 */
public class DebugPrinter {
  private static final DebugPrinter instance = new DebugPrinter();

  public static DebugPrinter getInstance() {
    return instance;
  }

  public void print(String message, int level) {
    if (level <= Integer.getInteger("obvotix.debug", 0)) {
      System.out.println(message);
    }
  }
}
