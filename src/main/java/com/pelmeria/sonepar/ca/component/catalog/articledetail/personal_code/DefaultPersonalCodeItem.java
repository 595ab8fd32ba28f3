/*
 * Shows a tappable row with a title and the user's personal code for one article, and lets the
 * user add, edit or remove that code in a dialog. assemble builds the views and must run before
 * setModel, which adds the click handler to the container it creates. setModel swaps in the
 * article's label observable, and its update and unavailable callbacks go through updateLabel,
 * which keeps _personalCode, the text and the icon in step. The dialog's save button runs
 * savePersonalCode. Empty input deletes the label, a code already used on another article shows an
 * error that reopens the dialog, and any other code is saved, with an add, edit or remove action
 * sent to the event handler if one is set.
 */
package com.pelmeria.sonepar.ca.component.catalog.articledetail.personal_code;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.pelmeria.android.App;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.divider.ViewStyle;
import com.pelmeria.android.ui.divider.ViewUI;
import com.pelmeria.android.ui.input.edittext.EditTextStyle;
import com.pelmeria.android.ui.input.edittext.EditTextUI;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.sonepar.ca.model.UserArticleLabel;
import com.pelmeria.sonepar.ca.model.UserArticleLabelObserver;
import com.pelmeria.sonepar.ca.resources.SOCAResourceId;
import com.pelmeria.sonepar.ca.service.analytics.SOCATrackAction;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.List;

