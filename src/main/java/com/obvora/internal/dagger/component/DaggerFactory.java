/*
 * Declares an empty abstract class with no fields or methods to inherit.
 */
package com.obvora.internal.dagger.component;

public abstract class DaggerFactory {}
