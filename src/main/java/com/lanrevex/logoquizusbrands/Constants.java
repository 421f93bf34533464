/*
 * Empty class; BaseScreen creates one instance for each screen.
 */
package com.lanrevex.logoquizusbrands;

public class Constants
{
}