@Product(path = "commerce/wholesale/ca", productId = PersonalCodeItem.class)
public class DefaultPersonalCodeItem
    implements
        PersonalCodeItem, ComponentAssembly, UserArticleLabelObserver {

    /**
     * Used later to build the dialog views; assemble gets its own factory argument for the row.
     */
    @Inject
    private ComponentFactory _factory;

    @Inject
    private Context _context;

    private LinearLayoutUI _container;

    private TextUI _value;

    private SecondaryTextStyle _valueStyle;

    private EventHandler _eventHandler;

    /**
     * Trimmed current code, or null when none is set; it prefills the dialog and is overwritten by
     * savePersonalCode before checking.
     */
    private String _personalCode = null;

    /**
     * Holds the observable of the current article's label with this object as its observer;
     * getModelIfAvailable reads the current one back from it.
     */
    private final ObservableSwapper<UserArticleLabel.Observable, UserArticleLabelObserver> _personalCodeSwapper =
            new ObservableSwapper<>(this);

    /**
     * All label models, scanned by getLabelByName to find a code already used on another article.
     */
    private final ResourceModelList<UserArticleLabel> _userArticleLabels = App.getInstance()
            .getResourceModelManager()
            .getAllModels(SOCAResourceId.USER_ARTICLE_LABEL);

    @Override
    public void setEventHandler(EventHandler eventHandler) {
        // May stay null, in which case trackAction sends nothing.
        _eventHandler = eventHandler;
    }

    @Override
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(PersonalCodeItemModel model) {
        // The listener is only set here, so taps do nothing until a model has been set.
        setupClickListener();
        // The loaded label's observable replaces the previous one, and its results arrive through
        // the two observer methods below.
        _personalCodeSwapper.swapAndNotify(UserArticleLabel.load(model.articleId));
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext assemblyContext) {
        // Row order is title, then a spacer that pushes the value to the right edge, then the
        // value text with its icon.
        _container = factory.create(LinearLayoutUI.class);
        LinearLayoutStyle containerStyle = factory.create(LinearLayoutStyle.class);
        containerStyle.setWidth(LayoutParams.MATCH_PARENT);
        containerStyle.setRippleColor(-2302756);
        containerStyle.setOrientation(LinearLayout.HORIZONTAL);
        containerStyle.setPadding(AppTheme.getDefaultPadding());
        containerStyle.setMinHeight(48.0f);
        containerStyle.setGravity(Gravity.CENTER_VERTICAL);
        _container.applyStyle(containerStyle);

        TextUI title = factory.create(TextUI.class);
        title.setText(R.string.personal_code_title);
        _container.addElement(title);
        title.applyStyle(factory.create(PrimaryTextStyle.class));

        ViewUI wt = factory.create(ViewUI.class);
        _container.addElement(wt);
        ViewStyle wtStyle = factory.create(ViewStyle.class);
        wtStyle.setBackgroundDrawable(null);
        // Zero width with weight 1 makes the spacer take all leftover horizontal space.
        wtStyle.setWidth(0);
        wtStyle.setWeight(1);
        wt.applyStyle(wtStyle);

        _value = factory.create(TextUI.class);
        TextView valueElem = (TextView) _value.getRoot();
        valueElem.setCompoundDrawablePadding(StyleUtil.dpToPixel(4.0f));
        // _value must already exist, because setPersonalCodeIcon writes into its TextView; the row
        // starts with the empty icon.
        setPersonalCodeIcon(R.drawable.personal_code_empty);

        _container.addElement(_value);
        // Kept as a field so the layout listener can change its max width and reapply it.
        _valueStyle =
                factory.create(SecondaryTextStyle.class);
        _valueStyle.setPaddingLeft(AppTheme.getDefaultSpacing());
        _valueStyle.setWidth(LayoutParams.WRAP_CONTENT);
        _value.applyStyle(_valueStyle);
        _value.setText(null);

        // Limits the value's width to the space the title leaves in the row.
        setupValueMaxWidthManager(title.getRoot());
    }

    @Override
    public void onUserArticleLabelUnavailable(Ident32 modelId, int responseCode, int errorCode) {
        // A missing or failed label is shown as no code.
        updateLabel(null);
    }

    @Override
    public void onUserArticleLabelUpdated(UserArticleLabel model) {
        updateLabel(model.getLabel());
    }

    /**
     * Tints the drawable with the accent colour and puts it to the left of the value text.
     */
    private void setPersonalCodeIcon(int drawableRes) {
        Drawable icon = _context.getDrawable(drawableRes);
        icon.setTint(_context.getResources().getColor(R.color.wh_accent));
        ((TextView) _value.getRoot()).setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    private void setupClickListener() {
        _container.getRoot().setOnClickListener(v -> openInputDialog());
    }

    private void openInputDialog() {
        FrameLayoutUI dialogContainer = createDialogContainer();
        EditTextUI editText = createDialogEditText(dialogContainer);
        updateDialogEditText(editText);
        showDialog(dialogContainer, editText);
    }

    private FrameLayoutUI createDialogContainer() {
        FrameLayoutUI dialogContainer = _factory.create(FrameLayoutUI.class);
        FrameLayoutStyle containerStyle = _factory.create(FrameLayoutStyle.class);
        containerStyle.setWidth(LayoutParams.MATCH_PARENT);
        containerStyle.setPadding(AppTheme.getDefaultPadding());
        dialogContainer.applyStyle(containerStyle);
        return dialogContainer;
    }

    private EditTextUI createDialogEditText(FrameLayoutUI dialogContainer) {
        EditTextUI editText = _factory.create(EditTextUI.class);
        dialogContainer.addChild(editText);
        // Prefills with the current code, or with nothing when _personalCode is null.
        editText.setText(_personalCode);
        EditTextStyle editTextStyle = _factory.create(EditTextStyle.class);
        editTextStyle.setWidth(LayoutParams.MATCH_PARENT);
        editTextStyle.setBackgroundResourceId(R.drawable.personal_code_edit_text_bg);
        editTextStyle.setPaddingTop(AppTheme.getDefaultSpacing());
        editTextStyle.setPaddingBottom(4);
        editText.applyStyle(editTextStyle);
        return editText;
    }

    private void updateDialogEditText(EditTextUI editText) {
        // Reaches the inner EditText by casting: the root must be a TextInputLayout whose first
        // child is a FrameLayout holding the field, or a ClassCastException follows.
        EditText cnt = (EditText)
                ((FrameLayout) ((TextInputLayout) editText.getRoot()).getChildAt(0))
                        .getChildAt(0);
        // Posting runs selectAll after the current setup, so typing replaces the prefilled code.
        cnt.post(cnt::selectAll);
    }

    private void showDialog(FrameLayoutUI dialogContainer, EditTextUI editText) {
        AlertDialog dialog = createDialog(dialogContainer, editText);
        Window win = dialog.getWindow();
        if (win != null) {
            // Clearing these flags lets the dialog window take focus and input; the soft input
            // mode then asks for the keyboard to be visible.
            win.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dialog.show();
        // Focus is requested after show, once the field is part of the shown window.
        editText.requestFocus();
    }

    private AlertDialog createDialog(FrameLayoutUI dialogContainer, EditTextUI editText) {
        return new AlertDialog.Builder(_context)
                .setTitle(R.string.personal_code_title)
                .setMessage(R.string.personal_code_dialog_message)
                .setView(dialogContainer.getRoot())
                .setPositiveButton(R.string.save, (d, which) -> savePersonalCode(editText.getText()))
                .setNegativeButton(R.string.cancel, null).create();
    }

    private void updateLabel(CharSequence txt) {
        // Null and empty text both count as no code.
        if (TextUtils.isEmpty(txt)) {
            _personalCode = null;
            _value.setText(null);
            setPersonalCodeIcon(R.drawable.personal_code_empty);
        } else {
            // The stored code is trimmed but the shown text is not, so a label " AB1 " stores
            // "AB1" and still displays its spaces.
            _personalCode = txt.toString().trim();
            _value.setText(txt);
            setPersonalCodeIcon(R.drawable.personal_code_set);
        }
    }

    private void savePersonalCode(CharSequence code) {
        // Trimming first makes whitespace-only input such as "   " empty, so it is handled as a
        // delete.
        _personalCode = code != null ? code.toString().trim() : null;
        UserArticleLabel personalCodeModel = getModelIfAvailable();
        // Nothing is saved while no label observable has been set.
        if (personalCodeModel != null) {
            checkAndSavePersonalCode(personalCodeModel);
        }
    }

    private UserArticleLabel getModelIfAvailable() {
        UserArticleLabel.Observable obs = _personalCodeSwapper.get();
        // Null before setModel has swapped in an observable.
        return obs != null ? obs.getUnsafeModel() : null;
    }

    private void checkAndSavePersonalCode(UserArticleLabel personalCodeModel) {
        if (TextUtils.isEmpty(_personalCode)) {
            deleteLabel(personalCodeModel);
        } else {
            UserArticleLabel existingModel = getLabelByName(_personalCode);
            // A match on the same article is this label itself, so saving "ab1" over "AB1" on
            // article A goes through. The same input on article B finds A's label and shows the
            // error.
            if (existingModel != null
                    && !existingModel.getArticleId().equals(personalCodeModel.getArticleId())) {
                showPersonalCodeAlreadyExistsDialog();
            } else {
                saveLabel(personalCodeModel);
            }
        }
    }

    private void deleteLabel(UserArticleLabel personalCodeModel) {
        personalCodeModel.delete();
        Ident32 id = personalCodeModel.getArticleId();
        trackAction(SOCATrackAction.PersonalCodeRemove, id);
        updateLabel(null);
    }

    private void saveLabel(UserArticleLabel personalCodeModel) {
        // Read before createInstanceIfNeeded touches the model; it decides whether tracking
        // reports an edit or an add.
        boolean isUpdate = personalCodeModel.isAvailable();
        createInstanceIfNeeded(personalCodeModel);
        personalCodeModel.setLabel(_personalCode);
        personalCodeModel.save();
        Ident32 id = personalCodeModel.getArticleId();
        trackAction(isUpdate ? SOCATrackAction.PersonalCodeEdit : SOCATrackAction.PersonalCodeAdd,
                id);
        updateLabel(_personalCode);
    }

    private void createInstanceIfNeeded(UserArticleLabel personalCodeModel) {
        // Attaches a new empty resource only when the model reports none available.
        if (!personalCodeModel.isAvailable()) {
            // Fully qualified because the imported model class has the same simple name.
            com.pelmeria.sonepar.ca.resources.UserArticleLabel res = new com.pelmeria.sonepar.ca.resources.UserArticleLabel();
            personalCodeModel.setResourceInstance(res, false);
        }
    }

    private UserArticleLabel getLabelByName(String pc) {
        List<UserArticleLabel> labels = _userArticleLabels.getModels();
        for (int i = 0; i < labels.size(); i++) {
            UserArticleLabel m = labels.get(i);
            // Case is ignored, unavailable models are skipped and the first match is returned.
            if (m.isAvailable() && m.getLabel().equalsIgnoreCase(pc)) {
                return m;
            }
        }
        return null;
    }

    private void showPersonalCodeAlreadyExistsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(_context);
        builder.setTitle(R.string.error);
        builder.setMessage(
                _context.getString(
                        R.string.personal_code_already_exists,
                        _personalCode));
        // OK reopens the input dialog prefilled with the rejected code, since _personalCode still
        // holds it.
        builder.setPositiveButton(R.string.ok, (d, which) -> openInputDialog());
        builder.create().show();
    }

    private void trackAction(TrackAction action, Ident32 articleId) {
        // Without a handler the action is dropped.
        if (_eventHandler != null) {
            TrackActionEvent event = new TrackActionEvent(action);
            event.setArticleId(articleId);
            _eventHandler.handleEvent(event);
        }
    }

    private void setupValueMaxWidthManager(View title) {
        title.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            // Last applied width in pixels; it starts at 0 and the style is only reapplied when
            // the width changes.
            private int _maxValueWidth;

            @Override
            public void onLayoutChange(View v,
                    int left,
                    int top,
                    int right,
                    int bottom,
                    int oldLeft,
                    int oldTop,
                    int oldRight,
                    int oldBottom) {
                View p = (View) v.getParent();
                // Space for the value is the parent's inner width minus the title's width; a 400
                // px parent with 16 px padding on each side and a 150 px title leaves 218 px.
                int maxVw = p.getMeasuredWidth() - p.getPaddingLeft() - p.getPaddingRight()
                        - v.getMeasuredWidth();
                if (_maxValueWidth != maxVw) {
                    _maxValueWidth = maxVw;
                    // The measured pixels are converted with pixelToDp before being set as the
                    // style's max width.
                    _valueStyle.setMaxWidth(StyleUtil.pixelToDp(_maxValueWidth));
                    _value.applyStyle(_valueStyle);
                }
            }
        });
    }
}
