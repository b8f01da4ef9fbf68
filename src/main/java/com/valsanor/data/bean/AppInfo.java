/*
 * Empty class with no fields or methods.
 */
package com.valsanor.data.bean;

public class AppInfo {

}
