/*
 * An empty abstract base type with no members or behaviour of its own.
 */
package com.tappx.image;

public abstract class BaseComponent {
}
