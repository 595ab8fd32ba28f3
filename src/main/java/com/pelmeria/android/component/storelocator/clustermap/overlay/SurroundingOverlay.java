/*
 * Draws translucent triangular markers on a bitmap along the view's edges and corners, pointing
 * toward clusters whose screen position lies outside the view or inside a corner zone. drawFlags
 * runs on a new worker thread for each call. For each SurroundingFlag it builds a FlagInfo with a
 * size from getSizeForClusterSize, a distance beyond the edge and three triangle vertices.
 * drawFlag then fades that triangle by getAlphaForDistance and paints it onto the shared _canvas.
 * The finished bitmap is posted to drawBitmapHandler, which sets it as the view's image. drawFlag
 * may only run inside drawFlags' synchronized block, after _canvas has been pointed at the new
 * bitmap.
 */
package com.pelmeria.android.component.storelocator.clustermap.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class SurroundingOverlay extends ImageView {

    /**
     * Canvas over the bitmap being built by the current drawFlags thread; drawFlag paints through
     * it, so it is meaningful only inside that thread's synchronized block.
     */
    private Canvas _canvas;

    /**
     * Width in pixels of the corner zones. A flag whose x and y both fall within this distance of
     * the same corner's two edges, or beyond them, gets a corner triangle, and its distance is
     * measured from the point this far inside that corner.
     */
    private static final int CORNER_PADDING = 10;
    /**
     * Gap in pixels between a view edge and the nearest vertex of each triangle.
     */
    private static final int FLAG_PADDING = 5;

    /**
     * Created by the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the view; setImageBitmap therefore runs on that thread, not on the worker
     * that drew the bitmap.
     */
    Handler drawBitmapHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Bitmap bitmap = (Bitmap) msg.obj;
            setImageBitmap(bitmap);
        }
    };

    public SurroundingOverlay(Context context, AttributeSet attrs) { super(context, attrs); }

    public SurroundingOverlay(Context context) { super(context); }

    /**
     * Returns at once and does the work on a new thread. A null list draws nothing and leaves the
     * current image, while an empty list still produces and shows a blank bitmap. scale multiplies
     * every flag size.
     */
    public void drawFlags(final List<SurroundingFlag> allFlags, final float scale) {

        if (allFlags == null) return;

        Thread t = new Thread() {

            @Override
            public void run() {

                int bitmapWidth = SurroundingOverlay.this.getWidth();
                int bitmapHeight = SurroundingOverlay.this.getHeight();
                // Uses the view's size at the moment the thread runs; both values must be positive
                // because Bitmap.createBitmap rejects zero dimensions, so the view should already
                // be laid out.
                Bitmap bitmap = Bitmap.createBitmap(SurroundingOverlay.this.getWidth(), SurroundingOverlay.this.getHeight(), Bitmap.Config.ARGB_8888);
                // Each call replaces the shared canvas, so overlapping calls draw one at a time.
                synchronized (SurroundingOverlay.this) {
                _canvas = new Canvas(bitmap);

                for (SurroundingFlag flag : allFlags) {

                    FlagInfo flagInfo = new FlagInfo();
                    // For example, a cluster of 50 at scale 1.5 gives (int) (12 * 1.5) = 18
                    // pixels.
                    int flagWidth = SurroundingOverlay.getSizeForClusterSize(flag.getSize(), scale);
                    flagInfo.setSize(flagWidth);
                    List<Point> points = new ArrayList<Point>();
                    // Corner tests run first and leave the block with break flag, so a point
                    // beyond both an x and a y edge gets a corner triangle. Points inside the view
                    // and outside every corner zone match nothing, keep an empty point list and
                    // are skipped by drawFlag.
                    flag:
                    {
                        top_left_corner:
                        {
                            if (flag.getX() < CORNER_PADDING && flag.getY() < CORNER_PADDING) {
                                // Distance is measured from (CORNER_PADDING, CORNER_PADDING): a
                                // flag at (-20, -30) gives sqrt(30^2 + 40^2) = 50. The triangle's
                                // right angle sits at (FLAG_PADDING, FLAG_PADDING), with legs
                                // flagWidth long along the top and left edges.
                                flagInfo.setDistance(Math.sqrt(Math.abs(Math.pow(flag.getX() - CORNER_PADDING, 2.0)) + Math.pow(flag.getY() - CORNER_PADDING, 2.0)));
                                points.add(new Point(FLAG_PADDING, FLAG_PADDING));
                                points.add(new Point(FLAG_PADDING + flagWidth, FLAG_PADDING));
                                points.add(new Point(FLAG_PADDING, FLAG_PADDING + flagWidth));
                                break flag;
                                // Top right corner
                            } else if (flag.getX() > (bitmapWidth - CORNER_PADDING) && flag.getY() < CORNER_PADDING) {
                                // Same measure from the top-right corner point (width -
                                // CORNER_PADDING, CORNER_PADDING), with the right angle at (width
                                // - FLAG_PADDING, FLAG_PADDING).
                                flagInfo.setDistance(Math.sqrt(Math.abs(Math.pow(flag.getX() - (bitmapWidth - CORNER_PADDING), 2.0)) + Math.pow(flag.getY() - CORNER_PADDING, 2.0)));
                                points.add(new Point(bitmapWidth - FLAG_PADDING - flagWidth, FLAG_PADDING));
                                points.add(new Point(bitmapWidth - FLAG_PADDING, FLAG_PADDING));
                                points.add(new Point(bitmapWidth - FLAG_PADDING, FLAG_PADDING + flagWidth));
                                break flag;
                                // Bottom Left corner
                            } else if (flag.getX() < CORNER_PADDING && flag.getY() > (bitmapHeight - CORNER_PADDING)) {
                                // Bottom-left version, measured from (CORNER_PADDING, height -
                                // CORNER_PADDING), with the right angle at (FLAG_PADDING, height -
                                // FLAG_PADDING).
                                flagInfo.setDistance(Math.sqrt(Math.abs(Math.pow(flag.getX() - CORNER_PADDING, 2.0)) + Math.pow(flag.getY() - (bitmapHeight - CORNER_PADDING), 2.0)));
                                points.add(new Point(FLAG_PADDING, bitmapHeight - FLAG_PADDING - flagWidth));
                                points.add(new Point(FLAG_PADDING, bitmapHeight - FLAG_PADDING));
                                points.add(new Point(FLAG_PADDING + flagWidth, bitmapHeight - FLAG_PADDING));
                                break flag;
                                // Bottom Right corner
                            } else if (flag.getX() > (bitmapWidth - CORNER_PADDING) && flag.getY() > (bitmapHeight - CORNER_PADDING)) {
                                // Bottom-right version, measured from (width - CORNER_PADDING,
                                // height - CORNER_PADDING), with the right angle at (width -
                                // FLAG_PADDING, height - FLAG_PADDING).
                                flagInfo.setDistance(Math.sqrt(Math.abs(Math.pow(flag.getX() - (bitmapWidth - CORNER_PADDING), 2.0)) + Math.pow(flag.getY() - (bitmapHeight - CORNER_PADDING), 2.0)));
                                points.add(new Point(bitmapWidth - FLAG_PADDING - flagWidth, bitmapHeight - FLAG_PADDING));
                                points.add(new Point(bitmapWidth - FLAG_PADDING, bitmapHeight - FLAG_PADDING - flagWidth));
                                points.add(new Point(bitmapWidth - FLAG_PADDING, bitmapHeight - FLAG_PADDING));
                                break flag;
                            }
                        }
                        // Left
                        if (flag.getX() < 0) {
                            // Reaching the edge tests means no corner matched, so the other
                            // coordinate lies between CORNER_PADDING and the far edge minus
                            // CORNER_PADDING. Distance is how far the point lies left of the view,
                            // so x = -40 gives 40.
                            flagInfo.setDistance(flag.getX() * -1);
                            // Half the width, so the base spans flagWidth along the edge and the
                            // tip points outward. With flagWidth 20 the base runs at x = 25 from y
                            // - 10 to y + 10, and the tip sits at (5, y).
                            double flagHeight = 0.5 * flagWidth;
                            points.add(new Point(FLAG_PADDING + flagWidth, (int) (flag.getY() - flagHeight)));
                            points.add(new Point(FLAG_PADDING, (int) flag.getY()));
                            points.add(new Point(FLAG_PADDING + flagWidth, (int) (flag.getY() + flagHeight)));
                        }
                        // Right
                        else if (flag.getX() > bitmapWidth) {
                            // The right edge mirrors the left: distance is how far x exceeds the
                            // width, and the tip sits FLAG_PADDING inside the right edge at the
                            // flag's y.
                            flagInfo.setDistance(flag.getX() - bitmapWidth);
                            double flagHeight = 0.5 * flagWidth;
                            points.add(new Point(bitmapWidth - FLAG_PADDING - flagWidth, (int) (flag.getY() - flagHeight)));
                            points.add(new Point(bitmapWidth - FLAG_PADDING, (int) flag.getY()));
                            points.add(new Point(bitmapWidth - FLAG_PADDING - flagWidth, (int) (flag.getY() + flagHeight)));
                        }
                        // Top
                        else if (flag.getY() < 0) {
                            // Top and bottom swap the axes: the tip sits FLAG_PADDING from the
                            // edge at the flag's x, and the base spans x - flagWidth/2 to x +
                            // flagWidth/2.
                            flagInfo.setDistance(flag.getY() * -1);
                            double flagHeight = 0.5 * flagWidth;
                            points.add(new Point((int) (flag.getX() - flagHeight), FLAG_PADDING + flagWidth));
                            points.add(new Point((int) flag.getX(), FLAG_PADDING));
                            points.add(new Point((int) (flag.getX() + flagHeight), FLAG_PADDING + flagWidth));
                        }
                        // Bottom
                        else if (flag.getY() > bitmapHeight) {
                            // Distance is how far y exceeds the height.
                            flagInfo.setDistance(flag.getY() - bitmapHeight);
                            double flagHeight = 0.5 * flagWidth;
                            points.add(new Point((int) (flag.getX() - flagHeight), bitmapHeight - FLAG_PADDING - flagWidth));
                            points.add(new Point((int) flag.getX(), bitmapHeight - FLAG_PADDING));
                            points.add(new Point((int) (flag.getX() + flagHeight), bitmapHeight - FLAG_PADDING - flagWidth));
                        }
                    }
                    flagInfo.setPoints(points);
                    drawFlag(flagInfo);
                }
                }

                Message msg = new Message();
                msg.obj = bitmap;

                drawBitmapHandler.sendMessage(msg);
            }
        };
        t.start();
    }

    private void drawFlag(FlagInfo flagInfo) {
        // Flags that matched no zone have no points and are skipped.
        if (!(flagInfo.getPoints().size() > 0)) return;

        int alpha = getAlphaForDistance(flagInfo.getDistance());

        // Alpha 0 covers distances under 10 or at least 320, so those flags are not drawn.
        if (alpha <= 0) return;

        Paint _flagArrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        _flagArrowPaint.setColor(0xFFFFFF00);
        // setAlpha replaces the alpha byte of the color set above, so every flag shares one color
        // and differs only in opacity.
        _flagArrowPaint.setAlpha(alpha);
        _flagArrowPaint.setStyle(Paint.Style.FILL);

        Path lastTrianglePath = new Path();
        // Moves to the first vertex and draws lines to the rest; with FILL style the open outline
        // is filled as if closed, so three vertices give a solid triangle.
        for (int i=0; i<flagInfo.getPoints().size(); i++) {
            Point p = (Point) flagInfo.getPoints().get(i);
            if (i == 0) lastTrianglePath.moveTo(p.x, p.y);
            else lastTrianglePath.lineTo(p.x, p.y);
        }

        Point p = (Point) flagInfo.getPoints().get(flagInfo.getPoints().size()-1);
        lastTrianglePath.lineTo(p.x, p.y);
        _canvas.drawPath(lastTrianglePath, _flagArrowPaint);
    }

    /**
     * Fades linearly from 255 at distance 10 toward 0 at 320. For distance 165, (165 - 10) * 255 /
     * 310 is about 127.5, and 255 - 127.5 truncates to 127.
     */
    private static int getAlphaForDistance(double distance) {

        if (distance < 10) return 0;
        if (distance >= 320) return 0;

        // Alpha lost per unit of distance, computed in float precision
        double alphaPerUnit = 255.0f / (320.0f - 10.0f);
        return (int) (255.0 - (distance - 10.0) * alphaPerUnit);
    }

    /**
     * Sizes are 8 for a single item, 10 for 2 to 10, 12 for 11 to 80 and 14 above 80, each
     * multiplied by scale and truncated. Cluster sizes below 1 return 0.
     */
    private static int getSizeForClusterSize(int clusterSize, float scale) {

        if (clusterSize == 1) {
            return (int) (8.0f * scale);
        } else if (clusterSize > 1 && clusterSize <= 10) {
            return (int) (10.0f * scale);
        } else if (clusterSize > 10 && clusterSize <= 80) {
            return (int) (12.0f * scale);
        }
        else if (clusterSize > 80) {
            return (int) (14.0f * scale);
        }

        return 0;
    }
}
