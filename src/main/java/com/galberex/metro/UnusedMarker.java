/*
 * A package-private class that declares no fields or methods.
 */
package com.galberex.metro;

class UnusedMarker {
}
