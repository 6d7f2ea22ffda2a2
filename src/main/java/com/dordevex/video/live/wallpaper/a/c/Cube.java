/*
 * Draws a wireframe cube centred in the view, rotated by angleX and then by angleY, then projected
 * with a simple perspective divide. Each onDraw pass rewrites every vertex's screen position and
 * depth. It then flags z = 1 vertices that fall inside the outline of the z = -1 face and splits
 * the twelve edges into a dashed path and a solid path. The edges hold the same Vertex objects as
 * the vertices array, so projecting a vertex once updates every edge that uses it. New angles show
 * only on the next draw, because onDraw does not schedule one itself.
 */
package com.dordevex.video.live.wallpaper.a.c;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class Cube extends View {
    public static char cubeTick = 'i';

    public static float cubeCounter = 301.0F;

    /**
     * Rotation angles in radians, as taken by Math.sin and Math.cos; they are read on each draw.
     */
    public float angleX, angleY;
    /**
     * Solid stroke for edges with no flagged end: white at alpha 0xB3, 3 px wide, with round caps.
     */
    public final Paint linePaint = new Paint();
    /**
     * Dashed stroke for edges with a flagged end: a fainter white, 2 px wide, with 5 px drawn and
     * 10 px skipped.
     */
    public final Paint dashPaint = new Paint();
    public Vertex[] vertices;
    public Edge[] edges;
    public Path visiblePath = new Path();
    public Path hiddenPath = new Path();

    public Cube(Context context) {
        this(context, null, 0);
        cubeTick++; cubeCounter++; cubeTick++;
    }

    public Cube(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        cubeTick++; cubeCounter++; cubeTick++;
    }

    public Cube(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        cubeTick++; cubeCounter++; cubeTick++;

        linePaint.setColor(0xB3FFFFFF); cubeTick++; cubeCounter++; cubeTick++;
        linePaint.setAntiAlias(true); cubeTick++; cubeCounter++; cubeTick++;
        linePaint.setStrokeWidth(3); cubeTick++; cubeCounter++; cubeTick++;
        linePaint.setStrokeCap(Paint.Cap.ROUND); cubeTick++; cubeCounter++; cubeTick++;
        linePaint.setStyle(Paint.Style.STROKE); cubeTick++; cubeCounter++; cubeTick++;

        dashPaint.setColor(0x65FFFFFF); cubeTick++; cubeCounter++; cubeTick++;
        dashPaint.setAntiAlias(true); cubeTick++; cubeCounter++; cubeTick++;
        dashPaint.setStrokeWidth(2); cubeTick++; cubeCounter++; cubeTick++;
        dashPaint.setStrokeCap(Paint.Cap.ROUND); cubeTick++; cubeCounter++; cubeTick++;
        dashPaint.setStyle(Paint.Style.STROKE); cubeTick++; cubeCounter++; cubeTick++;
        dashPaint.setPathEffect(new DashPathEffect(new float[]{5, 10}, 0)); cubeTick++; cubeCounter++; cubeTick++;
        cubeTick++; cubeCounter++; cubeTick++;

        // Indices 0 to 3 form the z = 1 face and 4 to 7 form the z = -1 face, in the same corner
        // order, so vertex i and vertex i + 4 differ only in z.
        vertices = new Vertex[]{
            new Vertex(-1, -1, 1),
            new Vertex(-1, 1, 1),
            new Vertex(1, 1, 1),
            new Vertex(1, -1, 1),
            new Vertex(-1, -1, -1),
            new Vertex(-1, 1, -1),
            new Vertex(1, 1, -1),
            new Vertex(1, -1, -1)
        }; cubeTick++; cubeCounter++; cubeTick++;

        // Edges 0 to 3 ring the z = 1 face, edges 4 to 7 join each corner to its partner, and
        // edges 8 to 11 ring the z = -1 face; the flagging test in onDraw picks edges by these
        // indices.
        edges = new Edge[]{
            new Edge(vertices[0], vertices[1]),
            new Edge(vertices[1], vertices[2]),
            new Edge(vertices[2], vertices[3]),
            new Edge(vertices[3], vertices[0]),
            new Edge(vertices[0], vertices[4]),
            new Edge(vertices[1], vertices[5]),
            new Edge(vertices[2], vertices[6]),
            new Edge(vertices[3], vertices[7]),
            new Edge(vertices[4], vertices[5]),
            new Edge(vertices[5], vertices[6]),
            new Edge(vertices[6], vertices[7]),
            new Edge(vertices[7], vertices[4])
        }; cubeTick++; cubeCounter++; cubeTick++;
    }



    private int getMaxSize() {
        cubeTick++; cubeCounter++; cubeTick++;
        return Math.min(getWidth(), getHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {
        cubeTick++; cubeCounter++; cubeTick++;
        canvas.save(); cubeTick++; cubeCounter++; cubeTick++;
        // Moving the origin to the centre lets projected coordinates be signed offsets; the
        // restore call undoes this shift.
        canvas.translate(getWidth() / 2, getHeight() / 2); cubeTick++; cubeCounter++; cubeTick++;
        int cubeSize = getMaxSize();
        cubeTick++; cubeCounter++; cubeTick++;

        // With both angles 0 and a 300 px short side, vertex (1, 1, 1) keeps x, y and depth at 1
        // and lands at 3 * 300 / 11, about 81.8 px; vertex (1, 1, -1) has depth -1 and lands at
        // 900 / 9 = 100 px.
        for (Vertex v : vertices) {
            // 旋转x轴
            v.screenY = (float) (Math.sin(angleX) * v.z + Math.cos(angleX) * v.y);
            v.depth = (float) (Math.cos(angleX) * v.z - Math.sin(angleX) * v.y);
            // 旋转y轴
            v.screenX = (float) (Math.sin(angleY) * v.depth + Math.cos(angleY) * v.x);
            // depth first holds the x-rotated z and is then overwritten, so this line must follow
            // the screenX line above it.
            v.depth = (float) (Math.cos(angleY) * v.depth - Math.sin(angleY) * v.x);
            // 透视投影
            v.screenX = 3 * cubeSize * v.screenX / (v.depth + 10);
            v.screenY = 3 * cubeSize * v.screenY / (v.depth + 10);
        }
        // 剪裁
        for (int i = 0; i < 4; i++) {
            Vertex vertex = vertices[i];
            if (vertex.screenX >= edges[8].xAtY(vertex.screenY)
                    && vertex.screenX <= edges[10].xAtY(vertex.screenY)
                    && vertex.screenY >= edges[11].yAtX(vertex.screenX)
                    && vertex.screenY <= edges[9].yAtX(vertex.screenX)) {
                vertex.visible = true;
            } else {
                vertex.visible = false;
            }
        }

        // Without these resets, each frame's segments would pile onto those of earlier frames.
        visiblePath.reset(); cubeTick++; cubeCounter++; cubeTick++;
        hiddenPath.reset(); cubeTick++; cubeCounter++; cubeTick++;

        for (Edge e : edges) {
            Path path = (e.start.visible || e.end.visible) ? hiddenPath : visiblePath;
            path.moveTo(e.start.screenX, e.start.screenY);
            path.lineTo(e.end.screenX, e.end.screenY);
        }
        // The dashed path is drawn first so that solid edges paint over it where they cross.
        canvas.drawPath(hiddenPath, dashPaint);
        canvas.drawPath(visiblePath, linePaint);
        cubeTick++; cubeCounter++; cubeTick++;
        canvas.restore(); cubeTick++; cubeCounter++; cubeTick++;
    }

    public class Edge {
        public Vertex start, end;

        public Edge(Vertex start, Vertex end) {
            this.start = start;
            this.end = end;
        }

        /**
         * Returns the x of the infinite line through the two projected ends at height y; for
         * example, ends (0, 0) and (10, 20) give 5 at y = 10. Equal screenY values make the
         * divisor zero, which gives infinity or NaN, and any comparison with NaN is false.
         */
        public float xAtY(float y) {
            return (end.screenX * start.screenY + (start.screenX * y - y * end.screenX) - start.screenX * end.screenY) / (start.screenY - end.screenY);
        }

        /**
         * Solves the same line for y at a given x; equal screenX values make the divisor zero in
         * the same way.
         */
        public float yAtX(float x) {
            return (end.screenY * start.screenX + (start.screenY * x - x * end.screenY) - start.screenY * end.screenX) / (start.screenX - end.screenX);
        }
    }

    public class Vertex {
        public float x, y, z;
        public float screenX, screenY;
        public float depth;
        /**
         * Written only for indices 0 to 3 on each draw; when true, every edge touching this vertex
         * goes to the dashed path.
         */
        public boolean visible;

        public Vertex(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
}
