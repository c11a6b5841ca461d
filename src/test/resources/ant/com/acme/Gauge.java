package com.acme;

/**
 * A gauge.
 * @xelement.name gauge
 * @xelement.namespace acme
 */
public abstract class Gauge {
  /**
   * The value shown.
   * @xelement.parameter required="true" class="java.lang.Integer"
   */
  public void setValue(int aValue) {
  }
}
