// Stand-in for rm.com.audiowave.AudioWaveView (the AudioWaveView library, not served here); its attributes are those of rm.com.audiowave.R in src.
package rm.com.audiowave;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of chunks across the view showing playback or recording progress in percent: the chunks
 * left of the progress are drawn in the wave color, the others in the wave color at half alpha. No
 * sound data is given to it, so every chunk has the least chunk height.
 */
public class AudioWaveView extends View {

    private final Paint playedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pendingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF chunk = new RectF();
    private final float chunkWidth;
    private final float chunkSpacing;
    private final float chunkRadius;
    private final float minChunkHeight;
    private float progress;

    public AudioWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AudioWaveView);
        try {
            int waveColor = a.getColor(R.styleable.AudioWaveView_waveColor, Color.BLACK);
            chunkWidth = a.getDimension(R.styleable.AudioWaveView_chunkWidth, 3 * density);
            chunkSpacing = a.getDimension(R.styleable.AudioWaveView_chunkSpacing, 2 * density);
            chunkRadius = a.getDimension(R.styleable.AudioWaveView_chunkRadius, density);
            minChunkHeight = a.getDimension(R.styleable.AudioWaveView_minChunkHeight, 4 * density);
            progress = clamp(a.getFloat(R.styleable.AudioWaveView_progress, 0));
            playedPaint.setColor(waveColor);
            pendingPaint.setColor(waveColor);
            pendingPaint.setAlpha(Color.alpha(waveColor) / 2);
        } finally {
            a.recycle();
        }
    }

    /**
     * Progress in percent; values outside 0 to 100 are taken as 0 or 100.
     */
    public void setProgress(float progress) {
        this.progress = clamp(progress);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float step = chunkWidth + chunkSpacing;
        int count = step > 0 ? (int) ((width + chunkSpacing) / step) : 0;
        int played = Math.round(count * progress / 100f);
        float middle = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            chunk.set(left + i * step, middle - minChunkHeight / 2, left + i * step + chunkWidth, middle + minChunkHeight / 2);
            canvas.drawRoundRect(chunk, chunkRadius, chunkRadius, i < played ? playedPaint : pendingPaint);
        }
    }

    private static float clamp(float progress) {
        return Math.max(0, Math.min(100, progress));
    }
}
