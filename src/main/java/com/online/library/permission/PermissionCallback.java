/*
 * Answers to a RequestPermissionActivity request; either onClosed or the per-permission calls
 * followed by onFinished are delivered.
 */
package com.online.library.permission;

/**
 * Result of a PermissionManager request.
 */
public interface PermissionCallback {

    /**
     * The request was interrupted before the user answered.
     */
    void onClosed();

    /**
     * The request is over: every permission was answered, or all were already granted.
     */
    void onFinished();

    /**
     * position is the permission's index in the requested array, the same index the system used in
     * its grant results.
     */
    void onDenied(String permission, int position);

    void onGuaranteed(String permission, int position);
}
