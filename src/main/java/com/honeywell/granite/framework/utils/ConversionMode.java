/*
 * Enumerates three conversion modes: plain convert, convert with rounding, and NA.
 */
package com.honeywell.granite.framework.utils;

public enum ConversionMode {
  CONVERT,
  CONVERT_WITH_ROUNDING,
  NA
}
