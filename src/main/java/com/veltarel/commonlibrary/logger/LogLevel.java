/*
 * Two logging levels, FULL and NONE, which are the enum's only values.
 */
package com.veltarel.commonlibrary.logger;

/**
 * 日志等级
 */
public enum LogLevel {
    FULL,
    NONE
}
