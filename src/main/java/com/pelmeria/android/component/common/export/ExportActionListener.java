package com.pelmeria.android.component.common.export;

/**
 * Told how an export action ended.
 */
public interface ExportActionListener {

	/**
	 * The export took place.
	 */
	void exportActionPerformed();

	/**
	 * The user backed out without exporting, e.g. closed the new list dialog.
	 */
	void exportActionCancelled();
}
