/*
 * Produces a complete HTML page from a body fragment. Base CSS read from the assets and CSS
 * generated from an HtmlStyle go into one style tag in the head. assemble loads the base CSS and
 * builds the generated CSS from a factory-made default style. setHtmlStyle can replace that CSS
 * later, and getHtml joins the parts on each call.
 */
package com.pelmeria.android.component.common.html;

import android.content.Context;

import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Default implementation of HtmlDocument. Can be styled using the HtmlStyle
 */
@Product(path = "commerce",
		productId = HtmlDocument.class)
public class DefaultHtmlDocument implements HtmlDocument, ComponentAssembly {
	private String _body;

	//region Style
	@Inject
	private Context _context;

	// Base css is loaded from assets and placed before the generated css
	private static String _baseCss;
	/**
	 * The generated CSS follows the base CSS in the page, so its rules win where both set the same
	 * property with equal specificity.
	 */
	private String _css;

	public void setHtmlStyle(HtmlStyle style) {
		// @formatter:off
		_css = new CssBuilder()
				// Also applies to HTML, not just BODY
				.selector("html, body")
					.background(style.getBackgroundColor())

				.selector("body")
					.textStyle(style.getDefaultTextStyle())
					.padding(style.getPadding())

				.selector("a, a:hover, a:focus")
					.color(style.getLinkColor())

				.selector("h1")
					.textStyle(style.getH1TextStyle())

				.selector("h2")
					.textStyle(style.getH2TextStyle())

				.getCSS();
		// @formatter:on
	}
	//endregion Style

	@Override
	public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
		// The base CSS is static, so only the first assembled document reads the asset and needs
		// the injected context for it; later documents reuse the cached string.
		if (_baseCss == null){
			// Load the base css from assets
			_baseCss = loadBaseCssFromAssets();
		}
		setHtmlStyle(componentFactory.create(HtmlStyle.class));
	}

	@Override
	public void setBody(String html) {
		this._body = html;
	}

	@Override
	public String getHtml() {
		return "<!DOCTYPE html><html><head><style>" + _baseCss + "\n" + _css + "\n</style></head>" + _body + "</html>";
	}

	private String loadBaseCssFromAssets() {
		final StringBuilder builder = new StringBuilder();
		try (InputStream is = _context.getAssets().open("base.css")) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine strips line endings, so the lines are joined with no separator; on an
				// IOException the text read so far is returned.
				builder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return builder.toString();
	}
}
