/*
 * Shows a text position in two text views and hides the second line when it has no text.
 * setPosition hands the position's observable to a swapper that was created with this controller
 * as its observer, so changes arrive through onPositionUpdated and onPositionUnavailable.
 */
package com.pelmeria.android.component.catalog.tableviewcells.position;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.android.model.user.position.TextPosition;

public class TextPositionController implements PositionObserver {

	private TextView _line1;
	private TextView _line2;

	/**
	 * Created with this controller as the observer, so each observable passed in through
	 * setPosition reports to this class.
	 */
	private ObservableSwapper<Position.Observable, PositionObserver> _observableSwapper = new ObservableSwapper<Position.Observable, PositionObserver>(this);
	
	public TextPositionController(TextView line1, TextView line2) {
		_line1 = line1;
		_line2 = line2;
	}

	public void onPositionUpdated(Position position) {
		// Positions of any other type are ignored and leave both views unchanged.
		if (position instanceof TextPosition) {
			TextPosition textPos = (TextPosition)position;
			_line1.setText(textPos.getLine1());
			final String line2 = textPos.getLine2();
			_line2.setText(line2);
			// A null or empty second line collapses its view with GONE, so it takes no layout
			// space.
			_line2.setVisibility((TextUtils.isEmpty(line2)) ? View.GONE : View.VISIBLE);
		}
	}

	public void onPositionUnavailable(Ident ident, int errorCode, int details) {
		// Clears both texts but keeps the second line's visibility as the last update set it.
		_line1.setText(null);
		_line2.setText(null);
	}
	
	public void setPosition(TextPosition position) {
		_observableSwapper.swapAndNotify(position.getObservable());
	}
}
