/*
 * Lets the user pan and pinch-zoom an ImageView by rewriting its image matrix on each touch event.
 * One finger enters DRAG mode from a saved copy of the matrix. A second finger more than 10 px
 * away switches to ZOOM around the midpoint of the two fingers. Each move rebuilds the matrix from
 * that saved copy, then shifts it so a larger image leaves no gap at its edges and a smaller one
 * stays centred. The scale of a finished pinch is folded into currentScale, which keeps the total
 * zoom between MIN_ZOOM and MAX_ZOOM.
 */
package com.ue.projects.radiomarca.utils;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Listener para hacer zoom sobre un panel
 */
public class ZoomTouchListener implements View.OnTouchListener {
    /**
     * Limits on the cumulative zoom this listener has applied, as tracked by currentScale times
     * scale.
     */
    private static final float MIN_ZOOM =1f,MAX_ZOOM = 5f;
    
    // These matrices will be used to scale points of the image
    private Matrix matrix = new Matrix();
    /**
     * Matrix at the start of the current gesture; every move starts over from it, so changes do
     * not compound between events.
     */
    private Matrix savedMatrix = new Matrix();
    
    // The 3 states (events) which the user is trying to perform
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * Holds one of NONE, DRAG or ZOOM and selects the ACTION_MOVE branch.
     */
    private int mode = NONE;
    
    // these PointF objects are used to record the point(s) the user is touching
    private PointF start = new PointF();
    private PointF mid = new PointF();
    /**
     * Finger distance when the pinch began; later distances are divided by it.
     */
    private float oldDist = 1f;
    /**
     * Product of the scales of all finished pinches.
     */
    private float currentScale=1f;
    /**
     * Scale of the pinch in progress relative to savedMatrix; reset to 1 when a pinch or drag
     * ends.
     */
    private float scale=1f;
    /**
     * Reused buffer for Matrix.getValues, read through the MTRANS and MSCALE indices.
     */
    private float[] mMatrixValues= new float[9];

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Views other than ImageView are ignored, and the event is left for other handlers.
        if (!(view instanceof ImageView))
            return false;
        
        ImageView imageView = (ImageView) view;
        boolean handled = false;
        
        // Masking drops the pointer-index bits so second-finger events match the POINTER cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            


            case MotionEvent.ACTION_DOWN: // first finger down only
                // setImageMatrix only takes effect in MATRIX scale type; copying the current
                // matrix keeps the image from jumping when the scale type changes.
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                matrix = new Matrix(imageView.getImageMatrix());

                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;

