/*
 * Subclass of java.util.Date that adds no fields or methods of its own.
 */
package com.tellevan.child;

public class Date extends java.util.Date{

}
