/*
 * Declares an empty class with no fields or methods.
 */
package com.share.imdroid.sina;

public class Annotations {
}
