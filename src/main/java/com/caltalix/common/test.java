/*
 * Declares an empty public class with no members.
 */
package com.caltalix.common;

public class test {
}
