/*
 * Checks that Builder.main with an empty argument array prints a usage text to standard output.
 */
package com.xe.xface;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * Builder with no argument prints its usage.
 */
public class UsageTest {

  @Test
  public void noArgumentPrintsUsage() {
    PrintStream vOut = System.out;
    ByteArrayOutputStream vBuffer = new ByteArrayOutputStream();
    System.setOut(new PrintStream(vBuffer));
    try {
      Builder.main(new String[0]);
    } finally {
      // Restoring in finally keeps later tests printing even if main throws.
      System.setOut(vOut);
    }
    assertTrue(vBuffer.toString().contains("Usage:"));
  }
}
