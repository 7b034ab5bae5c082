/*
 * Four stack kinds; their ordinals follow declaration order, with NONE at 0.
 */
package app.zwave.network;

public enum ZwaveStackType {
    NONE,
    CLUSTER,
    STACK,
    STACK_100
}
