package com.pelmeria.android.model.user.position.validation;

/**
 * Whether a position can be ordered: VALID, INVALID (e.g. its article is gone or of the wrong
 * kind) or INCOMPLETE (a configured article still lacks a mandatory choice).
 */
public enum PositionValidity
{
	/**
	 * Only VALID means the position can be ordered as it stands.
	 */
	VALID,
	INVALID,
	INCOMPLETE
}
