/*
 * Text input contract that adds calls to show and hide a warning marker.
 */
package com.pelmeria.android.component.form.input;

public interface TextFormComponent extends FormComponent {
    void showWarningIndicator();
    void hideWarningIndicator();
}
