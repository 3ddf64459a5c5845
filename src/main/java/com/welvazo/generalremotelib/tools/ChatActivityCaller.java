/*
 * Declares an empty tools class with no fields or methods.
 */
package com.welvazo.generalremotelib.tools;

public class ChatActivityCaller {
}
