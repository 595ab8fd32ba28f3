/*
 * Runs the onboarding screen. assemble creates the UI and both logo strategies and reads whether
 * registration is offered. onCreateView builds the buttons, sets the logo and returns the UI root.
 * Login and skip both call the delegate's continueAppStart, with false and true respectively,
 * while register fires a RegistrationEvent. Each time the screen appears or its root lays out
 * again, the logo's top offset is measured and stored together with the current orientation.
 */
package com.pelmeria.android.service.login.viewcontroller.onboarding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.appstart.AppStartConfiguration;
import com.pelmeria.android.event.events.RegistrationEvent;
import com.pelmeria.android.event.handler.registration.RegistrationEventHandler;
import com.pelmeria.android.service.sync.SyncLogoStrategy;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product( path = "commerce", productId = OnboardingViewController.class )
public class DefaultOnboardingViewController extends ViewControllerBase implements OnboardingViewController, ComponentAssembly, View.OnLayoutChangeListener {

	@Inject
	private ComponentFactory _factory;

	private OnboardingUI _onboardingUI;
	private RegistrationEventHandler _registrationEventHandler;
	private boolean _hasRegistrationOption;
	private OnboardingDelegate _delegate;
	private OnboardingLogoStrategy _logoStrategy;
	private SyncLogoStrategy _syncLogoStrategy;

	@Override
	public void assemble( ComponentFactory factory, AssemblyContext context ) {
		_onboardingUI = factory.create( OnboardingUI.class );
		_logoStrategy = factory.create( OnboardingLogoStrategy.class );
		_syncLogoStrategy = factory.create( SyncLogoStrategy.class );
		// Read once here, so a change to the registration option only shows on a newly assembled
		// controller.
		_hasRegistrationOption = factory.create( AppStartConfiguration.class ).getHasRegistrationOption();
	}

	@Override
	public void setDelegate( OnboardingDelegate delegate ) {
		this._delegate = delegate;
	}

	@Override
	public void setHasAnimation( boolean hasAnimation ) {
		_onboardingUI.setHasAnimation( hasAnimation );
	}

	@Override
	public View onCreateView( LayoutInflater inflater ) {
		createButtons( _onboardingUI );
		int logoId = _logoStrategy.getLogo( getContext() );
		_onboardingUI.setLogo( logoId );
		_onboardingUI.getRoot().addOnLayoutChangeListener( this );
		// The handler is built with the current activity here. register() depends on it, and the
		// buttons that call register() exist only after this method runs.
		_registrationEventHandler = _factory.create( RegistrationEventHandler.class, getActivity() );
		return _onboardingUI.getRoot();
	}

	@Override
	public void onAppear() {
		super.onAppear();
		measureAndStoreLogoOffset();
	}

	@Override
	public void onLayoutChange( View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom ) {
		measureAndStoreLogoOffset();
	}

	protected void createButtons( OnboardingUI onboardingUI ) {
		// Clearing first keeps repeated onCreateView calls from adding duplicate buttons. Buttons
		// appear in the order login, register (when offered), skip.
		onboardingUI.removeAllButtons();
		onboardingUI.addButton( R.string.login, view -> login() );
		if( _hasRegistrationOption ) {
			onboardingUI.addButton( R.string.register, view -> register() );
		}
		onboardingUI.addButton( R.string.skip, view -> skip() );
	}

	private void measureAndStoreLogoOffset() {
		View root = getView();
		// Posting defers the measurement until after the pending layout, so the spacer height is
		// current. A null context means the controller was detached in the meantime, and the value
		// is then skipped.
		root.post( () -> {
			Context context = getContext();
			if( context != null ) {
				float currentOffsetPixels = _onboardingUI.measureLogoOffset();
				int orientation = context.getResources().getConfiguration().orientation;
				_syncLogoStrategy.setLogoOffset( currentOffsetPixels, orientation );
			}
		} );
	}

	private void login() {
		// Without a delegate, login and skip do nothing.
		if( _delegate != null ) {
			_delegate.continueAppStart( false );
		}
	}

	private void register() {
		_registrationEventHandler.handleEvent( new RegistrationEvent() );
	}

	private void skip() {
		if( _delegate != null ) {
			_delegate.continueAppStart( true );
		}
	}

	@Override
	public boolean hasNavigationBar() {
		return false;
	}

	@Override
	public boolean onBackPressed() {
		return true;
	}
}
