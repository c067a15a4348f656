/*
 * Static addLog entry point that the controllers and the hotspot manager call with log lines.
 */
package com.lorrerio.artificialrecognition.controller;

public class LogActivityController {


    public static void addLog(String log) {
    }
}
