/*
 * Draws map markers for clusters and points of interest. A SingleCluster gets a tinted drawable
 * pin, with the point's name and info as title and snippet. Any other cluster gets a filled,
 * outlined circle whose radius grows with its member count, with the count centred inside it.
 * Colours and size limits come from a ClusterMarkerStyle obtained in assemble, so assemble must
 * run before any marker or radius is requested, and the injected Context must be present before a
 * pin is built. The three Paints are created once and reused for every cluster icon.
 */
package com.pelmeria.android.component.storelocator.clustermap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pelmeria.android.component.storelocator.clustermap.cluster.Cluster;
import com.pelmeria.android.component.storelocator.clustermap.cluster.SingleCluster;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = ClusterMarkerFactory.class)

public class DefaultClusterMarkerFactory implements ClusterMarkerFactory, ComponentAssembly {

    /**
     * Assigned only in assemble and null until then, so getRadiusForSize and the marker methods
     * would throw NullPointerException if called before assembly.
     */
    private ClusterMarkerStyle _clusterMarkerStyle;

    @Inject
    private Context _context;

    /**
     * Density of the system display metrics, read once when the class loads. It scales the text
     * size and converts radii from dp to pixels.
     */
    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    private final Paint _fillPaint;
    private final Paint _strokePaint;
    private final Paint _textPaint;

    /**
     * Extra dp added to a radius when getRadiusForSize is asked for padding.
     */
    private static final int PADDING = 3;
    /**
     * Text size in dp; the constructor multiplies it by DENSITY.
     */
    private static final float TEXT_SIZE = 10f;

