/*
 * Stand-in for Broccoli (me.samlss.broccoli), written for this project: the library is not served.
 * Broccoli shows shimmering placeholders over views until their data arrives; the code only creates
 * one and adds no placeholders, so there is nothing for it to draw.
 */
package me.samlss.broccoli;

public class Broccoli {
}
