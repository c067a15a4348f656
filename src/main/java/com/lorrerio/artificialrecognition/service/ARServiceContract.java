/*
 * Declares the start and stop calls an AR service must provide.
 */
package com.lorrerio.artificialrecognition.service;

public interface ARServiceContract {

    void startARService();

    void stopARServices();
}
