/*
 * Stand-in for the access exception of an outside security package that can't be had here:
 * what the launcher's security manager throws when the policy refuses a permission.
 */
package com.ibm.security12.java.security;

public class AccessControlException extends SecurityException {
    public AccessControlException(String message) {
        super(message);
    }
}
