/*
 * A public final class that declares no fields or methods.
 */
package com.galberex.metro;

public final class ConstantsHolder {
}
