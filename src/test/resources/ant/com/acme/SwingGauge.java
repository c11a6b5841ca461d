package com.acme;

/**
 * A Swing gauge.
 * @xelement.toolkit swing
 */
public class SwingGauge extends Gauge {
}
