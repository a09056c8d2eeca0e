/*
 * Draws an animated text layer onto a canvas. Depending on lottieDrawable.useTextGlyphs(), it
 * either draws with a platform Typeface or fills and strokes cached glyph paths. The constructor
 * registers the text animation and any color, stroke width and tracking animations, with this
 * layer as their update listener. drawLayer reads the current text document, sets up the shared
 * fill and stroke paints, and hands off to one of the two drawing paths. Each path draws a
 * character at the canvas origin, then moves the canvas on to the next position.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;

import com.airbnb.lottie.model.layer.Layer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextLayer extends BaseLayer {
    /**
     * One-character scratch buffer reused to draw and measure each character, so no arrays are
     * allocated per character.
     */
    public final char[] charBuffer = new char[1];
    /**
     * Receives the bounds computed for each glyph path in drawGlyphPaths.
     */
    public final RectF glyphBounds = new RectF();
    /**
     * Scratch matrix, reset from the parent matrix for every glyph path before that path is
     * transformed.
     */
    public final Matrix pathMatrix = new Matrix();
    /**
     * Fill and stroke paints shared by both drawing paths. Each draw resets their color, alpha and
     * stroke width; the typeface path also sets typeface and size.
     */
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG) {
        {
            this.setStyle(Paint.Style.FILL);
        }
    };
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG) {
        {
            this.setStyle(Paint.Style.STROKE);
        }
    };
    /**
     * Glyph path groups per character, filled lazily by getGlyphPaths and kept for the life of the
     * layer.
     */
    public final Map<CompositeKey, List<ShapeGroup2>> glyphPathCache = new HashMap();
    public final LottieDrawable lottieDrawable;
    /**
     * Composition that supplies the font table and the character glyph table.
     */
    public final ParseContext characterMap;
    @Nullable
    public BaseKeyframeAnimation<Integer, Integer> fillColorAnimation;
    @Nullable
    public BaseKeyframeAnimation<Integer, Integer> strokeColorAnimation;
    @Nullable
    public BaseKeyframeAnimation<Float, Float> strokeWidthAnimation;
    @Nullable
    public BaseKeyframeAnimation<Float, Float> trackingAnimation;
    public final TextKeyframeAnimation textAnimation;

    public TextLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        super(lottieDrawable, layerModel);
        this.lottieDrawable = lottieDrawable;
        this.characterMap = layerModel.getComposition();
        this.textAnimation = layerModel.getText().createAnimation();
        this.textAnimation.addUpdateListener(this);
        this.addAnimation(this.textAnimation);
        // The property slots map as follows: startValue to fill color, endValue to stroke color,
        // startInterpolator to stroke width, endInterpolator to tracking.
        KeyframePair textProperties = layerModel.getTextProperties();
        if (textProperties != null && textProperties.startValue != null) {
            this.fillColorAnimation = textProperties.startValue.createValue();
            this.fillColorAnimation.addUpdateListener(this);
            this.addAnimation(this.fillColorAnimation);
        }

        if (textProperties != null && textProperties.endValue != null) {
            this.strokeColorAnimation = textProperties.endValue.createValue();
            this.strokeColorAnimation.addUpdateListener(this);
            this.addAnimation(this.strokeColorAnimation);
        }

        if (textProperties != null && textProperties.startInterpolator != null) {
            this.strokeWidthAnimation = textProperties.startInterpolator.createValue();
            this.strokeWidthAnimation.addUpdateListener(this);
            this.addAnimation(this.strokeWidthAnimation);
        }

        if (textProperties != null && textProperties.endInterpolator != null) {
            this.trackingAnimation = textProperties.endInterpolator.createValue();
            this.trackingAnimation.addUpdateListener(this);
            this.addAnimation(this.trackingAnimation);
        }

    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        canvas.save();
        // In typeface mode the canvas takes parentMatrix directly. Glyph mode instead bakes
        // parentMatrix into each path's own matrix.
        if (!this.lottieDrawable.useTextGlyphs()) {
            canvas.setMatrix(parentMatrix);
        }

        TextDocument textDocument = this.textAnimation.getValue();
        Font font = (Font)this.characterMap.getFonts().get(textDocument.fontName);
        if (font == null) {
            canvas.restore();
        } else {
            if (this.fillColorAnimation != null) {
                this.fillPaint.setColor((Integer)this.fillColorAnimation.getValue());
            } else {
                this.fillPaint.setColor(textDocument.color);
            }

            if (this.strokeColorAnimation != null) {
                this.strokePaint.setColor((Integer)this.strokeColorAnimation.getValue());
            } else {
                this.strokePaint.setColor(textDocument.strokeColor);
            }

            // Opacity runs from 0 to 100 and maps to an 8-bit alpha by integer math, so 50 gives
            // 127.
            int opacity = (Integer)this.transform.getOpacity().getValue() * 255 / 100;
            this.fillPaint.setAlpha(opacity);
            this.strokePaint.setAlpha(opacity);
            if (this.strokeWidthAnimation != null) {
                this.strokePaint.setStrokeWidth((Float)this.strokeWidthAnimation.getValue());
            } else {
                // Without an animated width, the document's stroke width is multiplied by
                // ValueParserFactory.pointsBuffer() and the parent scale.
                float parentScale = ValueParserFactory.sqrt2(parentMatrix);
                this.strokePaint.setStrokeWidth(textDocument.strokeWidth * ValueParserFactory.pointsBuffer() * parentScale);
            }

            if (this.lottieDrawable.useTextGlyphs()) {
                this.drawTextAsPaths(textDocument, parentMatrix, font, canvas);
            } else {
                this.drawTextWithTypeface(textDocument, font, parentMatrix, canvas);
            }

            canvas.restore();
        }
    }

    /**
     * Draws the text one character at a time with a Typeface. Nothing is drawn if lottieDrawable
     * has no Typeface for the font's family and style.
     */
    public final void drawTextWithTypeface(TextDocument textDocument, Font font, Matrix parentMatrix, Canvas canvas) {
        float parentScale = ValueParserFactory.sqrt2(parentMatrix);
        Typeface typeface = this.lottieDrawable.getTypeface(font.getFamily(), font.getStyle());
        if (typeface == null) {
            return;
        }

        String text = textDocument.text;
        StringResolver stringDelegate = this.lottieDrawable.getTextDelegate();
        // When a text delegate is set, it may replace the document text before drawing.
        if (stringDelegate != null) {
            text = stringDelegate.resolve(text);
        }

        this.fillPaint.setTypeface(typeface);
        this.fillPaint.setTextSize((float)((double)textDocument.size * ValueParserFactory.pointsBuffer()));
        // The stroke paint copies the fill paint's typeface and size, so both passes draw the same
        // glyph shapes.
        this.strokePaint.setTypeface(this.fillPaint.getTypeface());
        this.strokePaint.setTextSize(this.fillPaint.getTextSize());

        for(int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            this.drawCharacter(c, textDocument, canvas);
            char[] charBuffer = this.charBuffer;
            charBuffer[0] = c;
            float textRun = this.fillPaint.measureText(charBuffer, 0, 1);
            // Tracking is divided by ten, so 50 gives 5 before any animated value is added. The
            // sum is multiplied by the parent scale when the canvas advances.
            float letterSpacing = textDocument.tracking / 10.0F;
            if (this.trackingAnimation != null) {
                letterSpacing += (Float)this.trackingAnimation.getValue();
            }

            // Moving the canvas, not the draw position, lets each character draw at (0, 0). The
            // restore in drawLayer undoes the total shift.
            canvas.translate(textRun + letterSpacing * parentScale, 0.0F);
        }

    }

    /**
     * Draws the text from the composition's glyph shapes, scaled by size / 100, so size 36 gives
     * 0.36. Characters with no glyph for this font family and style are skipped and do not advance
     * the canvas.
     */
    public final void drawTextAsPaths(TextDocument textDocument, Matrix parentMatrix, Font font, Canvas canvas) {
        float fontScale = (float)textDocument.size / 100.0F;
        float parentScale = ValueParserFactory.sqrt2(parentMatrix);
        String text = textDocument.text;

        for(int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            int hashCode = CompositeKey.hashKey(c, font.getFamily(), font.getStyle());
            CompositeKey character = (CompositeKey)this.characterMap.getCharacters().get(hashCode);
            if (character != null) {
                this.drawGlyphPaths(character, parentMatrix, fontScale, textDocument, canvas);
                // The advance is the glyph's ratio times fontScale, pointsBuffer() and the parent
                // scale, plus scaled tracking as in drawTextWithTypeface.
                float tx = (float)character.getRatio() * fontScale * ValueParserFactory.pointsBuffer() * parentScale;
                float letterSpacing = textDocument.tracking / 10.0F;
                if (this.trackingAnimation != null) {
                    letterSpacing += (Float)this.trackingAnimation.getValue();
                }

                canvas.translate(tx + letterSpacing * parentScale, 0.0F);
            }
        }

    }

    /**
     * Transforms each of the character's cached paths by parentMatrix, then a baseline shift, then
     * fontScale, and draws each path with both paints.
     */
    public final void drawGlyphPaths(CompositeKey compositeKey, Matrix parentMatrix, float fontScale, TextDocument textDocument, Canvas canvas) {
        List<ShapeGroup2> contentGroups = this.getGlyphPaths(compositeKey);

        for(int j = 0; j < contentGroups.size(); ++j) {
            Path path = ((ShapeGroup2)contentGroups.get(j)).getPath();
            path.computeBounds(this.glyphBounds, false);
            this.pathMatrix.set(parentMatrix);
            this.pathMatrix.preTranslate(0.0F, (float)(-textDocument.baselineShift) * ValueParserFactory.pointsBuffer());
            this.pathMatrix.preScale(fontScale, fontScale);
            path.transform(this.pathMatrix);
            // With strokeOverFill, the fill is drawn first so the stroke lands on top; otherwise
            // the fill is drawn over the stroke.
            if (textDocument.strokeOverFill) {
                this.drawPath(path, this.fillPaint, canvas);
                this.drawPath(path, this.strokePaint, canvas);
            } else {
                this.drawPath(path, this.strokePaint, canvas);
                this.drawPath(path, this.fillPaint, canvas);
            }
        }

    }

    /**
     * Skips the draw when the paint's color int is 0, or when a stroke paint has zero width, so a
     * zero width never draws as a hairline.
     */
    public final void drawPath(Path path, Paint paint, Canvas canvas) {
        if (paint.getColor() != 0) {
            if (paint.getStyle() != Paint.Style.STROKE || paint.getStrokeWidth() != 0.0F) {
                canvas.drawPath(path, paint);
            }
        }
    }

    /**
     * Draws the character in the shared buffer with both paints, using the same order rule as
     * drawGlyphPaths.
     */
    public final void drawCharacter(char c, TextDocument textDocument, Canvas canvas) {
        char[] charBuffer = this.charBuffer;
        charBuffer[0] = c;
        if (textDocument.strokeOverFill) {
            this.drawChars(charBuffer, this.fillPaint, canvas);
            this.drawChars(this.charBuffer, this.strokePaint, canvas);
        } else {
            this.drawChars(charBuffer, this.strokePaint, canvas);
            this.drawChars(this.charBuffer, this.fillPaint, canvas);
        }
    }

    public final void drawChars(char[] charBuffer, Paint paint, Canvas canvas) {
        if (paint.getColor() != 0) {
            if (paint.getStyle() != Paint.Style.STROKE || paint.getStrokeWidth() != 0.0F) {
                canvas.drawText(charBuffer, 0, 1, 0.0F, 0.0F, paint);
            }
        }
    }

    /**
     * On first use, builds a ShapeGroup2 for each of the character's shape groups and caches the
     * list. Later calls return the cached list.
     */
    public final List<ShapeGroup2> getGlyphPaths(CompositeKey compositeKey) {
        if (this.glyphPathCache.containsKey(compositeKey)) {
            return (List)this.glyphPathCache.get(compositeKey);
        } else {
            List<ShapeGroup> groups = compositeKey.getShapes();
            int groupsSize = groups.size();
            List<ShapeGroup2> paths = new ArrayList(groupsSize);

            for(int i = 0; i < groupsSize; ++i) {
                ShapeGroup group = (ShapeGroup)groups.get(i);
                ShapeGroup2 path = new ShapeGroup2(this.lottieDrawable, this, group);
                paths.add(path);
            }

            this.glyphPathCache.put(compositeKey, paths);
            return paths;
        }
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable ValueHolder4<T> callback) {
        super.addValueCallback(property, callback);
        if (property == LottieProperty.COLOR && this.fillColorAnimation != null) {
            this.fillColorAnimation.setValueCallback((ValueHolder4) callback);
        } else if (property == LottieProperty.STROKE_COLOR && this.strokeColorAnimation != null) {
            this.strokeColorAnimation.setValueCallback((ValueHolder4) callback);
        } else if (property == LottieProperty.STROKE_WIDTH && this.strokeWidthAnimation != null) {
            this.strokeWidthAnimation.setValueCallback((ValueHolder4) callback);
        } else if (property == LottieProperty.TEXT_TRACKING && this.trackingAnimation != null) {
            this.trackingAnimation.setValueCallback((ValueHolder4) callback);
        }

    }
}
