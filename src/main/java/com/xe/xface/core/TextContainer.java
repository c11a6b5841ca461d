/*
 * Receives text in pieces; Param, for example, concatenates each appended chunk.
 */
package com.xe.xface.core;

public interface TextContainer {
  void appendText(String aText);
}
