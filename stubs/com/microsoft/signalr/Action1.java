// Stand-in for the SignalR client (not served by any registry): the handler of a one-argument hub event.
package com.microsoft.signalr;

public interface Action1<T1> {
    void invoke(T1 param1);
}
