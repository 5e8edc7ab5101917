package com.oblara.quotes_tr;

/**
 * One quote of processed.txt: its text and its author.
 */
public class Quote {
	public final String text;
	public final String author;

	public Quote(String text, String author) {
		this.text = text;
		this.author = author;
	}
}
