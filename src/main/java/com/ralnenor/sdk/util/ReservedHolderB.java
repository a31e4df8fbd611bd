/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.ralnenor.sdk.util;

public final class ReservedHolderB {
}