    public DefaultClusterMarkerFactory() {
        _fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        _fillPaint.setStyle(Paint.Style.FILL);

        _strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        _strokePaint.setStyle(Paint.Style.STROKE);
        // A stroke width of 1 is in pixels and is not scaled by density.
        _strokePaint.setStrokeWidth(1);

        _textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        _textPaint.setTextSize(TEXT_SIZE * DENSITY);
        _textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        _textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void assemble(ComponentFactory productFactory, AssemblyContext assemblyContext) {
        // The colours are copied into the paints once, here. Later changes to the style's colours
        // therefore do not reach cluster circles, but they do reach single pins, whose colour is
        // read on each call.
        _clusterMarkerStyle = (ClusterMarkerStyle) productFactory.create(ClusterMarkerStyle.class);
        _textPaint.setColor(_clusterMarkerStyle.getClusterMarkerForegroundColor());
        _strokePaint.setColor(_clusterMarkerStyle.getClusterMarkerForegroundColor());
        _fillPaint.setColor(_clusterMarkerStyle.getClusterMarkerBackgroundColor());
    }

    @Override
    public Marker addMarker(GoogleMap map, Cluster cluster) {
        // SingleCluster is tested first; every other Cluster type is drawn as an aggregate circle.
        return cluster instanceof SingleCluster
                ? addMarkerForSingleCluster(map, (SingleCluster) cluster)
                : addMarkerForAggregateCluster(map, cluster);
    }

    @Override
    public int getRadiusForSize(int size, boolean withPadding) {
        int clusterRadiusSmall = _clusterMarkerStyle.getClusterRadiusSmall();
        int clusterRadiusLarge = _clusterMarkerStyle.getClusterRadiusLarge();
        int clusterSizeSmall = _clusterMarkerStyle.getClusterSizeSmall();
        int clusterSizeLarge = _clusterMarkerStyle.getClusterSizeLarge();
        int radius;
        // The radius is clamped to the small or large value outside the size range and
        // interpolated linearly inside it. With the default style (sizes 10..500, radii 14..22
        // dp), size 255 gives 14 + 8 * 245/490 = 18 dp. The middle branch runs only when small <
        // size < large, so its divisor is positive.
        if (size <= clusterSizeSmall) {
            radius = clusterRadiusSmall;
        } else if (size >= clusterSizeLarge) {
            radius = clusterRadiusLarge;
        } else {
            radius = (int) (clusterRadiusSmall + (clusterRadiusLarge - clusterRadiusSmall)
                    * ((double) (size - clusterSizeSmall) / (clusterSizeLarge - clusterSizeSmall)));
        }

        if (withPadding) {
            radius += PADDING;
        }

        // Converts dp to pixels and truncates: 18 dp at density 2 gives 36 px.
        return (int) (radius * DENSITY);
    }

    @Override
    public BitmapDescriptor createMapMarkerBitmapDescriptor(PointOfInterest poi, boolean isSelected) {
        Drawable drawable = _context.getDrawable(R.drawable.map_marker);
        // Selected pins use the app accent colour; others use the style's single-marker colour.
        DrawableCompat.setTint(drawable, isSelected ? AppTheme.getAccentColor() : _clusterMarkerStyle.getSingleMarkerColor());
        return getDescriptorForDrawable(drawable);
    }

    protected BitmapDescriptor getDescriptorForDrawable(Drawable drawable) {
        Canvas canvas = new Canvas();
        // The bitmap takes the drawable's intrinsic size. Bitmap.createBitmap rejects a width or
        // height of zero or less, so the drawable needs a positive intrinsic size.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);

        // Bounds must be set before draw; the drawable only paints inside its bounds.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);

        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Adds a marker for a {@link SingleCluster}. Single markers are unique and will at any time
     * only represent one point of interest.
     *
     * @param map     The map to add the marker to.
     * @param cluster The cluster to add the marker for.
     * @return The marker added to the map.
     */
    private Marker addMarkerForSingleCluster(GoogleMap map, SingleCluster cluster) {
        LatLng location = cluster.getLocation();
        PointOfInterest poi = cluster.getPointOfInterest();
        // Pins are always created with the unselected tint.
        return map.addMarker(new MarkerOptions()
                .position(location)
                .title(poi.getName())
                .snippet(poi.getInfo())
                .icon(createMapMarkerBitmapDescriptor(poi, false)));
    }

    /**
     * Adds an aggregate marker with the number of points of interest the cluster contains.
     *
     * @param map     The map to add the marker to.
     * @param cluster The cluster to add the marker for.
     * @return The marker added to the map.
     */
    private Marker addMarkerForAggregateCluster(GoogleMap map, Cluster cluster) {
        LatLng location = cluster.getLocation();
        // Aggregate markers carry no title or snippet, only the count icon.
        return map.addMarker(new MarkerOptions()
                .position(location)
                .icon(getDescriptorForCluster(cluster)));
    }

    /**
     * Gets a {@link BitmapDescriptor} for the provided {@link Cluster}.
     *
     * @param cluster The cluster to add the marker for.
     * @return A {@link BitmapDescriptor} describing the marker.
     */
    private BitmapDescriptor getDescriptorForCluster(Cluster cluster) {
        int numMarkersInCluster = cluster.getSize();
        Bitmap bitmap;

        // The radius is in pixels and has no padding. The bitmap is a square of its diameter, so a
        // 36 px radius gives a 72x72 bitmap.
        int radius = getRadiusForSize(numMarkersInCluster, false);
        bitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Canvas clusterIcon = new Canvas(bitmap);
        // The fill is drawn first and the outline second, so the outline stays on top of the fill.
        clusterIcon.drawCircle(radius, radius, radius, _fillPaint);
        clusterIcon.drawCircle(radius, radius, radius, _strokePaint);
        // Ascent is negative and descent positive, so subtracting their average moves the baseline
        // down and puts the glyphs' middle on the centre. For example, ascent -28 and descent 8
        // put the baseline at radius + 10.
        clusterIcon.drawText("" + numMarkersInCluster, radius, radius - (_textPaint.ascent() + _textPaint.descent()) / 2f, _textPaint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }



}
