/*
 * Declares an empty class with no fields or methods, usable only as a type.
 */
package com.base.appapplication.util;

public class Location {
}
