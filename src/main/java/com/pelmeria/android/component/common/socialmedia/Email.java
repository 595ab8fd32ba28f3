package com.pelmeria.android.component.common.socialmedia;

/**
 * Subject and body of an e-mail to send.
 */
public class Email {

	/**
	 * Fixed at construction; neither part is checked for null.
	 */
	private final String _subject;
	private final String _body;

	public Email(String subject, String body) {
		_subject = subject;
		_body = body;
	}

	public String getSubject() {
		return _subject;
	}

	public String getBody() {
		return _body;
	}
}
