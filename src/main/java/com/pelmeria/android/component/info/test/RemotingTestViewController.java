/*
 * Manual test screen that lists remote calls. Each row wraps a test method in an ExecutableEvent,
 * and the list hands that event back to handleEvent, which runs it. Each test shows the progress
 * dialog, creates an async PingService with a call body and a second callback, and stores the
 * service so a back press can cancel it. stopLoading closes the dialog and drops the stored
 * service, either through the dispatcher after the call or through the second callback.
 */
package com.pelmeria.android.component.info.test;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.common.cellgroup.cell.action.ActionCellItemModel;
import com.pelmeria.android.component.remoting.RemotingServiceFactory;
import com.pelmeria.android.component.remoting.UiDispatcher;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.ifxcore.remoting.Cancelable;
import com.pelmeria.android.ifxcore.remoting.RPCBusinessException;
import com.pelmeria.android.ifxcore.serialization.ResourceSerializer;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A view controller to test the remoting functions. Used for manual testing of
 * the implementation.
 */
public class RemotingTestViewController extends ViewControllerBase
{
	/**
	 * Event that runs a stored action, letting list rows call test methods through the event
	 * handler.
	 */
	private static class ExecutableEvent implements Event
	{
		private final Runnable _runnable;

		public ExecutableEvent( Runnable runnable )
		{
			_runnable = runnable;
		}

		public void execute()
		{
			_runnable.run();
		}
	}

	/**
	 * Collects one clickable action row per title, in the order of the add calls.
	 */
	private static class ModelsBuilder
	{
		private final List< ItemModel > _models = new ArrayList<>();

		public ModelsBuilder add( String title, Runnable runnable )
		{
			final ActionCellItemModel model = new ActionCellItemModel(
					new ExecutableEvent( runnable ) );
			model.clickable = true;
			model.title = title;
			_models.add( model );
			return this;
		}

		public List< ItemModel > getModels()
		{
			return _models;
		}
	}

	/**
	 * Single progress dialog; null when nothing is loading.
	 */
	private ProgressDialog _dialog;
	private RemotingServiceFactory _serviceFactory;
	/**
	 * Running service that a back press cancels; null when no call is pending.
	 */
	private Cancelable _cancelable;

	static
	{
		// Registers PingException as a subtype of RPCBusinessException with the serializer, so a
		// business error from the server can be read as PingException and caught in
		// businessExceptionPing.
		ResourceSerializer.getSubTypesRegistry().addSubclass( RPCBusinessException.class,
				PingException.class );
	}

	@Override
	public boolean onBackPressed()
	{
		// Cancels a pending call, but still returns whatever the base class decides for the back
		// press.
		if( _cancelable != null )
		{
			_cancelable.cancel();
		}
		return super.onBackPressed();
	}

	@Override
	public boolean handleEvent( Event event )
	{
		// Only row events are run here; every other event goes to the base class.
		if( event instanceof ExecutableEvent )
		{
			( ( ExecutableEvent )event ).execute();
			return true;
		}
		else
		{
			return super.handleEvent( event );
		}
	}

	@Override
	public View onCreateView( LayoutInflater inflater )
	{
		setTitle( "Remoting Test" );

		_serviceFactory = Factory.instance.create(RemotingServiceFactory.class, getContext() );
		VerticalListUI recyclerUI = Factory.instance.create(VerticalListUI.class, getContext() );
		// Rows send their events to this controller, so clicks reach handleEvent.
		recyclerUI.setEventHandler( this );

		// Each entry runs its test when clicked
		final ModelsBuilder builder = new ModelsBuilder();
		// Each title is bound to its test method; the list shows them in this order.
		builder
				.add( "Ping", this::testPing )
				.add( "Ping timeout", this::testPingTimeout )
				.add( "Ping cancelled immediately", this::testPingCancelledImmediately )
				.add( "Ping cancelled while executing", this::testPingCancelledWhileExecuting )
				.add( "Ping authenticated", this::testPingAuthenticated )
				.add( "Ping upgrade", this::testPingUpgrade )
				.add( "Ping maintenance", this::testPingMaintenance )
				.add( "Ping echo", this::testPingEcho )
				.add( "Ping echo (null args)", this::testPingEchoNullArgs )
				.add( "Ping echo (null parameter)", this::testPingEchoNullParameter )
				.add( "Ping busy", this::testPingBusy )
				.add( "Ping backend unavailable", this::testPingBackendUnavailable )
				.add( "Ping business error (null)", this::testPingBusinessError )
				.add("Ping business error (My Custom Display Message)", this::testPingBusinessErrorWithDisplayMessage );

		recyclerUI.setModels( builder.getModels() );

		return recyclerUI.getRoot();
	}

