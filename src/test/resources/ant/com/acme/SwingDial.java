package com.acme;

/**
 * A Swing gauge drawn as a dial.
 * @xelement.name dial
 * @xelement.namespace acme
 * @xelement.toolkit swing
 */
public class SwingDial extends Gauge {
}
