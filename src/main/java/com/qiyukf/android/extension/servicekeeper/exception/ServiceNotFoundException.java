package com.qiyukf.android.extension.servicekeeper.exception;

/**
 * No keeper is registered for a service's unique id type.
 *
 */
public class ServiceNotFoundException extends ServiceException {
  public ServiceNotFoundException(String message) {
    super(message);
  }
}