	public void testPing()
	{
		startLoading();
		// The call body does the remote call and posts stopLoading through the dispatcher; the
		// last argument is a second callback that also ends loading.
		final PingService service = _serviceFactory.createAsync(
				PingService.class,
				( pingService, dispatcher ) ->
				{
					pingService.ping();
					dispatcher.onUiThread( this::stopLoading );
				},
				this::stopLoading );
		setService( service );
	}

	public void testPingTimeout()
	{
		startLoading();
		// Timeout-and-retry variant with a long-running ping, so the call exercises that path; the
		// two numbers are passed through unchanged.
		final PingService service = _serviceFactory.createAsyncWithTimeoutAndRetry(
				PingService.class,
				( pingService, dispatcher ) ->
				{
					pingService.longRunningPing();
					dispatcher.onUiThread( this::stopLoading );
				},
				this::stopLoading,
				3.0,
				3.0 );
		setService( service );
	}

	public void testPingCancelledImmediately()
	{
		startLoading();
		final PingService service = _serviceFactory.createAsync(
				PingService.class,
				( pingService, dispatcher ) ->
				{
					pingService.longRunningPing();
					dispatcher.onUiThread( this::stopLoading );
				},
				this::stopLoading );
		setService( service );
		// Cancelled right after it is stored, before the long ping can finish.
		service.cancel();
	}

	public void testPingCancelledWhileExecuting()
	{
		startLoading();
		final PingService service = _serviceFactory.createAsync(
				PingService.class,
				( pingService, dispatcher ) ->
				{
					pingService.longRunningPing();
					dispatcher.onUiThread( this::stopLoading );
				},
				this::stopLoading );
		setService( service );

		// Main-looper handler that cancels after 3000 ms, while the long ping is still running.
		final Handler handler = new Handler( Looper.getMainLooper() );
		handler.postDelayed( service::cancel, 3000 );
	}

	public void testPingAuthenticated()
	{
		startLoading();
		final PingService service = _serviceFactory.createAsync(
				PingService.class,
				( pingService, dispatcher ) ->
				{
					pingService.authenticatedPing();
					dispatcher.onUiThread( this::stopLoading );
				},
				this::stopLoading );
		setService( service );
	}

	public void testPingUpgrade()
	{
		startLoading();
		final PingService service = _serviceFactory.createAsync(
				PingService.class,
				( pingService, dispatcher ) ->
				{
					pingService.upgradeServerPing();
					dispatcher.onUiThread( this::stopLoading );
				},
				this::stopLoading );
		setService( service );
	}

	public void testPingMaintenance()
	{
		startLoading();
		final PingService service = _serviceFactory.createAsync(
				PingService.class,
				( pingService, dispatcher ) ->
				{
					pingService.maintenancePing();
					dispatcher.onUiThread( this::stopLoading );
				},
				this::stopLoading );
		setService( service );
	}

	public void testPingEcho()
	{
		startLoading();
		final PingService service = _serviceFactory.createAsync(
				PingService.class,
				( pingService, dispatcher ) ->
				{
					final PingEcho pingIn = new PingEcho( "THE ARGUMENT" );
					final PingEcho pingOut = pingService.echoPing( pingIn );
					dispatcher.onUiThread( () ->
					{
						stopLoading();
						// Uses PingEcho.equals, so the dialog appears only when the returned
						// string differs, e.g. "THE ARGUMENT" sent and null received.
						if( !Objects.equals( pingIn, pingOut ) )
						{
							AlertDialog.Builder builder = new AlertDialog.Builder( getContext() );
							builder.setTitle( "Ping Echo Error" )
									.setMessage(
											"Received echo different:\n" +
													"in: " + pingIn + "\n" +
													"out: " + pingOut );
							builder.setPositiveButton( R.string.ok, null );
							AlertDialog alertDialog = builder.create();
							alertDialog.show();
						}
					} );
				},
				this::stopLoading );
		setService( service );
	}

