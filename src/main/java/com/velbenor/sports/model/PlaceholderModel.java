/*
 * Declares an empty class with no fields or methods.
 */
package com.velbenor.sports.model;

public class PlaceholderModel {
}
