/*
 * Drives one grid cell for a paper catalog: its title, icon, novelty banner, lock overlay,
 * download/abort button and progress bar. The nested factory inflates the layout and wires the
 * views into a new cell. setCellModel then binds the cell to a PaperCatalogCellModel and registers
 * it as an observer of catalog info and, when a download is pending or running, of the catalog
 * itself. Info updates refresh the text and banner and start the icon load, and image callbacks
 * set the icon. Catalog callbacks move the view between idle, downloading, downloaded and error
 * states, and onItemClick picks open, cancel or download from the current state.
 */
package com.pelmeria.android.papercatalog.component.cell;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.widget.ProgressBar;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellFactoryBase;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.image.Image;
import com.pelmeria.android.model.shop.image.ImageObserver;
import com.pelmeria.android.papercatalog.component.PaperCatalogAlertPresenter;
import com.pelmeria.android.papercatalog.component.PaperCatalogOpener;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogAvailabilityStrategy;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfoObserver;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogObserver;
import com.pelmeria.ifxshop.R;

public class PaperCatalogCell implements Cell, PaperCatalogInfoObserver, PaperCatalogObserver,
		ImageObserver
{
	private static final int PDF_WARN_LIMIT = 50 * 1024 * 1024;

	protected Context _context;
	protected ImageView _icon;
	protected TextView _text;
	protected ImageView _downloadButton;
	protected ImageView _overlay;
	/**
	 * True while the cell shows the abort button and progress bar, so progress callbacks switch
	 * the view into download state only once.
	 */
	protected boolean _downloading;
	protected ImageView _newBanner;
	protected ProgressBar _progressBar;
	protected PaperCatalogAlertPresenter _paperCatalogAlertPresenter;
	protected PaperCatalogAvailabilityStrategy _availabilityStrategy;
	protected View _view;
	protected PaperCatalogCellModel _paperCatalogCellModel;
	/**
	 * Set by info updates. The image callbacks read it without a null check, so they depend on an
	 * info update having arrived first.
	 */
	protected PaperCatalogInfo _paperCatalogInfo;

	public static class PaperCatalogCellFactory extends CellFactoryBase
	{
		protected LayoutInflater _layoutInflater;
		protected Context _context;
		private PaperCatalogAlertPresenter _paperCatalogAlertPresenter;
		private PaperCatalogAvailabilityStrategy _availabilityStrategy;

		public PaperCatalogCellFactory(Context ctx,
				PaperCatalogAlertPresenter paperCatalogAlertPresenter, PaperCatalogAvailabilityStrategy stragegy)
		{
			_context = ctx;
			_layoutInflater = LayoutInflater.from(ctx);
			_paperCatalogAlertPresenter = paperCatalogAlertPresenter;
			_availabilityStrategy = stragegy;
		}

		@Override
		public int getLayoutType()
		{
			return 1;
		}

		@Override
		public Cell createCell(int position)
		{
			View view = _layoutInflater.inflate(R.layout.list_item_paper_catalog_grid, null);
			PaperCatalogCell cell = new PaperCatalogCell(_context, _availabilityStrategy);
			cell._paperCatalogAlertPresenter = _paperCatalogAlertPresenter;
			cell._text = (TextView) view.findViewById(R.id.text);
			cell._icon = (ImageView) view.findViewById(R.id.icon);
			cell._newBanner = (ImageView) view.findViewById(R.id.new_banner);
			cell._downloadButton = (ImageView) view.findViewById(R.id.pdf_download_button);
			// bringToFront keeps the download button, and below it the pdf badge, drawn above the
			// icon in the frame.
			cell._downloadButton.bringToFront();
			cell._progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
			cell._overlay = (ImageView) view.findViewById(R.id.overlay);
			// The cell is stored as the view's tag so a recycled view can hand back its cell.
			view.setTag(cell);

			View pdfBadge = view.findViewById(R.id.pdf_badge);
			pdfBadge.setVisibility(View.VISIBLE);
			pdfBadge.bringToFront();

			cell.setView(view);
			return cell;
		}
	}

	public PaperCatalogCell(Context context, PaperCatalogAvailabilityStrategy availabilityStrategy)
	{
		_context = context;
		_availabilityStrategy = availabilityStrategy;
	}

	@Override
	public View getView()
	{
		return _view;
	}

	@Override
	public void onImageUnavailable(Ident imageId, int width, int height)
	{
		// Only the current catalog's image is applied; callbacks for other image ids, such as
		// those from an earlier binding, are ignored.
		if (_paperCatalogInfo.getImageId().equals(imageId))
			setIconImage(null);
	}

	@Override
	public void onImageUpdated(Image image)
	{
		if (_paperCatalogInfo.getImageId().equals(image.getImageId()))
		{
			if (image.isAvailable())
				setIconImage(image);
			else
				setIconImage(null);
		}
	}

	@Override
	public void onPaperCatalogInfoUpdated(PaperCatalogInfo paperCatalogInfo)
	{
		_paperCatalogInfo = paperCatalogInfo;
		onObjectUpdated();
	}

	/*
	 * Called on download progress. Switches the UI to the download state if it is not in it yet, since progress
	 * can arrive while the cell does not show a running download.
	 */
	@Override
	public void onPaperCatalogProgressChanged(float progress, int total, int progressWrittenKB)
	{
		if (!_downloading)
			setViewToDownloadState();

		progressChanged(progress);
	}

	@Override
	public void onPaperCatalogUnavailable(Ident32 paperCatalogId, int total, int error)
	{
		// An error of 0 or a missing presenter shows no alert. In every case the cell then returns
		// to idle with the download button visible. Codes 4, 5 and 7 share one message, and any
		// unlisted code gets the unknown-error text.
		if (error != 0 && _paperCatalogAlertPresenter != null)
		{
			String reason;
			switch (error)
			{
				case 1:
					reason = _context.getString(R.string.pdf_load_error);
					break;
				case 2:
				{
					String catalogName = null;
					// Info may not have arrived yet, in which case a null name is passed to the
					// format string.
					if (_paperCatalogInfo != null)
						catalogName = _paperCatalogInfo.getName();
					reason = _context.getString(R.string.loading_error_no_connection, catalogName);
					break;
				}
				case 3:
					reason = _context.getString(R.string.maintenance_mode);
					break;
				case 4:
				case 5:
				case 7:
					reason = _context.getString(R.string.loading_error_remote);
					break;
				case 6:
					reason = _context.getString(R.string.loading_error_no_space);
					break;
				default:
					reason = _context.getString(R.string.loading_error_unknown);
					break;
			}
			_paperCatalogAlertPresenter.showErrorAlert(reason);
		}
		resetCell();
	}

	@Override
	public void onPaperCatalogUpdated(PaperCatalog doc)
	{
		// A finished download hides both the button and the bar. A catalog that is neither
		// available nor loading leaves the view unchanged.
		if (doc.isAvailable())
		{
			_downloadButton.setVisibility(View.GONE);
			_progressBar.setVisibility(View.GONE);
			_downloading = false;
		}
		else if (doc.isLoading())
			setViewToDownloadState();
	}

	@Override
	public void setCellModel(Object cellModel)
	{
		PaperCatalogCellModel model = (PaperCatalogCellModel)cellModel;
		// Binding the same model again does nothing, so repeated calls neither re-register
		// observers nor reset the progress.
		if (model != _paperCatalogCellModel)
		{
			// The old observers are removed first, so callbacks for the previous catalog cannot
			// update a cell that now shows another one.
			if (_paperCatalogCellModel != null)
			{
				_paperCatalogCellModel.removePaperCatalogObserver(this);
				_paperCatalogCellModel.removePaperCatalogInfoObserver(this);
			}
			_paperCatalogCellModel = model;
			setIconImage(null);
			_text.setText(null);
			progressChanged(0);
			resetCell();
			// The model id tagged on the text view is what onObjectUpdated compares against to
			// drop info from a stale binding.
			_text.setTag(_paperCatalogCellModel.getId());

			// The catalog observer is attached only to a catalog that is stored but not yet
			// available, or one still loading. For a freshly built model the catalog observable is
			// still null, so both state checks return false and the condition reduces to
			// paperCatalogExists().
			if ((_paperCatalogCellModel.paperCatalogExists() && !_paperCatalogCellModel.isPaperCatalogAvailable()) || _paperCatalogCellModel.isPaperCatalogLoading())
				_paperCatalogCellModel.addPaperCatalogObserver(this, true);
			_paperCatalogCellModel.addPaperCatalogInfoObserver(this, true);
		}
	}

	public void onItemClick(Context context, int position, PaperCatalogOpener paperCatalogOpener)
	{
		if (_paperCatalogInfo == null)
			return;

		// Locked catalogs are handed to the strategy instead of being opened or downloaded.
		if (!_availabilityStrategy.isPaperCatalogAvailable(_paperCatalogInfo))
		{
			_availabilityStrategy.unavailablePaperCatalogClicked();
			return;
		}

		// The existence check comes before the available check because, without a catalog
		// observable, isPaperCatalogAvailable returns false. Attaching the observer loads the
		// observable, so its state is known on the next click.
		if (_paperCatalogCellModel.paperCatalogExists() && !_paperCatalogCellModel.isPaperCatalogAvailable())
		{
			_paperCatalogCellModel.addPaperCatalogObserver(this, true);
		}
		else if (_paperCatalogCellModel.isPaperCatalogAvailable())
		{
			paperCatalogOpener.openBook(position,
					_paperCatalogInfo, _paperCatalogCellModel.getPaperCatalog());
		}
		else if (_paperCatalogCellModel.isPaperCatalogLoading())
		{
			// After cancelling, the model drops its observable, so the next click is decided by
			// existence alone: attach if stored, otherwise download.
			_paperCatalogCellModel.cancelLoadPaperCatalog();
		}
		else
		{
			ConnectivityManager connection = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connection.getActiveNetworkInfo();
			boolean isMobile = networkInfo != null
					&& (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
			_paperCatalogInfo.getSize();
			// The abort state is shown first. Attaching the observer calls PaperCatalog.load for
			// the id, and its progress callbacks then move the bar.
			setViewToDownloadState();
			_paperCatalogCellModel.addPaperCatalogObserver(this, true);
		}
	}

	public void progressChanged(final float progress)
	{
		// post runs setProgress on the bar's UI thread, so progressChanged can be called from any
		// thread.
		_progressBar.post(new Runnable()
		{
			@Override
			public void run()
			{
				_progressBar.setProgress(progress);
			}
		});
	}

	public void setView(View view)
	{
		_view = view;
	}

	protected void onObjectUpdated()
	{
		// Info arriving for a model other than the one now bound, shown by a tag mismatch, is
		// ignored.
		boolean isCorrectModel = _text.getTag() != null && _text.getTag().equals(_paperCatalogCellModel.getId());
		if (isCorrectModel && _paperCatalogInfo.isAvailable())
		{
			ImageSize screenSize = App.getInstance().getImageSizeManager().getDepartmentIconSize(_context, 1);
			// Passing this as the ImageObserver makes the result come back through onImageUpdated
			// or onImageUnavailable.
			_paperCatalogInfo.loadImage(screenSize, this);
			_text.setText(_paperCatalogInfo.getName());
			long now = System.currentTimeMillis();
			long noveltyUntil = _paperCatalogInfo.noveltyUntil();
			// Compared in epoch milliseconds: a noveltyUntil one hour ahead shows the banner, and
			// any past value hides it.
			if (noveltyUntil > now)
				_newBanner.setVisibility(View.VISIBLE);
			else
				_newBanner.setVisibility(View.GONE);

			if (_availabilityStrategy.isPaperCatalogAvailable(_paperCatalogInfo))
			{
				_overlay.setVisibility(View.GONE);
				// A stored catalog needs no download button, while a locked one gets the overlay
				// and no button.
				if (_paperCatalogCellModel.paperCatalogExists())
					_downloadButton.setVisibility(View.GONE);
				else
					_downloadButton.setVisibility(View.VISIBLE);
			}
			else
			{
				_overlay.setVisibility(View.VISIBLE);
				_downloadButton.setVisibility(View.GONE);
			}
		}
	}

	protected void resetCell()
	{
		_downloadButton.setImageResource(R.drawable.pdf_download);
		_downloadButton.setVisibility(View.VISIBLE);
		_progressBar.setVisibility(View.GONE);
		_progressBar.setProgress(0.0F);
		_downloading = false;
	}

	protected void setIconImage(Image image)
	{
		if (image != null)
			_icon.setImageBitmap(image.getBitmap());
		else
			_icon.setImageResource(R.drawable.department_grid_placeholder);

		Drawable drawable = _icon.getDrawable();
		// Dithering and anti-aliasing apply only to bitmap drawables; a placeholder of another
		// drawable type is left as it is.
		if (drawable instanceof BitmapDrawable)
		{
			drawable.setDither(true);

			((BitmapDrawable) drawable).setAntiAlias(true);

			_icon.invalidate();
		}
	}

	protected void setViewToDownloadState()
	{
		// In download state the same button shows the abort image, and a click on a loading
		// catalog then cancels it.
		_downloadButton.setImageResource(R.drawable.pdf_abort);
		_downloadButton.setVisibility(View.VISIBLE);
		_downloading = true;
		_progressBar.setVisibility(View.VISIBLE);
	}
}
