/*
 * Unchecked base exception for service keeper errors, carrying only a message.
 */
package com.qiyukf.android.extension.servicekeeper.exception;

/**
 * Service exception
 *
 */
public class ServiceException extends RuntimeException {
  public ServiceException(String message) {
    super(message);
  }
}
