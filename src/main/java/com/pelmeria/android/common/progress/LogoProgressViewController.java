/*
 * Controls a view showing a logo above a progress indicator: indeterminate mode, progress value,
 * refreshing the logo, and showing or hiding it.
 */
package com.pelmeria.android.common.progress;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface LogoProgressViewController extends ViewController {
    public boolean isIndeterminate();
    public void setIndeterminate(boolean indeterminate);
    public void setProgress(int progress);
    public void updateLogo();
    public void setLogoVisibility(int visibility);
}
