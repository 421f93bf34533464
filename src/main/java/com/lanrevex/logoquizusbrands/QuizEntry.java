/*
 * Plain record of four strings describing one quiz entry, with no behaviour.
 */
package com.lanrevex.logoquizusbrands;

public class QuizEntry
{
  String filename;
  String country;
  String clue;
  String repeating;
}
