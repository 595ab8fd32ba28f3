package com.pelmeria.android.component.common.positionedit.optionmenu;

import com.pelmeria.android.common.viewcontroller.OptionsMenuController;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

public interface PickerOptionMenuItemController
		extends OptionsMenuController {
	void setLabelResId(int labelResId);


	void setIconResId(int iconResId);


	void setTrackCategory(TrackCategory trackCategory);


	void setTrackContext(TrackContext trackContext);


	TrackCategory getTrackCategory();


	TrackContext getTrackContext();
}
