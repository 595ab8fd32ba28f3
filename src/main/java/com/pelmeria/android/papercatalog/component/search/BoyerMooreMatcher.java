package com.pelmeria.android.papercatalog.component.search;

import java.io.UnsupportedEncodingException;

/**
 * Bad-character-only Boyer-Moore search over raw bytes; a match needs every pattern byte equal, so
 * results depend on the charset used to encode both pattern and text.
 */
public class BoyerMooreMatcher {
	
	private final int _BASE = 256;
	private byte[] _pattern;
	private int[] _occurrence; //last occurrence of each byte in the pattern (i.e. the Boyer-Moore rule)

	public BoyerMooreMatcher(byte[] pattern) {
		_pattern = pattern;
		_occurrence = new int[_BASE];

		//init each occurrence to -1 (i.e. 'occurrence does not exist')
		for (int i = 0; i < _BASE; i++) {
			_occurrence[i] = -1;
		}
		
		//put occurrences for each byte value in the pattern
		for (int i = 0; i < _pattern.length; i++) {
			// Java bytes are signed (-128..127), so adding 128 maps them to 0..255; later
			// positions overwrite earlier ones, leaving the last occurrence of each byte.
			_occurrence[_pattern[i] + 128] = i;
		}
	}

	public BoyerMooreMatcher(String pattern) {
		// Uses the platform default charset, so the text must be encoded the same way to match.
		this(pattern.getBytes());
	}
	
	public BoyerMooreMatcher(String pattern, String charsetName) {
		this(getBytes(pattern, charsetName));
	}
	
	private static byte[] getBytes(String pattern, String charsetName) {
		try {
			return pattern.getBytes(charsetName);
		} catch (UnsupportedEncodingException e) {
			// Rewrapped as unchecked so it can be thrown from inside the this(...) call.
			throw new IllegalArgumentException("Unsupported charset for the given pattern.", e);
		}
	}

	/**
	 * @return the string representation of this Boyer-Moore matcher's pattern.
	 */
	public String getPatterm() {
		// Decodes with the default charset, which may not round-trip a pattern built with another
		// charset.
		return new String(_pattern);
	}
	
	/**
	 * @return the length of this Boyer-Moore matcher's pattern.
	 */
	public int getPatternLength() {
		return _pattern.length;
	}
	
	/**
	 * Matches the current pattern against the given text, starting from the beginning of the text (i.e. offset 0).
	 * @param text the text to match the pattern against.
	 * @return the offset of the first match, if any, -1 otherwise. 
	 */
	public int match(byte[] text) {
		return match(text, text.length, 0);
	}

	/**
	 * Matches the current pattern against the given text, starting from the given offset in the text.
	 * @param text the text to match the pattern against.
	 * @param limit the limit to stop searching at in the text, search is limited to chars of text[0], ..., text[limit-1].
	 * @param textOffset offset in the text to start from.
	 * @return the offset of the first match, if any, -1 otherwise. 
	 */
	public int match(byte[] text, int limit, int textOffset) {
		int shift;  //how far we can move forward when it's safe to do so.
		int m = _pattern.length;  //the pattern length
		int n = limit; //text length
		// Example: limit 10, pattern length 3 gives upperBound 7, the last start where the pattern
		// still fits before limit. An empty pattern matches at textOffset at once.
		int upperBound = n - m; //the highest offset in the text we start at

		for (int x = textOffset; x <= upperBound; x += shift) {
			//match pattern at pos x backwards, from last to first
			shift = 0;
			
			for (int i = m - 1; i >= 0; i--) {
				// Assumes limit does not exceed text.length and textOffset is not negative; no
				// bounds are checked here.
				byte textByte = text[x + i];
				//find the first char that does not match 
				if (_pattern[i] != textByte) {
					//Bad Char Heuristic (Boyer-Moore):
					//shift to make the last occurance of the mismatched char in
					//the pattern line up with the current location in the text
					//Note: we use the current pos in the pattern to reduce the impact of
					// multiple occurances of the same char in the pattern (to reduce backtracking)
					//Note: we add 128 to adjust the maching range
					shift = Math.max(1, i - _occurrence[textByte + 128]);
					break;
				}
			}
			
			// Shift stays 0 only when the inner loop ran without a mismatch.
			if (shift == 0) { //All chars matched
				return x; //x is the offset of the first match
			}
		}
		
		return -1; //nothing matched
	}
	
}
