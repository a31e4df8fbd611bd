package com.qiyukf.android.extension.servicekeeper.id;

/**
 * Service unique id type: one keeper per type.
 *
 */
public enum ServiceUniqueId {
  STARTER_SERVICE_UNIQUE_ID,
  PROXY_SERVICE_UNIQUE_ID,
  OBSERVABLE_SERVICE_UNIQUE_ID,
  IPC_OBSERVABLE_SERVICE_UNIQUE_ID,
  IPC_LOCK_UNIQUE_ID
}
