package com.tormelin.bookread.text;

/**
 * The online-reading state that goes with a FullBookData when a book's chapter is handed to the
 * reading screen.
 */
public class OnlineHanderObject {
}
