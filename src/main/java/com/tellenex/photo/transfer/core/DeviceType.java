/*
 * Kinds of peer a DeviceInfo.type can hold: UNKNOWN, COMPUTER or MOBILE.
 */
package com.tellenex.photo.transfer.core;

public enum DeviceType {
    UNKNOWN, COMPUTER, MOBILE
}