	public void testPingEchoNullArgs()
	{
		startLoading();
		final PingService service = _serviceFactory.createAsync(
				PingService.class,
				( pingService, dispatcher ) ->
				{
					// Tests a null inner string; equals treats two nulls as equal, so a null echo
					// does not raise the dialog.
					final PingEcho pingIn = new PingEcho( null );
					final PingEcho pingOut = pingService.echoPing( pingIn );
					dispatcher.onUiThread( () ->
					{
						stopLoading();
						if( !Objects.equals( pingIn, pingOut ) )
						{
							AlertDialog.Builder builder = new AlertDialog.Builder( getContext() );
							builder.setTitle( "Ping Echo Error" )
									.setMessage(
											"Received echo different:\n" +
													"in: " + pingIn + "\n" +
													"out: " + pingOut );
							builder.setPositiveButton( R.string.ok, null );
							AlertDialog alertDialog = builder.create();
							alertDialog.show();
						}
					} );
				},
				this::stopLoading );
		setService( service );
	}

	public void testPingEchoNullParameter()
	{
		startLoading();
		final PingService service = _serviceFactory.createAsync(
				PingService.class,
				( pingService, dispatcher ) ->
				{
					// Tests a null argument; the only accepted reply is null, and any other object
					// raises the dialog.
					final PingEcho pingOut = pingService.echoPing( null );
					dispatcher.onUiThread( () ->
					{
						stopLoading();
						if( pingOut != null )
						{
							AlertDialog.Builder builder = new AlertDialog.Builder( getContext() );
							builder.setTitle( "Ping Echo Error" )
									.setMessage(
											"Received echo different:\n" +
													"in: " + null + "\n" +
													"out: " + pingOut );
							builder.setPositiveButton( R.string.ok, null );
							AlertDialog alertDialog = builder.create();
							alertDialog.show();
						}
					} );
				},
				this::stopLoading );
		setService( service );
	}

	public void testPingBusy()
	{
		startLoading();
		final PingService service = _serviceFactory.createAsync(
				PingService.class,
				( pingService, dispatcher ) ->
				{
					pingService.busyPing();
					dispatcher.onUiThread( this::stopLoading );
				},
				this::stopLoading );
		setService( service );
	}

	public void testPingBackendUnavailable()
	{
		startLoading();
		final PingService service = _serviceFactory.createAsync(
				PingService.class,
				( pingService, dispatcher ) ->
				{
					pingService.backendUnavailablePing();
					dispatcher.onUiThread( this::stopLoading );
				},
				this::stopLoading );
		setService( service );
	}

	public void testPingBusinessError()
	{
		startLoading();
		final PingService service = _serviceFactory.createAsync(
				PingService.class,
				( pingService, dispatcher ) ->
				{
					// Passes null as the display message, so the dialog is expected to show
					// "displayMessage: null".
					businessExceptionPing( pingService, dispatcher, null );
				},
				this::stopLoading );
		setService( service );
	}

	public void testPingBusinessErrorWithDisplayMessage()
	{
		startLoading();
		final PingService service = _serviceFactory.createAsync(
				PingService.class,
				( pingService, dispatcher ) ->
				{
					businessExceptionPing( pingService, dispatcher, "My Custom Display Message" );
				},
				this::stopLoading );
		setService( service );
	}

	protected void startLoading()
	{
		// Guard keeps a single dialog even when tests are started back to back; the dialog is
		// indeterminate.
		if( _dialog == null )
		{
			_dialog = ProgressDialog.show( getContext(), "", "Running", true );
		}
	}

	protected void stopLoading()
	{
		// Dropping the service means a later back press does not cancel a call that has already
		// ended.
		_cancelable = null;
		if( _dialog != null )
		{
			_dialog.dismiss();
			_dialog = null;
		}
	}

	private void businessExceptionPing( PingService pingService, UiDispatcher dispatcher,
										String displayMessage )
	{
		try
		{
			// On a normal return, only the dialog is closed.
			pingService.businessExceptionPing( displayMessage );
			dispatcher.onUiThread( this::stopLoading );
		}
		catch( PingException e )
		{
			// The exception's message and display message are shown on the UI thread after the
			// dialog closes.
			dispatcher.onUiThread( () ->
			{
				stopLoading();
				AlertDialog.Builder builder = new AlertDialog.Builder( getContext() );
				builder.setTitle( "Ping Business Error" )
						.setMessage(
								"message: " + e.getMessage() + "\n" +
										"displayMessage: " + e.getDisplayMessage() );
				builder.setPositiveButton( R.string.ok, null );
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			} );
		}
	}

	private void setService( PingService service )
	{
		// Kept only so onBackPressed can cancel the call.
		_cancelable = service;
	}
}
