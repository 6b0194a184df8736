/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.velbenor.sports.views.widget;

class HeaderGridViewClosure {}
