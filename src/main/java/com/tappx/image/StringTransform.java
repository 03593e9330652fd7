/*
 * Maps one string to another through a single transform method.
 */
package com.tappx.image;

public interface StringTransform {
    String transform(String value);
}