            case MotionEvent.ACTION_UP:
                // A tap without movement is left unhandled
                if (!((Math.abs(start.x - event.getX()) < 5f) &&
                        (Math.abs(start.y - event.getY()) < 5f))){
                    // Example: currentScale 2 after a pinch of 1.5 becomes 3.
                    currentScale*=scale;
                    scale=1f;
                    mode = NONE;
                    handled = true;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP: // first and second finger up
                currentScale*=scale;
                scale=1f;
                mode = NONE;
                handled = true;
                break;

            case MotionEvent.ACTION_POINTER_DOWN: // first and second finger down only
                // Pinches that start with the fingers 10 px apart or less stay in DRAG mode, which
                // also keeps oldDist from being a tiny divisor.
                oldDist = spacing(event);
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Restores the gesture's start matrix, so xDiff and yDiff are the whole offset
                    // from the first touch.
                    matrix.set(savedMatrix);
                    matrix.getValues(mMatrixValues);
                    float x =mMatrixValues[Matrix.MTRANS_X];
                    float y = mMatrixValues[Matrix.MTRANS_Y];
                    float imageWidth =mMatrixValues[Matrix.MSCALE_X] * (imageView.getDrawable().getIntrinsicWidth());
                    float imageHeight = mMatrixValues[Matrix.MSCALE_Y] * (imageView.getDrawable().getIntrinsicHeight());
                    float xDiff= event.getX() - start.x;
                    float yDiff;
                    yDiff= event.getY() - start.y;   
                    // Example: in a view 1000 wide, an image 1500 wide at x -200 dragged by +300
                    // would put its left edge at 100, so xDiff becomes 200 and the edge sits at 0.
                    if(imageWidth>imageView.getWidth()){
                        if(x+xDiff>0){
                            xDiff= -x;
                        }
                        if(x + xDiff + imageWidth < imageView.getWidth()){
                            xDiff= imageView.getWidth() - x - imageWidth;
                        }
                    }else{
                        // A narrower image ignores the drag and is centred: width 600 in a 1000
                        // view at x 50 gives xDiff 150, placing it at 200.
                        xDiff= ((float)imageView.getWidth() - imageWidth)/2 - x;
                    }
                    // The same rules apply vertically with the height.
                    if(imageHeight>imageView.getHeight()){
                        if(y+yDiff>0){
                            yDiff= -y;
                        }
                        if(y + yDiff + imageHeight < imageView.getHeight()){
                            yDiff= imageView.getHeight() - y - imageHeight;
                        }
                    }else{
                        yDiff= ((float)imageView.getHeight() - imageHeight)/2 - y;
                    }

                    matrix.postTranslate(xDiff, yDiff);
                    
                }
                else if (mode == ZOOM) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        float newScale = newDist/oldDist;
                        scale=newScale;
                        // Clamps the total scale, not the step: with currentScale 2 and a pinch
                        // ratio of 3, the product 6 is capped at 5, so scale becomes 2.5.
                        scale= Math.min(MAX_ZOOM,Math.max(newScale*currentScale, MIN_ZOOM))/currentScale;
                        matrix.postScale(scale, scale,mid.x, mid.y);
                        matrix.getValues(mMatrixValues);
                        float x =mMatrixValues[Matrix.MTRANS_X];
                        float y = mMatrixValues[Matrix.MTRANS_Y];
                        //Recalculamos los valores x,y
                        float imageWidth =mMatrixValues[Matrix.MSCALE_X] * (imageView.getDrawable().getIntrinsicWidth());
                        float imageHeight = mMatrixValues[Matrix.MSCALE_Y] * (imageView.getDrawable().getIntrinsicHeight());
                        // Starting from zero lets the checks below leave the matrix untouched when
                        // the zoomed image already fits its bounds.
                        float xDiff=0, yDiff=0;
                        if(imageWidth>imageView.getWidth()){
                            if(x+xDiff>0){
                                xDiff= -x;
                            }
                            if(x + xDiff + imageWidth < imageView.getWidth()){
                                xDiff= imageView.getWidth() - x - imageWidth;
                            }
                        }else{
                            xDiff= ((float)imageView.getWidth() - imageWidth)/2 - x;
                        }
                        if(imageHeight>imageView.getHeight()){
                            if(y+yDiff>0){
                                yDiff= -y;
                            }
                            if(y + yDiff + imageHeight < imageView.getHeight()){
                                yDiff= imageView.getHeight() - y - imageHeight;
                            }
                        }else{
                            yDiff= ((float)imageView.getHeight() - imageHeight)/2 - y;
                        }
                        if(xDiff!=0 || yDiff!=0){
                            matrix.postTranslate(xDiff, yDiff);
                        }
                       
                    }
                }
                // Every move is reported as handled, even in NONE mode.
                handled = true;
                break;

            default:
                handled = true;
                break;
        }
        
        // The matrix is applied after every ImageView event, including unhandled taps, so the view
        // always shows the latest state.
        imageView.setImageMatrix(matrix);
        return handled;
    }

    
    /** Determine the space between the first two fingers */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // Euclidean distance between pointer 0 and pointer 1; it is called only from the
        // second-finger and ZOOM paths.
        return (float)Math.sqrt(x * x + y * y);
    }

    /** Calculate the mid point of the first two fingers */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        // Average of the two pointer positions, written into the given point instead of a new
        // object.
        point.set(x / 2, y / 2);
    }
}
