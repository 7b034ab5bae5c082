// Stand-in for the BLE adapter library's connection option type (com.polidea.multiplatformbleadapter, not served),
// written from app/request2/RequestState, which keeps one as its device option. No member is called on it.
package com.polidea.multiplatformbleadapter;

/**
 * The option a connection request carries for its device.
 */
public final class ConnectionOptions {
}
