/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.welvazo.generalremotelib.sendformactivity.remotepicture;

public class FileHandler {
}
