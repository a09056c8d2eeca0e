// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by a registry): only the members the app calls; it keeps the values and draws nothing.
package com.github.mikephil.charting.components;

/**
 * Carries no text, unlike MPAndroidChart's.
 */
public class Description extends ComponentBase {
}
