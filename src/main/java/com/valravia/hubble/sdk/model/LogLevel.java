/*
 * Three levels whose values 1 to 3 order them; getValue exposes the number for comparison.
 */
package com.valravia.hubble.sdk.model;

/**
 * How much the SDK logs: a level lets through itself and the levels with higher values.
 */
public enum LogLevel {
    debug(1), info(2), error(3);

    public int value;

    LogLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
